package com.alnoVo.ocrview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.net.http.HttpClient;
import com.alnoVo.ocrevent.OcrLibState;
import com.alnoVo.ocrevent.ScriptOcrEvent;
import com.alnoVo.ocrlib.OcrLibManager;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one OCR library into the library folder, showing its progress; each step is posted
 * as a ScriptOcrEvent. When it ends (done, failed or cancelled) the dismiss handler is told.
 */
public class OcrDownloadView extends FrameLayout {

    public interface DismissHandler {
        void onDismiss();
    }

    private final OcrLibManager.Lib lib;
    private final ProgressBar progressBar;
    private final TextView stateText;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DismissHandler dismissHandler;
    private volatile boolean cancelled;

    public OcrDownloadView(Context context, Object data) {
        super(context);
        this.lib = (OcrLibManager.Lib) data;
        View.inflate(context, R.layout.view_ocr_download, this);
        ((TextView) findViewById(R.id.ocr_download_name)).setText(lib.name);
        progressBar = (ProgressBar) findViewById(R.id.ocr_download_progress);
        stateText = (TextView) findViewById(R.id.ocr_download_state);
        findViewById(R.id.ocr_download_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelled = true;
                finish();
            }
        });
        start();
    }

    public void setDismissHandler(DismissHandler dismissHandler) {
        this.dismissHandler = dismissHandler;
    }

    private void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File target = OcrLibManager.getLibFile(lib);
                File part = new File(target.getPath() + ".part");
                try {
                    target.getParentFile().mkdirs();
                    HttpURLConnection conn = (HttpURLConnection) new URL(HttpClient.resolve(lib.url)).openConnection();
                    long total = conn.getContentLength() > 0 ? conn.getContentLength() : lib.size;
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(part);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int count;
                    while (!cancelled && (count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                        done += count;
                        post(total > 0 ? (int) Math.min(99, done * 100 / total) : 0);
                    }
                    out.close();
                    in.close();
                    conn.disconnect();
                    if (cancelled) {
                        part.delete();
                        return;
                    }
                    if (!part.renameTo(target)) {
                        throw new java.io.IOException("rename failed");
                    }
                    post(100);
                } catch (Exception e) {
                    part.delete();
                    post(OcrLibState.FAILED);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        }).start();
    }

    /** Tells the progress to this view and, as an event, to the library list. */
    private void post(final int percent) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (percent == OcrLibState.FAILED) {
                    stateText.setText(R.string.ocr_lib_failed);
                } else {
                    progressBar.setProgress(percent);
                    stateText.setText(percent + "%");
                }
                EventBus.getDefault().post(new ScriptOcrEvent(new OcrLibState.Progress(lib.id, percent)));
            }
        });
    }

    private void finish() {
        if (dismissHandler != null) {
            DismissHandler handler = dismissHandler;
            dismissHandler = null;
            handler.onDismiss();
        }
    }
}
