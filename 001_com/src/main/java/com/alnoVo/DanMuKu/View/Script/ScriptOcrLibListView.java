/*
 * Float page that lists OCR libraries. The constructor inflates the layout into the content
 * container, adds an OcrLibListView and loads it, then asks the manager to refresh. While shown,
 * the page is subscribed on EventBus. Each ScriptOcrEvent updates the library state, refreshes the
 * manager and redraws the list on the main thread.
 */
package com.alnoVo.DanMuKu.View.Script;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.alnoVo.R;
import com.alnoVo.floatpage.BaseFloatPage;
import com.alnoVo.ocrevent.OcrLibState;
import com.alnoVo.ocrevent.ScriptOcrEvent;
import com.alnoVo.ocrlib.OcrLibManager;
import com.alnoVo.ocrview.OcrLibListView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.alnoVo.dialog.DialogManager;

public class ScriptOcrLibListView extends BaseFloatPage {

    private FrameLayout contentLayout;
    private OcrLibListView ocrLibList;

    private Context context;
    private final String logTag = "ScriptOcrLibListView";

    public ScriptOcrLibListView(Context context, Object prama) {
        super(context, null);
        this.context = context;
        initViews();
        OcrLibManager.getInstance().refresh();
    }

    private void initViews() {
        // The layout goes into the base page's contentContainer; the frame found below is looked
        // up from this layout.
        View.inflate(context, R.layout.xx_layout_float_view_ocr_lib_list, contentContainer);
        setActionBarRightVisible(false);
        setActionBarTitle("字体识别插件");
        showBackButton();
        this.ocrLibList = new OcrLibListView(this.getContext());
        this.contentLayout = ((FrameLayout) findViewById(R.id.xx_layout_float_view_ocr_lib_list));
        this.contentLayout.addView(this.ocrLibList);
        ocrLibList.load();

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean flag = true;
        // Key code 4 with action 0 is a back-key press; the host goes back and the event is
        // consumed, while other events go to the base class.
        if (event.getKeyCode() == 4 && event.getAction() == 0) {
            DialogManager.getInstance().getHost().back();
        } else {
            flag = super.dispatchKeyEvent(event);
        }

        return flag;
    }

    @Override
    protected void onClickBack() {
        super.onClickBack();
        DialogManager.getInstance().getHost().back();
    }

    @Override
    public void initWindowParams() {
        persistent = true;
        super.initWindowParams();
    }

    @Override
    public void onScreenChanged() {
        updateLayout();
    }

    @Override
    protected void onClickBlank() {
        super.onClickBlank();
        DialogManager.getInstance().getHost().close(120001);
    }

    @Override
    public void onShow() {
        super.onShow();
        try {
            // Any throwable from registering, such as EventBus refusing an already registered
            // subscriber, is ignored so that showing the page goes on.
            EventBus.getDefault().register(this);
        } catch (Throwable e) {
        }

    }

    @Override
    public void onHide() {
        super.onHide();
        try {
            // Errors from unregistering are ignored the same way, so hiding the page goes on.
            EventBus.getDefault().unregister(this);
        } catch (Throwable e) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScriptOcrEvent(ScriptOcrEvent event) {
        // State is updated first, then the manager, then the list, so the list redraws from the
        // new data.
        OcrLibState.update(event.getData());
        OcrLibManager.getInstance().refresh();
        this.ocrLibList.refresh();
    }
}
