/*
 * Centered float overlay that reports the stages of loading a script. From onShow to onHide it
 * listens on UiEventCenter for events 1101 to 1106. Each event first resets the window flags and
 * widgets to a default, then applies its own stage: a text, a spinner or a percentage, and for
 * 1105 it starts a LoadingTask. Afterwards it asks the host to bring it to the front and shows the
 * blank view. Window params extend the base defaults, so the window sizes to its content and
 * starts not focusable and not touchable.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.floatview.BaseFloatView;
import com.alnoVo.floatwindow.UiEventCenter;
import com.alnoVo.floatwindow.task.LoadingTask;
import com.alnoVo.log.Logger;
import com.alnoVo.util.UiRefreshListener;
import com.alnoVo.dialog.DialogManager;

public class ScriptLoadingView extends BaseFloatView implements UiRefreshListener {

    private View layoutMain;
    private TextView loadingText;
    private ProgressBar progressBar;
    private TextView progressText;
    private View blankView;

    /**
     * Posts to the looper of the constructing thread; refreshUI uses it only to clear its queue on
     * event 1104.
     */
    private Handler handler = new Handler();
    /**
     * Holds the task from the latest 1105 event and is replaced on each such event.
     */
    private LoadingTask task;

    public ScriptLoadingView(Context context) {
        super(context, null);
        initView();
    }

    private void initView() {
        LayoutInflater.from(this.viewContext).inflate(R.layout.float_view_script_loading, this);
        this.layoutMain = findViewById(R.id.layout_main);
        this.blankView = findViewById(R.id.layout_blank);
        this.loadingText = ((TextView) this.findViewById(R.id.tv_loading));
        this.progressText = ((TextView) this.findViewById(R.id.tv_progress));
        this.progressBar = ((ProgressBar) this.findViewById(R.id.pb_loading));
        this.layoutMain.setOnClickListener(null);
        Logger.debug("ScriptLoadingView", "initView");
        this.initWindowParams();

    }

    @Override
    public void refreshUI(int type, Object... args) {
        Logger.debug("ScriptLoadingView", "refreshUI type " + type);
        // Flags are reset on every event, so only type 1101 ends up not focusable and not
        // touchable again; every other type leaves the window focusable and touchable.
        this.windowParams.flags = 0;
        // A fresh listener is set on every event; it only logs, but having one makes the blank
        // view consume its taps.
        this.blankView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.debug("ScriptLoadingView", "mBlankView onclick");
            }
        });
        // Default state before the switch: percentage text shown and spinner hidden. Case 1103
        // keeps this; the other handled cases swap it.
        this.progressText.setVisibility(VISIBLE);
        this.progressBar.setVisibility(View.GONE);
        switch (type) {
            case 1101: {
                this.loadingText.setText(R.string.script_ganting_root);
                this.progressText.setVisibility(View.GONE);
                this.progressBar.setVisibility(View.VISIBLE);

                this.blankView.setVisibility(View.GONE);
                this.windowParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
                break;
            }
            case 1102: {
                this.loadingText.setText(R.string.script_checking);
                this.progressText.setVisibility(View.GONE);
                this.progressBar.setVisibility(View.VISIBLE);
                break;
            }
            case 1103: {
                try {
                    // Arguments are (isUpdate, total, current) as boxed Boolean and Integers. A
                    // missing or wrong-typed argument is printed and leaves only the defaults
                    // applied.
                    boolean isUpdate = (boolean) args[0];
                    int totalCount = (int) args[1];
                    int currentProgress = (int) args[2];
                    this.progressText.setVisibility(VISIBLE);
                    this.progressBar.setVisibility(View.GONE);
                    // Integer math multiplies before dividing, so current 3 of total 8 gives 300 /
                    // 8 = 37 and shows "37%" instead of truncating to 0.
                    this.progressText.setText("" + currentProgress * 100 / totalCount + "%");
                    // The same percentage serves both flows; only the label tells an update from a
                    // first download.
                    if (isUpdate) {
                        this.loadingText.setText(R.string.script_updating);
                    } else {
                        this.loadingText.setText(R.string.script_downloading);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 1104: {
                this.progressText.setVisibility(View.GONE);
                this.progressBar.setVisibility(View.VISIBLE);

                this.loadingText.setText(R.string.script_loading_verify);
                // Drops every pending callback and message on the handler when the verify stage
                // begins.
                this.handler.removeCallbacksAndMessages(null);
                break;
            }
            case 1105: {
                this.progressText.setVisibility(View.GONE);
                this.progressBar.setVisibility(View.VISIBLE);
                // args[0] must be a LoadingTask. A bad argument or a failing start is printed and
                // closes the page.
                try {
                    // The task is stored in the field before it is started, so it is kept even if
                    // start throws.
                    this.task = (LoadingTask) args[0];
                    task.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    dismiss();
                    // Returning here skips the bring-to-front step and the blank view reset that
                    // every other event gets.
                    return;
                }
                break;
            }
            case 1106: {
                this.progressText.setVisibility(View.GONE);
                this.progressBar.setVisibility(View.VISIBLE);
                this.loadingText.setText(R.string.script_plugin_loading);
                break;
            }
        }
        try {
            // A failure to bring the view to the front is only printed, so the stage text above
            // still applies.
            DialogManager.getInstance().getHost().bringToFront(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after every handled or unhandled type, 1101 included.
        this.blankView.setVisibility(View.VISIBLE);
    }

    /**
     * The click-blank type is set before super; window type and flags come after so they override
     * its defaults.
     */
    @Override
    public void initWindowParams() {
        this.setClickBlankType(5);

        super.initWindowParams();
        this.windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        this.windowParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        this.windowParams.format = PixelFormat.RGBA_8888;
        this.windowParams.gravity = Gravity.CENTER;
        this.windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        this.windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onShow() {
        // onHide must unregister the same six ids with this listener, or events keep reaching a
        // hidden view.
        UiEventCenter.getInstance().register(1101, this);
        UiEventCenter.getInstance().register(1102, this);
        UiEventCenter.getInstance().register(1103, this);
        UiEventCenter.getInstance().register(1104, this);
        UiEventCenter.getInstance().register(1105, this);
        UiEventCenter.getInstance().register(1106, this);
    }

    @Override
    public void onHide() {
        UiEventCenter.getInstance().unregister(1101, this);
        UiEventCenter.getInstance().unregister(1102, this);
        UiEventCenter.getInstance().unregister(1103, this);
        UiEventCenter.getInstance().unregister(1104, this);
        UiEventCenter.getInstance().unregister(1105, this);
        UiEventCenter.getInstance().unregister(1106, this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Logger.debug("ScriptLoadingView", "dispatchKeyEvent " + event.getAction() + event.getKeyCode());
        // Returning false reports every key event, back included, as not handled by this view.
        return false;
    }
}
