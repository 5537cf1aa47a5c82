/*
 * Runs a QQ share. onCreate creates the shared static Tencent instance. If the launching intent
 * carries a "plat" extra, it passes the intent's extras and a QQShareListener to tencent.a.
 * Without that extra it shows a failure toast, relaunches the GameLauncher package and finishes.
 * onActivityResult passes every result on to the Tencent instance.
 */
package com.TeldeLin.Share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.alnoVo.R;
import com.alnoVo.Utils.GameLauncher;
import com.alnoVo.View.xxApplication;

public class ShareToQQActivity extends Activity {
    /**
     * Static so that QQShareListener can reach it, and replaced on every onCreate.
     */
    static Tencent tencent;
    boolean started;
    private Context context;
    private IUiListener qqListener = new QQShareListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        tencent = Tencent.createInstance("QQ_APP_ID", xxApplication.appContext);
        if (tencent == null) {
            finish();
        } else if (getIntent().hasExtra("plat")) {
            tencent.a(this, getIntent().getExtras(), this.qqListener);
        } else {
            Toast.makeText(this.context, this.context.getString(R.string.share_failed), Toast.LENGTH_SHORT).show();
            GameLauncher.launch(GameLauncher.getPackageName(), xxApplication.appContext, "");
            finish();
        }
    }

    @Override
    protected void onStart() {
        // coming back to this activity a second time closes it
        if (this.started) {
            finish();
        }
        // The flag is set only after the check, so the first onStart goes through and only later
        // ones finish the activity.
        this.started = true;
        super.onStart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (tencent != null) {
            tencent.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tencent != null) {
        }
    }
}
