package com.zenvania.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.zenvania.core.TEngine;
import com.zenvania.utils.ContextFinder;
import com.zenvania.utils.FileUtils;
import com.zenvania.utils.LogTool;
import com.zenvania.utils.StringUtils;
import com.zenvania.utils.VersionComparer;

import java.io.File;
import java.net.URI;

import org.json.JSONObject;

public final class TEngineWebView extends WebView {
    private final static String TAG = "TEngine";

    public final static int WEBVIEW_OP_NULL = -1;
    public final static int WEBVIEW_OP_PAY_SUCCESSFUL = 0;
    public final static int WEBVIEW_OP_CANCEL = 1;

    /**
     * 复制结果提示
     */
    private static String sCopySuccText = "\u5df2\u590d\u5236\u5230\u9ecf\u8d34\u677f";
    private static String sCopyFailureText = "\u590d\u5236\u5931\u8d25\uff0c\u8bf7\u70b9\u51fb\u91cd\u8bd5";

    /**
     * 无障碍服务信息文件中的字段
     */
    public  static final String CUR_CLS_NAME = "cur_cls_name";
    public  static final String CUR_PKG_NAME = "cur_pkg_name";
    public  static final String CUR_ACTIVITY_PKG_NAME = "cur_activity_pkg_name";
    public  static final String IS_CONNECT = "is_connect";

    public  static final String JSON_PATH = "/data/data/%s/accessibilityServiceInfo.json";

    private BroadcastReceiver mReciever;

    private boolean mIsPayed;
    private volatile boolean   mIsPageFinish;
    private volatile boolean   mLockHandleOverrideWX = false;

