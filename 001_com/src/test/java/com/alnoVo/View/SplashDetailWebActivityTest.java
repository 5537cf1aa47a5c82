package com.alnoVo.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.alnoVo.R;
import com.alnoVo.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The splash promotion page shows its title (or the default) and loads its address. */
@RunWith(RobolectricTestRunner.class)
public class SplashDetailWebActivityTest {

    @Rule public StubServerRule server = new StubServerRule();

    @Test
    public void showsTitleAndLoadsPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashDetailWebActivity.class)
                .putExtra("SPLASH_TITLE", "新春活动").putExtra("SPLASH_URL", "http://example.com/spring");
        SplashDetailWebActivity page = Robolectric.buildActivity(SplashDetailWebActivity.class, intent).setup().get();
        assertTrue(StubServerRule.find(page.findViewById(R.id.top_bar), "新春活动") != null);
        assertEquals("http://example.com/spring", shadowOf((WebView) page.findViewById(R.id.wv_splash_detail)).getLastLoadedUrl());

        intent = new Intent(RuntimeEnvironment.getApplication(), SplashDetailWebActivity.class)
                .putExtra("SPLASH_URL", "http://example.com/x");
        page = Robolectric.buildActivity(SplashDetailWebActivity.class, intent).setup().get();
        assertTrue(StubServerRule.find(page.findViewById(R.id.top_bar), "推广") != null);
    }
}
