/*
 * Hosts a web page in an inflated layout and swaps between the page and a status view through
 * ViewSwapper. It relays title, close and rotation requests to a WebEventListener. initView
 * inflates the layout, binds the views, registers a login listener and configures the WebView
 * clients. Login changes, a retry from the status view and a successful login started by the page
 * all lead to refreshPage, which reloads url. The hasError flag, set by the error callback and
 * cleared on reload or on back navigation, decides whether onPageFinished brings the page back.
 * The object itself is exposed to page script as "tengin". onDestroy releases the web view, the
 * listener and the bindings.
 */
package com.alnoVo.module.base.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.veltevio.user.model.LoginListener;
import com.veltevio.user.model.UserManager;
import com.alnoVo.R;
import com.alnoVo.Widget.AppWebView;
import com.alnoVo.Widget.JsCallbackHandler;
import com.alnoVo.config.AppConfig;
import com.alnoVo.dialog.DialogManager;
import com.alnoVo.dispatch.EventDispatcher;
import com.alnoVo.event.UserInfoChangeEvent;
import com.alnoVo.log.Logger;
import com.alnoVo.proto.ScriptMessages;
import com.alnoVo.script.CoolplayUserHelper;
import com.alnoVo.tip.TipHelper;
import com.alnoVo.ipc.LoginStateObserver;
import com.alnoVo.Utils.ClipboardUtils;
import com.alnoVo.web.WebClients.FileChooserCallback;
import com.alnoVo.web.WebClients.WebChromeClientAdapter;

import org.json.JSONObject;

public class CommonWebView extends FrameLayout {
    /**
     * This is returned by ButterKnife.bind in initView and released in onDestroy; the generated
     * binding throws if unbind runs a second time.
     */
    Unbinder unbinder;
    /**
     * This holds the view given to onShowCustomView while it replaces webView in the layout. A
     * non-null value means full-screen mode, which tryGoBack and onHideCustomView both check.
     */
    public View mFullScreenView;

    /**
     * This is the address refreshPage loads. setUrl assigns it and currentUrl together, so both
     * start out equal.
     */
    protected String url = "";
    /**
     * This is the last finished page address; onPageFinished updates it for every page except the
     * system error page.
     */
    protected String currentUrl = "";
    /**
     * This is set only when a failing URL starts with "weixin". While it is true, onPageFinished
     * leaves the status view in place.
     */
    private boolean hasError = false;
    protected boolean titleLocked = false; //js是否锁定标题，防止被WEB 设置的 title 覆盖
    /**
     * Once a "weixin" load fails this becomes false, and nothing here sets it back, so every later
     * onPageFinished applies the fixed title.
     */
    private boolean showWxTips = true; // 微信页面加载失败后置为false，标题改为微信支付

    /**
     * Reloads the page when the login callback reports type 1 or 2 and ignores other types. It is
     * registered in initView and removed in onDestroy.
     */
    private LoginListener userListener = new LoginListener() {

        @Override
        public void onLoginStateChanged(int type) {
            if (type == 1
                    || type == 2) {
                refreshPage();
            }
        }
    };

    /**
     * These are callbacks into the hosting screen. Every call is guarded by a null check, so
     * events are dropped while no listener is set.
     */
    public interface WebEventListener {
        void onSetTitle(String title);

        void onClose();

        /**
         * The argument is an ActivityInfo orientation constant: landscape when full-screen video
         * starts and portrait when it ends.
         */
        void onRequestScreenRotate(int screenType);
    }

    private WebEventListener eventListener;
    private WebChromeClient chromeClient;

