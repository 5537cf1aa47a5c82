/*
 * Shows a generic in-app web page. It reads a required URL plus an optional title and share
 * parameters from the launching intent, signs the URL, then sets up a top bar and a CommonWebView
 * that loads it. The web view reports title changes, orientation requests and close requests back
 * through the WebEventListener methods. Pause, resume, destroy, back presses and file-chooser
 * results are forwarded to the web view. doOnCreate is protected and can be overridden, and
 * onDestroy runs the senior-version advice in a finally block after the web view teardown.
 */
package com.alnoVo.View;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.veltevio.user.model.LoginCallback;
import com.veltevio.user.model.LoginHelper;
import com.veltevio.user.model.UserManager;
import com.alnoVo.Configs.SeniorSwitches;
import com.alnoVo.R;
import com.alnoVo.aop.JoinPoint;
import com.alnoVo.aopruntime.Factory;
import com.alnoVo.seniormember.SeniorVersionAop;
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.config.Urls;
import com.alnoVo.support.SignUtil;
import com.alnoVo.log.Logger;
import com.alnoVo.module.base.view.CommonWebView;
import com.alnoVo.module.common.utils.EventTracker;
import com.alnoVo.router.ActivityRouter;
import com.alnoVo.Utils.ShareHelper;
import com.alnoVo.share.ShareParams;
import com.alnoVo.tools.FileUtil;
import com.alnoVo.tools.KeyboardUtil;
import com.alnoVo.DanMuKu.Tool.NetworkUtil;
import com.alnoVo.Utils.ToastUtil;

import java.net.URI;
import java.util.LinkedHashMap;

@SuppressLint("NewApi")
public class SimpleWebViewActivity extends BaseActivity implements CommonWebView.WebEventListener {

    /**
     * These are the intent extra keys read by this class. WEBVIEW_URL is required; the script id
     * is only read when the share button is clicked.
     */
    public final static String WEBVIEW_URL = "webview_url";

    public final static String WEBVIEW_TITLE = "webview_title";

    public final static String WEBVIEW_FROM_PKGNAME = "WEBVIEW_FROM_PKGNAME";

    public final static String WEBVIEW_IS_FROM_FLOAT_VIEW = "WEBVIEW_IS_FROM_FLOAT_VIEW";

    public static final String WEBVIEW_SCRIPT_ID = "WEBVIEW_SCRIPT_ID";

    public static final String WEBVIEW_SHARE_PARAMS = "shareParams";

    protected static final String TAG = "SimpleWebViewActivity";

    /**
     * After doOnCreate this holds the signed URL, and the FORCE_RECORD checks below run against
     * that signed value.
     */
    private String mUrl;

    private String mTitle;

    private TextView mTvClose;

    protected CommonWebView mCommonWebView;

    private TextView mTvTitle;

    private TextView mTvRightText;

    protected View mTopBarRoot;

    protected View mDivider;

    private ShareParams mShareParams;

    private Context mContext;

    private static JoinPoint.StaticPart onDestroyJoinPoint = null;

    static {
        initJoinPoints();
    }

    // Static join point of onDestroy, used by the woven SeniorVersionAop advice
    private static void initJoinPoints() {
        Factory factory = new Factory("SimpleWebViewActivity.java", SimpleWebViewActivity.class);
        onDestroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.alnoVo.View.SimpleWebViewActivity", "", "", "", "void"), 102);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doOnCreate();
    }

    /**
     * A missing extra and an empty URL both show a toast and finish before any view is bound,
     * which leaves mCommonWebView and mTvTitle null.
     */
    protected void doOnCreate() {
        setContentView(R.layout.view_simple_webview);
        mContext = this;
        Intent intent = getIntent();
        if (intent.hasExtra(WEBVIEW_URL)) {
            mUrl = intent.getStringExtra(WEBVIEW_URL);
            mTitle = intent.getStringExtra(WEBVIEW_TITLE);
            if (mUrl == null || mUrl.isEmpty()) {
                ToastUtil.show(this, "链接为空");
                finish();
                return;
            }
        } else {
            ToastUtil.show(this, "链接为空");
            finish();
            return;
        }
        if (getIntent().hasExtra(WEBVIEW_SHARE_PARAMS)) {
            mShareParams = (ShareParams) getIntent().getSerializableExtra(WEBVIEW_SHARE_PARAMS);
        }
        Logger.info(TAG, mUrl);
        Logger.info(TAG, mTitle);
        // The URL is logged before and after signing; the signed form replaces mUrl and is what
        // the web view loads.
        mUrl = SignUtil.buildSignature(mUrl);
        Logger.info(TAG, mUrl);
        initWidget();
    }

