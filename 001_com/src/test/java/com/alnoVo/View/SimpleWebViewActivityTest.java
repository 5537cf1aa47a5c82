package com.alnoVo.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.StubServerRule;
import com.alnoVo.module.base.view.CommonWebView;
import com.veltevio.user.model.UserManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The web page opens with its title at its signed address (logged in), the page's calls are
 * answered, and the page may set the title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = xxApplication.class)
public class SimpleWebViewActivityTest {
    @Rule public StubServerRule server = new StubServerRule();

    @After
    public void logOut() {
        UserManager.getInstance().logout();
    }

    @Test
    public void opensSignedPageWithTitleAndAnswersThePage() throws Exception {
        StubServerRule.logIn("test", "123456");
        SimpleWebViewActivity activity = Robolectric.buildActivity(SimpleWebViewActivity.class, new Intent()
                .putExtra("webview_url", "http://api.games.example/gas_station/index.html")
                .putExtra("webview_title", "星空加油站")).setup().get();
        TextView title = (TextView) activity.findViewById(R.id.xx_simple_web_top_bar_title);
        assertEquals("星空加油站", title.getText().toString());
        assertEquals("原力记录", ((TextView) activity.findViewById(R.id.xx_simple_web_top_bar_right_close)).getText().toString());

        CommonWebView web = (CommonWebView) activity.findViewById(R.id.webview);
        web.getViewTreeObserver().dispatchOnPreDraw();
        java.lang.reflect.Field webView = CommonWebView.class.getDeclaredField("webView");
        webView.setAccessible(true);
        String loaded = shadowOf((WebView) webView.get(web)).getLastLoadedUrl();
        assertTrue(loaded, loaded.matches("http://api\\.games\\.example/gas_station/index\\.html\\?uin=\\d+&t=\\d+&sign=[0-9a-f]{32}"));

        web.showToast("充值成功");
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        activity.onSetTitle("加油站首页");
        assertEquals("加油站首页", title.getText().toString());
    }
}
