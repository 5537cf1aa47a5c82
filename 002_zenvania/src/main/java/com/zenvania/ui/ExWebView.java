/*
 * Configures a WebView at construction for in-app browsing. Scripts, DOM storage, databases, the
 * app cache, geolocation, content access and file access are enabled, and on API 16+ file URLs are
 * kept from reaching other files and origins. Downloads go to an external ACTION_VIEW activity.
 * Navigation stays inside this view, except for URLs starting with wvjbscheme, which are consumed
 * without loading.
 */
package com.zenvania.ui;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ExWebView extends WebView {

    public ExWebView(Context context) {
        super(context);
        // isInEditMode is true in the layout editor preview, where the settings are skipped.
        if (!isInEditMode()) {
            initParams();
        }
    }

    public ExWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            initParams();
        }
    }

    public ExWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            initParams();
        }
    }

    @SuppressLint("NewApi")
    private void initParams() {

        // Any exception here aborts the remaining steps and is only printed, so later settings,
        // the download listener and the clients may be left unset.
        try {
            /**
             * Enable/disable access to content URLs (via the contentprovider).
             */
            if (Build.VERSION.SDK_INT >= 11) {
                getSettings().setAllowContentAccess(true);
            }

            /**
             * Keep pages loaded from file URLs from reading other files and other origins (API 16+).
             */
            if (Build.VERSION.SDK_INT >= 16) {
                getSettings().setAllowFileAccessFromFileURLs(false);
                getSettings().setAllowUniversalAccessFromFileURLs(false);
            }

            if (Build.VERSION.SDK_INT >= 17) {
                // Allows media to start playing without a tap from the user.
                getSettings().setMediaPlaybackRequiresUserGesture(false);
            }

            getSettings().setDatabaseEnabled(true);

            getSettings().setLightTouchEnabled(true);            /*Sets whether the WebView should enable light touch mode */

            getSettings().setSaveFormData(true);        /*Sets whether the WebView should save form data*/

            getSettings().setSupportZoom(true);

            getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

            getSettings().setJavaScriptEnabled(true);

            getSettings().setUseWideViewPort(true);

            getSettings().setLoadWithOverviewMode(true);

            getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

            getSettings().supportMultipleWindows();

            getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

            getSettings().setAllowFileAccess(true);

            getSettings().setNeedInitialFocus(true);

            getSettings().setLoadsImagesAutomatically(true);

            getSettings().setBuiltInZoomControls(false);

            // The value is a percentage, so pages start at 10% zoom, together with the wide
            // viewport and overview mode.
            this.setInitialScale(10);

            this.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

            //everything that deal with the geolocation
            getSettings().setGeolocationEnabled(true);

            getSettings().setRenderPriority(WebSettings.RenderPriority.NORMAL);

            getSettings().setGeolocationDatabasePath("/sdcard/temp");
            getSettings().setDatabasePath("/sdcard/temp");

            setClickable(true);
            setFocusable(true);
            setFocusableInTouchMode(true);

            //	The following code enables DOM storage and the app cache
            getSettings().setDomStorageEnabled(true);
            // 5 * 1024 * 1024 = 5,242,880 bytes, about 5 MB of app cache.
            getSettings().setAppCacheMaxSize(5 * 1024 * 1024);
            getSettings().setAppCacheEnabled(true);

            setDownloadListener(new DownloadListener() {

                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

                    Uri source = Uri.parse(url);
                    // Hand the download URL to an app that can open it
                    Intent intent = new Intent(Intent.ACTION_VIEW, source);
                    // Required when starting an activity from a context that may not be an
                    // Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        // If no installed app handles the URL, the exception is printed and the
                        // download is dropped.
                        getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });


            setWebChromeClient(new WebChromeClient());

            setWebViewClient(new WebViewClient() {


                @Override
                public void onPageFinished(final WebView view, String url) {
                    super.onPageFinished(view, url);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    // bridge scheme URLs are swallowed, everything else loads in this view
                    if (!url.startsWith("wvjbscheme")) {

                        view.loadUrl(url);
                    }

                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
