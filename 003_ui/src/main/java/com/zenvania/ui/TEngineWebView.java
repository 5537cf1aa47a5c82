/*
 * WebView that shows a page in its own window, lets the page's JavaScript close it, copy text or
 * report a finished payment, and lets a caller thread block until the page is done. The caller
 * calls waitFor, which waits on mLock until onClose sets mIsClosed or
 * TEngineUIManager.sUIFinishFlag becomes true. waitFor then unregisters the rotation receiver and
 * returns 0 if onPayFinish was called and 1 otherwise. The parent frame must carry its
 * WindowManager.LayoutParams as its tag, because rotation resizing depends on it.
 */
package com.zenvania.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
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

import com.zenvania.utils.ContextFinder;

public final class TEngineWebView extends WebView {
    public static final int WEBVIEW_OP_NULL = -1;
    public static final int WEBVIEW_OP_PAY_SUCCESSFUL = 0;
    public static final int WEBVIEW_OP_CANCEL = 1;
    private static final String TAG = "TEngine";
    private static String sCopySuccText = "已复制到黏贴板";
    private static String sCopyFailureText = "复制失败，请点击重试";
    private BroadcastReceiver mReciever;
    /**
     * Monitor shared by onClose, which notifies it, and waitFor, which waits on it.
     */
    public Object mLock = new Object();
    private boolean mIsClosed = false;
    private boolean mIsPayed = false;
    
    public TEngineWebView(Context context) {
        super(context);
        setup();
    }
    
