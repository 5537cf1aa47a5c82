package com.alnoVo.module.base.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.WebView;

import com.alnoVo.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The page loads its address on refresh, and the page's copy / toast calls reach the user. */
@RunWith(RobolectricTestRunner.class)
public class CommonWebViewTest {

    @Rule public StubServerRule server = new StubServerRule();

    @Test
    public void loadsPageAndAnswersPageCalls() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonWebView web = new CommonWebView(activity);
        activity.setContentView(web);
        web.setUrl("http://example.com/vip");
        web.refreshPage();
        assertEquals("http://example.com/vip", shadowOf((WebView) web.webView).getLastLoadedUrl());

        web.onCopyText("ABC123");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ABC123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        web.showToast("支付成功");
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }
}
