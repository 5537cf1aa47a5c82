/*
 * Full-screen float page that shows plugin installation progress. From onShow to onHide it listens
 * on UiEventCenter for events 1201 to 1203. Event 1201 updates the progress bar and 1202 closes
 * the page at once through the host's back. Event 1203 switches to the failure text and closes the
 * page one second later. The window params are built here from scratch and match the parent, so
 * the page covers the screen.
 */
package com.alnoVo.DanMuKu.View.Script;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.floatview.BaseFloatView;
import com.alnoVo.floatwindow.UiEventCenter;
import com.alnoVo.log.Logger;
import com.alnoVo.progress.ProgressView;
import com.alnoVo.util.UiRefreshListener;
import com.alnoVo.dialog.DialogManager;

public class PluginInstallLoadingView extends BaseFloatView implements UiRefreshListener {

    private View layoutMain;
    ProgressView progressBar;
    TextView installingText;
    TextView successText;
    TextView failedText;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the view, which must have one.
     */
    private Handler handler = new Handler();

    public PluginInstallLoadingView(Context context) {
        super(context, null);
        initView();
    }

    private void initView() {
        LayoutInflater.from(this.viewContext).inflate(R.layout.float_view_plugin_install_loading, this);
        this.layoutMain = findViewById(R.id.layout_main);
        installingText = ((TextView) findViewById(R.id.tv_installing));
        successText = ((TextView) findViewById(R.id.tv_install_succ));
        failedText = ((TextView) findViewById(R.id.tv_install_failed));
        this.progressBar = ((ProgressView) this.findViewById(R.id.pb_loading));
        // Max 1 and progress 0 show an empty bar until the first 1201 event supplies real counts.
        progressBar.setMax(1);
        progressBar.setProgress(0);
        // setOnClickListener also marks the view clickable, so taps on the main layout are
        // consumed there even with no listener.
        this.layoutMain.setOnClickListener(null);
        Logger.debug("ScriptLoadingView", "initView");
        this.initWindowParams();
    }

    @Override
    public void refreshUI(final int type, final Object... args) {
        Logger.debug("ScriptLoadingView", "refreshUI type " + type);
        switch (type) {
            case 1201:
                try {
                    // args[0] is the total and args[1] the current position, both boxed Integers;
                    // for (5, 2) the bar shows two of five. A missing or wrong-typed argument is
                    // caught and leaves the bar as it was.
                    int totalCount = (Integer)args[0];
                    int currentPos = (Integer)args[1];
                    progressBar.setMax(totalCount);
                    progressBar.setProgress(currentPos);
                }catch (Exception e){
                }
                break;
            case 1202:
                DialogManager.getInstance().getHost().back();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 500);
                break;
            case 1203:
                // Only the failure text stays visible; the bar and both status texts are hidden.
                failedText.setVisibility(View.VISIBLE);
                failedText.setText(viewContext.getString(R.string.plugin_install_failed));
                progressBar.setVisibility(View.GONE);
                installingText.setVisibility(View.GONE);
                successText.setVisibility(GONE);
                dismissDelayed();
                break;
        }
    }

    /**
     * Posts a host back one second later so the failure message can be read before the page
     * closes.
     */
    private void dismissDelayed() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DialogManager.getInstance().getHost().back();
            }
        }, 1000);
    }

    /**
     * Builds fresh params without calling super, so no base defaults apply. Flags 0 keep the
     * window focusable and touchable.
     */
    @Override
    public void initWindowParams() {
        this.setClickBlankType(5);

        windowParams = new WindowManager.LayoutParams();

        this.windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        this.windowParams.flags = 0;
        this.windowParams.format = PixelFormat.RGBA_8888;
        this.windowParams.gravity = Gravity.CENTER;
        // Width and height match the parent, so the window spans the whole screen.
        this.windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        this.windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onShow() {
        // Events arrive only while shown; onHide must unregister exactly these three ids with the
        // same listener.
        UiEventCenter.getInstance().register(1201, this);
        UiEventCenter.getInstance().register(1202, this);
        UiEventCenter.getInstance().register(1203, this);
    }

    @Override
    public void onHide() {
        UiEventCenter.getInstance().unregister(1201, this);
        UiEventCenter.getInstance().unregister(1202, this);
        UiEventCenter.getInstance().unregister(1203, this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Logger.debug("ScriptLoadingView", "dispatchKeyEvent " + event.getAction() + event.getKeyCode());
        // Returning false reports every key event, back included, as not handled by this view.
        return false;
    }
}