    public TEngineWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }
    
    private void disappear() {
        // Posted to the main thread because view and window changes must happen there, while
        // onClose is called from JavaScript on another thread.
        Handler h = new Handler(Looper.getMainLooper());
        h.post(new Runnable() {
            @Override
            public void run() {
                TEngineWebView.this.setVisibility(View.GONE);
                ViewGroup parent = (ViewGroup) getParent();
                // Stops here if the parent is gone or no longer attached to a window, so a
                // repeated close does not try to remove it again.
                if (parent == null || parent.getWindowToken() == null) {
                    return;
                }
                WindowManager wm = (WindowManager)ContextFinder.getApplication().getSystemService("window");
                wm.removeView(parent);
                TEngineUIManager.removeView(parent);
            }
        });
    }
    
    private int getReustCode() {
        return mIsPayed ? WEBVIEW_OP_PAY_SUCCESSFUL : WEBVIEW_OP_CANCEL;
    }
    
    public static void setCopyResultText(String successText, String failureText) {
    	// Both texts are replaced only when both are non-empty; otherwise neither changes. The
    	// change applies to every instance.
    	if (!TextUtils.isEmpty(successText) && !TextUtils.isEmpty(failureText)) {
    		sCopySuccText = successText;
    		sCopyFailureText = failureText;
    	}
    }
    
    @SuppressLint("SetJavaScriptEnabled")
	private void setup() {
        WebSettings ws = getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setSupportZoom(false);
        ws.setLightTouchEnabled(true);
        ws.setBuiltInZoomControls(false);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setDefaultTextEncodingName("utf-8");
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setDomStorageEnabled(true);

        requestFocusFromTouch();
        setFocusableInTouchMode(true);
        setFocusable(true);
        setClickable(true);
        setInitialScale(10);
        setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // Gives page scripts access to the @JavascriptInterface methods below under the name
        // tengin.
        addJavascriptInterface(this, "tengin");
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                    JsResult result) {
                // Shows the alert text as a toast. Returning false leaves the alert to the
                // WebView's default handling.
                Toast.makeText(ContextFinder.getApplication(), message, 1000).show();
                return false;
            }
        });
        
        setWebViewClient(new WebViewClient() {
           
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean handled = false;
                // Links starting with http, which includes https, load in this view and are saved
                // in the tag for the reload after rotation. Other schemes return false and get the
                // WebView's default handling.
                if (url != null && url.startsWith("http")) {
                    view.loadUrl(url);
                    TEngineWebView.this.setTag(url);
                    handled = true;
                }
                return handled;
            }
            
            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
        
        // Resizes the hosting window to 80% of the screen on rotation and reloads the last URL
        mReciever = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final WindowManager wm = (WindowManager) context.getSystemService("window");
                DisplayMetrics metrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(metrics);
                
                final ViewGroup frame = ((ViewGroup)TEngineWebView.this.getParent());
                // The frame's tag must hold its WindowManager.LayoutParams, which are changed in
                // place and then applied.
                final WindowManager.LayoutParams params = (WindowManager.LayoutParams)frame.getTag();

                // Sets the window to 80% of the display in each direction, so a 1080×1920 display
                // gives 864×1536.
                params.width = (int) (wm.getDefaultDisplay().getWidth() * 0.8);
                params.height = (int) (wm.getDefaultDisplay().getHeight() * 0.8);
                
                Handler h2 = new Handler(Looper.getMainLooper());
                // The layout update and reload are posted to the main thread. The reload uses the
                // last URL that shouldOverrideUrlLoading saved in the tag.
                h2.post(new Runnable() {
                    @Override
                    public void run() {
                        wm.updateViewLayout(frame, params);
                        TEngineWebView.this.loadUrl((String) TEngineWebView.this.getTag());
                    }
                });
            }
        };
        
        String action = getContext().getPackageName() + ".ROTATE_WEBVIEW";
        IntentFilter filter = new IntentFilter(action);
        getContext().registerReceiver(mReciever, filter);
    }
    
    @Override
    protected void finalize() throws Throwable {
        if (mReciever != null) {
            getContext().unregisterReceiver(mReciever);
        }
        super.finalize();
    }
    
    public boolean isClosed() {
        return mIsClosed;
    }
    
    @JavascriptInterface
    public void onClose() {
        synchronized (mLock) {
            mIsClosed = true;
            disappear();
            mLock.notify();
        }
    }
    
    @JavascriptInterface
    public void onCopyText(String text) {
        ClipboardManager cmb = (ClipboardManager)(getContext().getSystemService("clipboard"));
        // A null or empty text is not copied, and the failure message is shown instead.
        boolean successed = (text != null && !text.isEmpty());
        if (successed) {
            cmb.setText(text);
        }
        final boolean s = successed;
        Handler h = new Handler(Looper.getMainLooper());
        // The toast is posted to the main thread because JavaScript interface calls do not arrive
        // on it.
        h.post(new Runnable() {
            @Override
            public void run() {
            	String text = s ? sCopySuccText : sCopyFailureText;
                TToast.show(text, 1000);
            }
        });
    }
    
    @JavascriptInterface
    public void onPayFinish() {
        mIsPayed = true;
    }
    
    public int waitFor() {
        synchronized (mLock) {
            try {
                // Waits in 500ms steps because TEngineUIManager sets sUIFinishFlag without
                // notifying mLock, so only a timed wait notices it. An interrupt ends the wait
                // early.
                while (!TEngineUIManager.sUIFinishFlag && !mIsClosed ) {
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
        
        public void post(Runnable task) {
            mHandler.post(task);
        }
        
        /**
         * Runs the task on the main thread and returns only after it has run. On the main thread
         * the task runs inline, because posting it and then waiting would block the very thread
         * that has to run it.
         */
        public void waitForFinish(Runnable task) {
            final Runnable incomeTask = task;
            final Object lock = new Object();
            // A one-element array, so the posted Runnable can set a flag that the waiting thread
            // reads under the same lock.
            final boolean[] done = new boolean[1];
            if (Looper.myLooper() == Looper.getMainLooper()) {
                incomeTask.run();
                return;
            }
            
            mHandler.post(new Runnable() {                
                @Override
                public void run() {
                    incomeTask.run();
                    synchronized (lock) {
                        done[0] = true;
                        lock.notify();
                    }
                }
            });
            
            synchronized (lock) {
                try {
                    // Looping on done handles a task that finished before the wait began, and
                    // spurious wakeups. An interrupt ends the wait and returns even if the task
                    // has not run yet.
                    while (!done[0]) {
                        lock.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
