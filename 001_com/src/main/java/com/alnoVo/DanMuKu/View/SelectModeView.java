package com.alnoVo.DanMuKu.View;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.dialog.DialogManager;
import com.alnoVo.floatconfig.FloatViewConfig;
import com.alnoVo.floatpage.BaseFloatPage;
import com.alnoVo.floatwindow.config.WebPageConfig;

/**
 * Floating window page (id 2101) with a title over either a text or, for a WebPageConfig with an
 * address, that web page. Back closes it; closing tells the config's dismiss listener.
 */
public class SelectModeView extends BaseFloatPage {

    protected TextView contentText;
    protected WebView webView;

    public SelectModeView(Context context, FloatViewConfig.SelectModeConfig config) {
        super(context, config);
        View.inflate(context, R.layout.float_view_select_mode, contentContainer);
        contentText = (TextView) findViewById(R.id.float_select_mode_content);
        webView = (WebView) findViewById(R.id.float_select_mode_web);
        setActionBarTitle(config.title == null ? "" : config.title);
        setActionBarRightVisible(false);
        showBackButton();
        String url = config instanceof WebPageConfig ? ((WebPageConfig) config).url : null;
        if (TextUtils.isEmpty(url)) {
            webView.setVisibility(View.GONE);
            contentText.setText(config.content);
        } else {
            contentText.setVisibility(View.GONE);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onKeyBack() {
        onClickBack();
    }

    @Override
    protected void onClickBack() {
        if (webView.getVisibility() == View.VISIBLE && webView.canGoBack()) {
            webView.goBack();
        } else {
            DialogManager.getInstance().getHost().close(getFloatViewTag());
        }
    }

    @Override
    public void onHide() {
        if (config.dismissListener != null) {
            config.dismissListener.onDismiss();
        }
    }
}
