package com.alnoVo.Widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;

import com.alnoVo.web.WebClients.FileChooserCallback;

/**
 * In-app web view: scripts on, history back, links of other apps (weixin://, tel: ...) handed to the
 * system, and a file chooser that reports the picked file back to the page.
 */
public class AppWebView extends ExWebView {

    private boolean fileChooserEnabled;
    private FileChooserCallback fileChooserCallback;
    private ValueCallback<Uri[]> pendingFiles;

    public AppWebView(Context context) {
        super(context);
    }

    public AppWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean canGoBackPage() {
        return canGoBack();
    }

    public void goBackPage() {
        goBack();
    }

    /** Opens addresses that are not web pages in the app that owns them; true when handled here. */
    public boolean handleUrl(String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    public void setFileChooserEnabled(boolean enabled, FileChooserCallback callback) {
        fileChooserEnabled = enabled;
        fileChooserCallback = callback;
    }

    /** Called by the chrome client when the page asks for a file; false when choosing is off. */
    public boolean openFileChooser(ValueCallback<Uri[]> files, String acceptType) {
        if (!fileChooserEnabled || fileChooserCallback == null) {
            return false;
        }
        pendingFiles = files;
        fileChooserCallback.onOpenFileChooser(acceptType);
        return true;
    }

    public void onFileChosen(boolean success, String path) {
        if (pendingFiles == null) {
            return;
        }
        if (success && path != null) {
            pendingFiles.onReceiveValue(new Uri[]{Uri.fromFile(new java.io.File(path))});
        } else {
            pendingFiles.onReceiveValue(null);
        }
        pendingFiles = null;
    }
}
