/*
 * WeChat SDK callback screen: if the app is not yet initialized it initializes it and closes,
 * otherwise it builds an API handle that routes the launching intent to onReq or onResp. A
 * response may relaunch the game, then closes the screen, toasts the share result and clears the
 * sharing flag.
 */
package com.alnoVo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.alnoVo.R;
import com.alnoVo.Utils.GameLauncher;
import com.alnoVo.View.xxApplication;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Set only in onCreate's initialized branch.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.e("wxj", "WXEntryActivity on create");
        super.onCreate(savedInstanceState);
        if(!GameLauncher.isAppInitialized()){
            GameLauncher.initApp(getApplicationContext());
            // Closes without handling the intent, so no callback runs for this launch.
            finish();
        }else{
            api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
            api.handleIntent(getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps the newer intent so later getIntent calls return it.
        setIntent(intent);
        api.handleIntent(intent, this);
        Log.e("wxj", "wechat onNewIntent");
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (GameLauncher.shouldReturnToGame(xxApplication.currentGame)) {

            GameLauncher.launch(GameLauncher.getPackageName(), WXEntryActivity.this, "");
        }
        finish();

        Log.e("wxj", "resp" + resp.errCode);
        int result = 0;
        // Code 0 gives the success text, -2 the canceled text, and any other code, such as -4, the
        // failure text.
        switch (resp.errCode) {
            // 0: sent successfully
            case 0:
                result = R.string.share_succeed;
                break;
            // -2: canceled by user
            case -2:
                result = R.string.share_canceled;
                break;

            default:
                result = R.string.share_failed;
                break;
        }
        // Runs even though finish was called above, since finish does not end this method.
        Toast.makeText(this, result, Toast.LENGTH_LONG).show();

        // Cleared after every response, whatever its code.
        GameLauncher.setSharing(false);
    }
}
