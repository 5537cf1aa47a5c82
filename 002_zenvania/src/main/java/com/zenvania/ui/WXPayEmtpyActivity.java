package com.zenvania.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenvania.utils.AppTool;
import com.zenvania.utils.ContextFinder;
import com.zenvania.utils.JsonSpCenter;
import com.zenvania.utils.LogTool;

import java.net.URI;

public class WXPayEmtpyActivity extends Activity {
    public static final String TAG = "WXPayEmtpyActivity";
    public static final String WX_PAY_PARAMS = "WX_PAY_PARAMS";

    private boolean mIsOnCreate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        String url    = bundle.getString(WX_PAY_PARAMS);

        try {
            android.net.Uri androiduri;

            URI javauri = new URI(url);
            androiduri = Uri.parse(javauri.toString());

            Intent intent = new Intent();

            intent.setData(androiduri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            startActivity(intent);
        } catch (Exception e) {
            LogTool.w("WXPayEmtpyActivity", e);
            finish();
        }

        mIsOnCreate = true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogTool.i(TAG, "onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();

        LogTool.i(TAG, "onResume, mIsOnCreate=" + mIsOnCreate);
        if (mIsOnCreate) {
            mIsOnCreate = false;
        } else {
            JsonSpCenter spCenter = new JsonSpCenter(ContextFinder.getApplication());
            String pkg = spCenter.getString("SCRIPT_TENGINE_PACKAGE_NAME", "");
            LogTool.i(TAG, "restore game & finish, game pkg=" + pkg);

            if (!TextUtils.isEmpty(pkg)) {
                AppTool.restore(pkg, this);
            }

            finish();
        }
    }
}
