package com.alnoVo.ocrview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.dialog.DialogManager;
import com.alnoVo.floatconfig.FloatViewConfig;
import com.alnoVo.ocrevent.OcrLibState;
import com.alnoVo.ocrlib.OcrLibManager;

import java.util.List;
import java.util.Locale;

/**
 * Rows of the OCR libraries: name, size and state (installed, download, progress). A tap on one
 * not installed opens its download dialog (1615).
 */
public class OcrLibListView extends LinearLayout implements OcrLibManager.Listener {

    /** Id of the OCR download dialog. */
    private static final int OCR_DOWNLOAD = 1615;

    private final TextView emptyView;
    private final LinearLayout rows;

    public OcrLibListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        emptyView = new TextView(context);
        emptyView.setPadding(30, 30, 30, 30);
        addView(emptyView);
        rows = new LinearLayout(context);
        rows.setOrientation(VERTICAL);
        addView(rows);
    }

    /** Shows the list the manager has and listens for the next one. */
    public void load() {
        OcrLibManager.getInstance().addListener(this);
        emptyView.setText(R.string.float_script_loading);
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        OcrLibManager.getInstance().removeListener(this);
    }

    @Override
    public void onLibsChanged() {
        refresh();
    }

    public void refresh() {
        OcrLibManager manager = OcrLibManager.getInstance();
        List<OcrLibManager.Lib> libs = manager.getLibs();
        rows.removeAllViews();
        if (libs.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            if (manager.isFailed()) {
                emptyView.setText(R.string.float_script_failed);
            }
            return;
        }
        emptyView.setVisibility(View.GONE);
        for (final OcrLibManager.Lib lib : libs) {
            View row = LayoutInflater.from(getContext()).inflate(R.layout.item_ocr_lib, rows, false);
            ((TextView) row.findViewById(R.id.ocr_lib_name)).setText(lib.name);
            ((TextView) row.findViewById(R.id.ocr_lib_size)).setText(String.format(Locale.ENGLISH, "%.1fK", lib.size / 1024f));
            TextView state = (TextView) row.findViewById(R.id.ocr_lib_state);
            final boolean installed = manager.isInstalled(lib);
            Integer percent = OcrLibState.get(lib.id);
            if (installed) {
                state.setText(R.string.ocr_lib_installed);
            } else if (percent != null && percent >= 0 && percent < 100) {
                state.setText(percent + "%");
            } else {
                state.setText(R.string.ocr_lib_download);
            }
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!installed) {
                        FloatViewConfig.OcrDownloadConfig config = new FloatViewConfig.OcrDownloadConfig();
                        config.data = lib;
                        DialogManager.getInstance().getHost().show(OCR_DOWNLOAD, config);
                    }
                }
            });
            rows.addView(row);
        }
    }
}
