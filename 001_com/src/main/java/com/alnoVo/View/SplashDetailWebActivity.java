/*
 * Shows a web page whose address and title arrive as intent extras, in a screen with a top bar
 * whose back button closes it.
 */
package com.alnoVo.View;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.alnoVo.R;
import com.alnoVo.Widget.ExWebView;
import com.alnoVo.Widget.XxTopbar;
import com.alnoVo.util.StringUtils;

public class SplashDetailWebActivity extends  Activity{

    private ExWebView webView;
    private XxTopbar topBar;
    private String title;
    private String url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_splash_detail_web_activity);
        webView=(ExWebView) findViewById(R.id.wv_splash_detail);
        topBar=(XxTopbar) findViewById(R.id.top_bar);
        // Both extras are read once at creation; an empty title falls back to a fixed default,
        // while the URL goes to the web view as received.
        title=getIntent().getStringExtra("SPLASH_TITLE");
        url=getIntent().getStringExtra("SPLASH_URL");
        if (StringUtils.isEmpty(title))title="推广";
        topBar.setTitle(title);
        topBar.applyDefaultStyle();
        topBar.setLeftButton(R.drawable.icon_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to whichever screen started this one.
                finish();
            }
        });
        webView.loadUrl(url);
    }
}
