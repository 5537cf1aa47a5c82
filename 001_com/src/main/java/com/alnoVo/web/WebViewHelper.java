package com.alnoVo.web;

import android.os.Build;
import android.webkit.WebView;

/**
 * Whether the device can show web pages in a WebView (its WebView package is there).
 */
public class WebViewHelper {

    public static boolean isWebViewAvailable() {
        if (Build.VERSION.SDK_INT < 26) {
            return true;
        }
        try {
            return WebView.getCurrentWebViewPackage() != null;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
