package com.alnoVo.Widget;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * Page calls that need the hosting screen (close the page, tip a script). Registered on a web view
 * as "jsCallback"; answers go back to the page through a named JS callback.
 */
public abstract class JsCallbackHandler {

    private WebView webView;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void forJsCallback(WebView webView) {
        this.webView = webView;
        webView.addJavascriptInterface(this, "jsCallback");
    }

    @JavascriptInterface
    public void closeWebView() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                jsCallback_closeWebView();
            }
        });
    }

    @JavascriptInterface
    public void tipScript(final String specifyScript, final String callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                jsCallback_tipScript(specifyScript, callback, webView);
            }
        });
    }

    public void callJSCallback(WebView view, String callback, String json) {
        view.loadUrl("javascript:" + callback + "(" + json + ")");
    }

    protected abstract void jsCallback_closeWebView();

    protected abstract void jsCallback_tipScript(String specifyScript, String callback, WebView view);
}
