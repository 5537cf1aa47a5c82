package com.alnoVo.web.WebClients;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alnoVo.Widget.AppWebView;

/** Base chrome client for pages: hands file requests to the AppWebView's chooser; the rest is overridden as needed. */
public class WebChromeClientAdapter extends WebChromeClient {

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
        if (webView instanceof AppWebView) {
            String[] types = params.getAcceptTypes();
            String acceptType = types != null && types.length > 0 ? types[0] : "*/*";
            return ((AppWebView) webView).openFileChooser(filePathCallback, acceptType);
        }
        return false;
    }
}