    @Override
    protected void onDestroy() {
        // The join point is built before super.onDestroy, so the advice in finally receives it
        // even if teardown throws.
        JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
        try {
            super.onDestroy();
            try {
                // When doOnCreate finished early, mCommonWebView is null; the resulting exception
                // is caught and logged, so the advice still runs.
                mCommonWebView.onDestroy();
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        } finally {
            // After advice of SeniorVersionAop
            SeniorVersionAop.getInstance().onWebViewActivityDestroy(joinPoint);
        }
    }

    private void initWidget() {
        mTopBarRoot = findViewById(R.id.xx_simple_web_top_bar_root);
        mDivider = findViewById(R.id.xx_simple_web_top_bar_divider);
        mTvTitle = (TextView) findViewById(R.id.xx_simple_web_top_bar_title);
        mTvClose = (TextView) findViewById(R.id.xx_simple_web_top_bar_right_close);
        mTvRightText = (TextView) findViewById(R.id.xx_simple_web_top_bar_right_text);
        findViewById(R.id.xx_simple_web_top_bar_left_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SimpleWebViewActivity.this.finish();
            }
        });
        // Pages whose URL contains Urls.FORCE_RECORD get a different label on the close button.
        if (mUrl.contains(Urls.FORCE_RECORD)) {
            mTvClose.setText("原力记录");
        } else {
            mTvClose.setText("关闭");
        }
        mTvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On those pages the button opens the "income_outcome_list" route instead of
                // closing the screen. A logged-out user is sent through login first, and the list
                // opens only when login reports code 0.
                if (mUrl.contains(Urls.FORCE_RECORD)) {
                    if (LoginHelper.isLoggedIn()) {
                        ActivityRouter.build("income_outcome_list").navigate(mContext);
                    } else {
                        UserManager.getInstance().login(mContext, new LoginCallback() {
                            @Override
                            public void onResult(int code) {
                                if (code == 0) {
                                    ActivityRouter.build("income_outcome_list").navigate(mContext);
                                }
                            }
                        });
                    }
                } else {
                    finish();
                }
            }
        });
        mCommonWebView = (CommonWebView) findViewById(R.id.webview);
        mTvTitle.setText(mTitle);
        // By default the right text reloads the page. When share params exist, the listener set
        // below replaces this one, because a view keeps only its last click listener.
        mTvRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCommonWebView.refreshPage();
            }
        });
        if (mShareParams != null) {
            mTvRightText.setText(getResources().getString(R.string.share));
            mTvRightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share click is tracked with the script id only when the launching intent
                    // supplied one.
                    if (getIntent().hasExtra(WEBVIEW_SCRIPT_ID)) {
                        int scriptId = getIntent().getIntExtra(WEBVIEW_SCRIPT_ID, 0);
                        LinkedHashMap<String, String> map = new LinkedHashMap<>();
                        map.put("ScriptID", String.valueOf(scriptId));
                        EventTracker.getInstance().track("XXDREID_TE_Detail_Share", map);
                    }
                    // Without a network a toast is shown instead of starting the share.
                    if (!NetworkUtil.isNetworkAvailable(mContext)) {
                        ToastUtil.show(mContext, R.string.net_error);
                    } else {
                        ShareHelper.getInstance(mContext).share(mContext, mShareParams);
                    }
                }
            });
        }
        mCommonWebView.setUrl(mUrl);
        mCommonWebView.setWebEventListener(this);
        // This listener runs once: it removes itself on the first pre-draw, reloads the page once
        // the view is about to draw, and returns false to cancel that one draw pass.
        mCommonWebView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                ViewTreeObserver vto = mCommonWebView.getViewTreeObserver();
                vto.removeOnPreDrawListener(this);
                mCommonWebView.refreshPage();
                return false;
            }
        });
        // The switch hides both the top bar and its divider, then notifies SeniorWebHelper.
        if (SeniorSwitches.hideWebTopBar) {
            findViewById(R.id.xx_simple_web_top_bar_root).setVisibility(View.GONE);
            findViewById(R.id.xx_simple_web_top_bar_divider).setVisibility(View.GONE);
            SeniorWebHelper.onTopBarHidden();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the web view's history; only when there is none is the keyboard
        // hidden and the activity closed.
        if (!mCommonWebView.tryGoBack()) {
            KeyboardUtil.hideKeyboard(SimpleWebViewActivity.this);
            super.onBackPressed();
        }
    }

    /**
     * Parsing with java.net.URI rejects malformed URLs before the intent is started. Any
     * exception, including no matching activity, is logged and reported as false.
     */
    private boolean openWechatFromWebview(String url) {
        Intent intent = new Intent();
        boolean success = true;
        try {
            URI uri = new URI(url);
            intent.setData(Uri.parse(uri.toString()));
            startActivity(intent);
        } catch (Exception e) {
            Logger.error(TAG, e);
            success = false;
        }
        return success;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCommonWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCommonWebView.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug(TAG, "onActivityResult, requestCode = " + requestCode + ", resultCode = " + resultCode);
        // Request code 1 with RESULT_OK is a file-chooser pick; the returned content Uri is
        // resolved to a file path for the web view. Other results are not forwarded.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            String path = FileUtil.getPath(this, uri);
            mCommonWebView.onResultForOpenFileChooser(true, path);
        }
    }

    @Override
    public void onSetTitle(String webViewTitle) {
        // Empty and whitespace-only titles keep the current title.
        if (TextUtils.isEmpty(webViewTitle)) {
            return;
        }
        if (TextUtils.isEmpty(webViewTitle.trim())) {
            return;
        }
        webViewTitle = webViewTitle.trim();
        if (webViewTitle.length() == 1 && webViewTitle.charAt(0) == '\u200E') {
            Logger.debug(TAG, "not expandMenu empty title");
            return;
        }
        // mTvTitle is null if doOnCreate finished before initWidget ran.
        if (mTvTitle != null) {
            mTvTitle.setText(webViewTitle.trim());
        }
    }

    @Override
    public void onRequestScreenRotate(int screenOrientation) {
        // The web view passes a screen orientation constant, which is applied as is.
        setRequestedOrientation(screenOrientation);
    }

    @Override
    public void onClose() {
        finish();
    }
}