    public static boolean isInstalled(Context c, String pkgName) {
        PackageInfo packageInfo = null;

        if (!TextUtils.isEmpty(pkgName)) {
            try {
                packageInfo = c.getPackageManager().getPackageInfo(pkgName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return packageInfo != null;
    }

    public static void setCopyResultText(String succ, String failure) {
        if (TextUtils.isEmpty(succ) || TextUtils.isEmpty(failure)) {
            return;
        }
        sCopySuccText = succ;
        sCopyFailureText = failure;
    }

    private String mLastUrl = "";
    public  Object mLock = new Object();
    boolean mIsConfigurationChanged = false;
    volatile int   mLoadCount;
    private boolean mIsClosed = false;

    public TEngineWebView(Context context) {
        super(context);

        mIsPayed   = false;
        setup();
    }

    public TEngineWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    private void disappear() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TEngineWebView.this.setVisibility(View.GONE);
                ViewGroup vg = (ViewGroup) (getParent());
                if (vg == null || vg.getWindowToken() == null) {
                    return;
                }
                WindowManager wm = (WindowManager) ContextFinder.getApplication().getSystemService(Context.WINDOW_SERVICE);
                wm.removeView(vg);

                TEngineUIManager.removeView(vg);
            }
        });
    }

    private String getProductVersion() {
        String productVersion = "";
        Context context = getContext();
        if (context != null) {
            try {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
                productVersion = pInfo.versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return productVersion;
    }

    private int getReustCode() {
        return mIsPayed ? WEBVIEW_OP_PAY_SUCCESSFUL : WEBVIEW_OP_CANCEL;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setup() {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setLightTouchEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);

        String sysVersion = Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
        final String engineVersion = TEngine.getVersion();
        final String userAgent = String.format("sysApi/%d sysVersion/%s productVersion/%s engineVersion/%s",
                                  Build.VERSION.SDK_INT, sysVersion, getProductVersion(), engineVersion);
        LogTool.i(TAG, userAgent);

        getSettings().setUserAgentString(getSettings().getUserAgentString() + " " + userAgent);

        requestFocusFromTouch();
        setFocusableInTouchMode(true);
        setFocusable(true);
        setClickable(true);
        setInitialScale(10);
        setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        addJavascriptInterface(this, "tengin");
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                Toast.makeText(ContextFinder.getApplication(), message, Toast.LENGTH_LONG).show();
                return false;
            }
        });

        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                mIsPageFinish = true;
                LogTool.i(TAG, "onPageFinished");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mIsPageFinish = false;
                LogTool.i(TAG, "onPageStarted");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean handled = false;
                if(url!=null && url.startsWith("weixin:") && !isInstalled(getContext(), "com.tencent.mm")){
                    TToast.show("\u672a\u5b89\u88c5\u5fae\u4fe1", 1000);
                    handled = true;
                } else if (handleShouldOverrideUrlLoading(url)) {
                    handled = true;
                } else if (url != null && url.startsWith("http")) {
                    view.loadUrl(url);
                    TEngineWebView.this.setTag(url);
                    handled = true;
                }
                return handled;
            }
        });

        mReciever = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                DisplayMetrics dm = new DisplayMetrics();
                display.getMetrics(dm);

                final ViewGroup vg = (ViewGroup) TEngineWebView.this.getParent();
                final WindowManager.LayoutParams wParams = (WindowManager.LayoutParams) vg.getTag();

                wParams.width = (int) (wm.getDefaultDisplay().getWidth() * 0.8);
                wParams.height = (int) (wm.getDefaultDisplay().getHeight() * 0.8);

                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        wm.updateViewLayout(vg, wParams);
                        TEngineWebView.this.loadUrl((String)TEngineWebView.this.getTag());
                    }
                });
            }
        };

        String action = getContext().getPackageName() + ".ROTATE_WEBVIEW";
        IntentFilter it = new IntentFilter(action);
        getContext().registerReceiver(mReciever, it);
    }

    private boolean startUrlActivity(String url) {
        boolean result = false;
        try {

            Intent intent = new Intent();

            URI javauri = new URI(url);
            android.net.Uri androiduri = Uri.parse(javauri.toString());
            intent.setData(androiduri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);

            if (!(getContext() instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            getContext().startActivity(intent);
            result = true;

        } catch (Exception e) {

        }
        return result;
    }

    private void writeAccessibilityConfigJson() {
        new Handler(Looper.getMainLooper())
                .postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String jsonPath = String.format(TEngineWebView.JSON_PATH, getContext().getPackageName());;
                            File file = new File(jsonPath);
                            if (file.exists()) {
                                StringBuilder jsonBuffer = FileUtils.readFile(jsonPath, "utf-8");
                                String jsonString = jsonBuffer.toString();

                                LogTool.i(TAG, jsonString);

                                JSONObject jsonObject = new JSONObject(jsonString);
                                if (jsonObject.has(IS_CONNECT) && jsonObject.getBoolean(IS_CONNECT)) {
                                    jsonObject.put(CUR_PKG_NAME, "com.tencent.mm");
                                    jsonObject.put(CUR_CLS_NAME, "com.tencent.mm.ClassName");
                                    jsonObject.put(CUR_ACTIVITY_PKG_NAME, "com.tencent.mm");

                                    LogTool.i(TAG, jsonObject.toString());

                                    boolean isSucc = FileUtils.writeFile(jsonPath, jsonObject.toString(), false);
                                    LogTool.i(TAG, "isSucc " + isSucc);
                                }
                            }
                        } catch (Exception e) {
                            LogTool.w(TAG, e.toString());
                        }
                    }
                }, 1000);
    }

    @Override
    protected void finalize() throws Throwable {
        if (mReciever != null) {
            getContext().unregisterReceiver(mReciever);
        }

        super.finalize();
    }

    public boolean handleShouldOverrideUrlLoading(String url) {
        LogTool.i(TAG, "handleShouldOverrideUrlLoading:" + url);
        boolean result = false;
        try {
            String scheme = Uri.parse(url).getScheme();
            if (TextUtils.isEmpty(scheme) || scheme.equals("https") || scheme.equals("http")) {
                return false;
            }

            if (StringUtils.isEmpty(url) ||
                    mLastHandlerOverrideUrl.equals(url) ||
                    (scheme.startsWith("weixin") || scheme.startsWith("alipay")) &&
                    !mIsPageFinish
                    ) {
                LogTool.i(TAG, "mLastHandlerOverrideUrl.equals(url):" + mLastHandlerOverrideUrl);
                return true;
            }

            mLastHandlerOverrideUrl = url;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLastHandlerOverrideUrl = "";
                }
            }, 1000);

            result = openActivityFromWebview_ShouldOverrideUrlLoading(url);
            if (result && Build.VERSION.SDK_INT >= 21) {
                /**
                 * 将微信标记为当前前台应用
                 */
                writeAccessibilityConfigJson();
            }

        } catch (Exception e) {
            LogTool.w(TAG, e);
            result = false;
        }
        return result;
    }

    public boolean isClosed() {
        return mIsClosed;
    }

    private String mLastHandlerOverrideUrl = "";

    @Override
    public void loadUrl(final String url) {
        if (!StringUtils.isEmpty(url)) {
            mLoadCount++;

            postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogTool.i(TAG, "loadUrl:" + url + ", mLastUrl:" + mLastUrl + ", " + mIsConfigurationChanged);
                    if (mIsConfigurationChanged && mLastUrl.equals(url)) {
                        LogTool.i(TAG, "do not reload because of orientation changed");
                    } else {
                        LogTool.i(TAG, "load web normal");
                        TEngineWebView.super.loadUrl(url);
                    }

                    mLoadCount--;
                    if (mLoadCount == 0) {
                        mIsConfigurationChanged = false;
                        mLastUrl = url;
                    }
                }
            }, mLastUrl.equals(url) ? 2000 : 0);
        }
    }

    @JavascriptInterface
    public void onClose() {
        synchronized (mLock) {
            mIsClosed = true;
            disappear();
            mLock.notify();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        LogTool.i(TAG, "onConfigurationChanged");
        mIsConfigurationChanged = true;
        super.onConfigurationChanged(newConfig);
    }

    @JavascriptInterface
    public void onCopyText(String text) {
        ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);

        boolean successed = (text != null && !text.isEmpty());
        if (successed) {
            clipboardManager.setText(text);
        }

        final boolean finalFlag = successed;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TToast.show(finalFlag ? sCopySuccText : sCopyFailureText, 1000);
            }
        });
    }

    @JavascriptInterface
    public void onPayFinish() {
        mIsPayed = true;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        LogTool.i(TAG, "onWindowVisibilityChanged:" + visibility);
    }

    protected boolean openActivityFromWebview_ShouldOverrideUrlLoading(String url) {
        boolean result = true;

        if((url.startsWith("weixin") || url.startsWith("alipay")) && mLockHandleOverrideWX) {
            return true;
        }

        mLockHandleOverrideWX = true;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mLockHandleOverrideWX = false;
            }
        }, 1000);

        String productVersion = getProductVersion();

        boolean isW = getWidth() > getHeight();
        if (isW && (url.startsWith("weixin") || url.startsWith("alipay"))) {
            try {
                if (VersionComparer.compareTo(productVersion, "2.6.4") > 0) {
                    Log.i(TAG, "Start Activity For Class");
                    String clsName = "com.xx" + "Assi" + "stant.View.WXPayEmptyActivity";
                    Class<?> cls = Class.forName(clsName);
                    Intent intent = new Intent(TEngineWebView.this.getContext(), cls);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("WX_PAY_PARAMS", url);
                    TEngineWebView.this.getContext().startActivity(intent);
                } else if (VersionComparer.compareTo(productVersion, "2.4.1") >= 0) {
                    Log.i(TAG, "Start Activity WXPayEmptyActivity.class");
                    Intent intent = new Intent(TEngineWebView.this.getContext(), WXPayEmtpyActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("WX_PAY_PARAMS", url);
                    TEngineWebView.this.getContext().startActivity(intent);
                } else {
                    Log.i(TAG, "Start Activity URL version small");
                    result = startUrlActivity(url);
                }
            } catch (final Throwable e) {
                e.printStackTrace();
                Log.i(TAG, "Start Activity URL exception:" + e.getMessage());
                result = startUrlActivity(url);
            }
        } else {
            Log.i(TAG, "not wx or alipay");
            result = startUrlActivity(url);
        }

        return result;
    }

    @Override
    public void reload() {
        LogTool.i(TAG, "reload");
        super.reload();
    }

    public int waitFor() {
        synchronized (mLock) {
            try {
                while(!TEngineUIManager.sUIFinishFlag && !mIsClosed) {
                    mLock.wait(500);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if (mReciever != null) {
            getContext().unregisterReceiver(mReciever);
        }

        return getReustCode();
    }

    public static final class UILooperBridge {
        private Handler mHandler = new Handler(Looper.getMainLooper());

        public void post(Runnable runnable) {
            mHandler.post(runnable);
        }

        public void waitForFinish(final Runnable task) {
            final Object runLock = new Object();
            final boolean[] done = new boolean[1];
            if (Looper.myLooper() == Looper.getMainLooper()) {
                task.run();
                return;
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    task.run();
                    synchronized (runLock) {
                        done[0] = true;
                        runLock.notify();
                    }
                }
            });
            synchronized (runLock) {
                try {
                    while (!done[0]) {
                        runLock.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