    /**
     * Both constructors run initView, so R.layout.view_web must contain the root, progress_bar and
     * web_view ids.
     */
    public CommonWebView(Context context) {
        super(context);
        initView();
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @BindView(R.id.root)
    protected LinearLayout mRoot;
    @BindView(R.id.progress_bar)
    protected ProgressBar mProgressBar;
    protected AppWebView webView;
    protected ViewSwapper viewSwapper;

    /**
     * Inflation must come before bind and findViewById, because those look up ids in the inflated
     * layout. ViewSwapper uses mRoot as the container and webView as the content.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_web, this, true);
        UserManager.getInstance().addLoginListener(userListener);
        unbinder = ButterKnife.bind(this, this);
        webView = (AppWebView) mRoot.findViewById(R.id.web_view);
        viewSwapper = new ViewSwapper();
        viewSwapper.attachView(mRoot, webView);
        viewSwapper.setPageChangeListener(new EmptyView.PageChangeListener() {
            @Override
            public void onPageChanged(int state) {
                // State 3 reported by the status view starts a reload of url.
                if (state == 3) {
                    refreshPage();
                }
            }
        });
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // A maximum of 100 lets the progress values from the page, which run 0 to 100, be set
        // directly.
        mProgressBar.setMax(100);

        // This runs last because it needs webView and mProgressBar to be assigned.
        initWebView();
    }

    /**
     * This only stores the address; nothing loads until refreshPage runs.
     */
    public void setUrl(String url) {
        this.url = url;
        currentUrl = this.url;
    }

    /**
     * Clears the error flag and calls viewSwapper.setState(1), which removes webView and shows the
     * status view. It then clears the cache, including disk files, and loads url. onPageFinished
     * later swaps the page back in if no error was flagged.
     */
    public void refreshPage() {
        hasError = false;
        viewSwapper.setState(1);
        webView.clearCache(true);
        webView.loadUrl(url);
    }

    /**
     * Returns true only when webView had history to go back to. With no history but video in full
     * screen, it leaves full screen through chromeClient and still returns false.
     */
    public boolean tryGoBack() {
        boolean canTryGoBack = false;
        if (webView.canGoBackPage()) {
            webView.goBackPage();
            hasError = false;
            canTryGoBack = true;
        } else if (mFullScreenView != null && chromeClient != null) {
            chromeClient.onHideCustomView();
        }

        return canTryGoBack;
    }

    public String getTitle() {
        return webView.getTitle();
    }

    @SuppressLint("AddJavascriptInterface")
    protected void initWebView() {
        try {

            WebViewClient client = new WebViewClient() {
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    // Only failures whose URL starts with "weixin" switch to the error tip; other
                    // load errors change nothing here.
                    if (failingUrl.startsWith("weixin")) {
                        showWxTips = false;
                        viewSwapper.setErrorTip(R.string.webview_no_wx_tips);
                        viewSwapper.setState(2);
                        hasError = true;
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // 忽略系统错误页的地址
                    if (!url.equals("data:text/html,chromewebdata")) {
                        currentUrl = url;
                    }
                    // The page is shown again only without an error. The page title is forwarded
                    // unless notifyWebViewSetTitle has locked it.
                    if (!hasError) {
                        viewSwapper.showContent();
                        if (eventListener != null) {
                            if (!titleLocked) {
                                eventListener.onSetTitle(webView.getTitle());
                            }
                        }
                    }

                    // After a "weixin" failure, the fixed title overrides whatever title was set
                    // above, even if the page loaded without error.
                    if (!showWxTips) {
                        if (eventListener != null) {
                            eventListener.onSetTitle("微信支付");
                        }
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Each new navigation unlocks the title. When handleUrl returns true the app
                    // has consumed the URL, and WebView does not load it.
                    titleLocked = false;

                    if (webView.handleUrl(url)) {
                        return true;
                    }

                    return super.shouldOverrideUrlLoading(view, url);
                }
            };
            webView.setWebViewClient(client);

            chromeClient = new WebChromeClientAdapter() {
                // This is the callback for the full-screen view currently shown; it is non-null
                // only while that view is in place.
                private CustomViewCallback customViewCallback;

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    // Titles received here are forwarded even when titleLocked is set; the lock
                    // only affects onPageFinished.
                    super.onReceivedTitle(view, title);
                    if (eventListener != null) {
                        eventListener.onSetTitle(title);
                    }
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    if (mProgressBar != null) {
                        // For example, a value of 45 shows the bar at 45 of 100, and 100 hides it.
                        if (newProgress >= 100) {
                            mProgressBar.setVisibility(GONE);
                        } else {
                            mProgressBar.setVisibility(VISIBLE);
                            mProgressBar.setProgress(newProgress);
                        }
                    }
                    super.onProgressChanged(view, newProgress);
                }

                @Override
                public void onShowCustomView(View view, CustomViewCallback callback) {
                    // If a custom view is already active, this request only dismisses the previous
                    // callback and does not swap views. Otherwise it asks for landscape, hides the
                    // system bar on API 16 and later, and replaces webView in its parent with the
                    // video view.
                    if (customViewCallback != null) {
                        customViewCallback.onCustomViewHidden();
                        customViewCallback = null;
                    } else {
                        if (eventListener != null) {
                            eventListener.onRequestScreenRotate(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                        mFullScreenView = view;
                        if (Build.VERSION.SDK_INT >= 16) {
                            mFullScreenView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                        }
                        ViewGroup parent = (ViewGroup) webView.getParent();
                        parent.removeView(webView);
                        parent.addView(view);
                        customViewCallback = callback;
                    }
                }

                @Override
                public void onHideCustomView() {
                    // Reverses onShowCustomView: it asks for portrait, puts webView back in place
                    // of the full-screen view, and then tells the stored callback that the view is
                    // hidden.
                    if (mFullScreenView != null) {
                        if (eventListener != null) {
                            eventListener.onRequestScreenRotate(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                        ViewGroup parent = (ViewGroup) mFullScreenView.getParent();
                        parent.removeView(mFullScreenView);
                        parent.addView(webView);
                        mFullScreenView = null;
                        if (customViewCallback != null) {
                            customViewCallback.onCustomViewHidden();
                            customViewCallback = null;
                        }
                    }
                }

                @Override
                public View getVideoLoadingProgressView() {
                    FrameLayout frameLayout = new FrameLayout(getContext());
                    frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    return frameLayout;
                }
            };

            webView.setWebChromeClient(chromeClient);
            webView.setWebViewClient(client);

            // Opens a picker for openable content of any type, but only when the web view's
            // context is an Activity, using request code 1. The host must pass the result to
            // onResultForOpenFileChooser. Failures, such as no app handling the intent, are
            // swallowed.
            webView.setFileChooserEnabled(true, new FileChooserCallback() {
                @Override
                public void onOpenFileChooser(String acceptType) {
                    Logger.debug("CommonWebView", "onOpenFileChooser, acceptType = " + acceptType);

                    try {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("*/*");
                        intent.addCategory(Intent.CATEGORY_OPENABLE);

                        if (webView.getContext() instanceof Activity) {
                            Activity activity = ((Activity) webView.getContext());
                            activity.startActivityForResult(intent, 1);
                        }
                    } catch (Exception e) {
                    }
                }
            });

            JsCallbackHandler jsCallbackHandler = new JsCallbackHandler() {
                @Override
                protected void jsCallback_closeWebView() {
                    if (eventListener != null) {
                        eventListener.onClose();
                    }
                }

                @Override
                protected void jsCallback_tipScript(String specifyScript, String callback, WebView view) {
                    // Tipping runs only for the PI_ZalraRel product. A missing script_id makes
                    // getInt throw, which the catch below absorbs; from_where defaults to 1.
                    if (AppConfig.getInstance(view.getContext()).getProductId() == ScriptMessages.ProductId.PI_ZalraRel) {
                        try {
                            JSONObject jsonObject = new JSONObject(specifyScript);
                            int scriptId = jsonObject.getInt("script_id");
                            int fromWhere = 1;
                            if (jsonObject.has("from_where")) {
                                fromWhere = jsonObject.getInt("from_where");
                            }
                            TipHelper.tipScript(scriptId, fromWhere, true, new TipHelper.TipCallback() {
                                @Override
                                public void onTipSuccess(int totalMoney) {
                                    // When the page passed a callback name, the result goes back
                                    // as JSON; for example, totalMoney 5 gives {"tip_money":5}.
                                    if (!TextUtils.isEmpty(callback)) {
                                        try {
                                            JSONObject jsonObject = new JSONObject();
                                            jsonObject.put("tip_money", totalMoney);
                                            callJSCallback(view, callback, jsonObject.toString());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onClose() {
                                    if (eventListener != null) {
                                        eventListener.onClose();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    UserManager.getInstance().removeLoginListener(userListener);
                }

            };
            // This attaches the handler to webView, so the page's calls reach the overrides above.
            jsCallbackHandler.forJsCallback(webView);

            // 将当前对象注册到JavaScript，
            // JavaScript通过"tengin.方法名"来调用Java中的方法
            try {
                webView.addJavascriptInterface(this, "tengin");
            } catch (Exception t) {
                t.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The host Activity calls this from its result handling to finish the chooser started in
     * initWebView.
     */
    public void onResultForOpenFileChooser(boolean success, String path) {
        webView.onFileChosen(success, path);
    }

    public void onPause() {
        webView.onPause();
    }

    public void onResume() {
        webView.onResume();
    }

    /**
     * Destroys the web view, unregisters the login listener and unbinds the views, then asks for
     * fresh user info and swallows any error from that. Calling this twice reaches unbind again,
     * which the generated binding rejects with IllegalStateException.
     */
    public void onDestroy() {
        webView.removeAllViews();
        webView.destroy();
        UserManager.getInstance().removeLoginListener(userListener);
        unbinder.unbind();

        try {
            CoolplayUserHelper.getInstance().refreshCoolplayUserInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setWebEventListener(WebEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * The title is locked even when the given title is empty. It stays locked until the next
     * shouldOverrideUrlLoading.
     */
    public void notifyWebViewSetTitle(String title) {
        titleLocked = true;
        if (!TextUtils.isEmpty(title) && eventListener != null) {
            eventListener.onSetTitle(title);
        }
    }

    @JavascriptInterface
    public void onPayFinish() {
        Logger.debug("CommonWebView", "onPayFinish");
        DialogManager.getInstance().getUiHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventDispatcher.getInstance().post(new UserInfoChangeEvent());
                try {
                    CoolplayUserHelper.getInstance().notifyUserInfoChange();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }, 2000L);
    }

    @JavascriptInterface
    public void onClose() {

    }

    @JavascriptInterface
    public void onCopyText(String content) {
        ClipboardUtils.copyText(getContext(), content);
    }

    @JavascriptInterface
    public void jumpToLogin() {
        UserManager.getInstance().login(getContext(), new LoginStateObserver.Stub() {

            @Override
            public void onLoginSuccess() {
                refreshPage();
            }

            @Override
            public void onLoginFail() {
            }

            @Override
            public void onLoginCancel() {
            }
        });
    }

    /*
    type:
        2: 启用了免费脚本
     */
    @JavascriptInterface
    public void onNotifyScriptState(int type) {
        // Type 1 only posts UserInfoChangeEvent. Type 2 also shows a toast and calls onClose. Any
        // other value is ignored.
        if (type == 1) {
            EventDispatcher.getInstance().post(new UserInfoChangeEvent());
        } else if (type == 2) {
            EventDispatcher.getInstance().post(new UserInfoChangeEvent());
            showToast("该脚本为免费脚本，请直接运行。");
            onClose();
        }
    }

    @JavascriptInterface
    public void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }


    @JavascriptInterface
    public void onPayCoolStoreFinish() {
        Logger.debug("CommonWebView", "onPayCoolStoreFinish");
        postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    CoolplayUserHelper.getInstance().notifyUserInfoChange();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }, 1000L);
    }

}
