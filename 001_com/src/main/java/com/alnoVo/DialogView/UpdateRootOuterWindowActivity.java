package com.alnoVo.DialogView;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.Utils.FileNames;
import com.alnoVo.Utils.Utility;
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.prefs.PreferenceUtils;
import com.alnoVo.root.RootUpdater;

/**
 * Prompt to run the root updater. Either choice stores the earliest time, in epoch seconds, at
 * which the prompt may appear again.
 */
public class UpdateRootOuterWindowActivity extends BaseActivity {

    boolean             isUpdating = false;

    TextView            okView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_update_root_outer);
        this.bindViews();
    }

    private void bindViews() {
        this.okView = (TextView) this.findViewById(R.id.ok);
    }

    public void ok(View aView) {
        // The update runs on updateThread, and the dialog closes right away without waiting for
        // it.
        if (this.isUpdating == false) {
            this.updateThread.start();
            // Accepting postpones the next prompt by 7 days: 7 × 24 × 3600 = 604800 s from now.
            PreferenceUtils.putLong("ASSIST_ENHANCER_SHOW_TIME",
                    (System.currentTimeMillis() / 1000) + (7 * 24 * 3600));
        }
        this.finish();
    }

    public void cancel(View aView) {
        // Cancelling postpones it by only 36 h: 36 × 3600 = 129600 s.
        PreferenceUtils.putLong("ASSIST_ENHANCER_SHOW_TIME",
                (System.currentTimeMillis() / 1000) + (36 * 3600));
        this.finish();
    }


    /**
     * Runs the root command, then updates from the cache-dir file if the updater reports ready. A
     * return of 0 counts as success and triggers onUpdated(). A null or empty command stops before
     * anything runs.
     */
    Thread updateThread = new Thread() {

        @Override
        public void run() {
            UpdateRootOuterWindowActivity.this.isUpdating = true;
            RootUpdater updator = new RootUpdater();
            if (updator != null) {
                String command = updator.getRootCommand();
                if (command != null) {
                    if (command.length() == 0) {
                        return;
                    } else {
                        Utility.execWithRoot(command);
                        if (updator.isReady(true)) {
                            if (0 == updator.update(
                                    UpdateRootOuterWindowActivity.this.getApplicationContext(),
                                    true, false,
                                    UpdateRootOuterWindowActivity.this.getCacheDir() + "/"
                                            + FileNames.updateFileName)) {
                                UpdateRootOuterWindowActivity.this.isUpdating = false;
                                updator.onUpdated();
                            } else {

                                UpdateRootOuterWindowActivity.this.isUpdating = false;

                            }
                        }
                    }
                }
            }
        }
    };

    // 屏蔽Back按键
    @Override
    public boolean onKeyDown(int aKeyCode, KeyEvent aEvent) {
        // Back is consumed, so only ok and cancel close the dialog; other keys go to the default
        // handling.
        return aKeyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(aKeyCode, aEvent);
    }
}
