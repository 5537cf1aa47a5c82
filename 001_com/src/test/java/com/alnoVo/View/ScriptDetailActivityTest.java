package com.alnoVo.View;

import static com.alnoVo.StubServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.StubServerRule;

import cn.sharesdk.framework.Platform;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The old script detail, opened by its intent with a script id, shows the script, shares it and opens its guide. */
@RunWith(RobolectricTestRunner.class)
@Config(application = xxApplication.class)
public class ScriptDetailActivityTest {
    @Rule public StubServerRule server = new StubServerRule();

    @Test
    public void scriptByIdShowsItsTextsSharesAndOpensItsGuide() throws Exception {
        final ScriptDetailActivity activity = Robolectric.buildActivity(ScriptDetailActivity.class,
                new Intent().putExtra("KEY_ID", 2001)).setup().get();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return activity.findViewById(R.id.layout_bottom).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("星际自动挖矿", text(activity, R.id.tv_script_name));
        assertEquals("版本：2.1.0", text(activity, R.id.tv_script_version));
        assertEquals("进入星际远征后打开悬浮窗运行，自动派遣空闲舰队前往矿区，满仓后返航卸货。", text(activity, R.id.tv_script_introduction));

        activity.findViewById(R.id.iv_share).performClick();
        List<Platform.ShareParams> shared = Platform.sharedParams;
        assertEquals("http://api.games.example/script/share.html?script_id=2001&script_type=1&pl=102", shared.get(shared.size() - 1).getUrl());
        assertEquals("星际自动挖矿", shared.get(shared.size() - 1).getTitle());

        activity.findViewById(R.id.tv_script_guide).performClick();
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(SimpleWebViewActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("http://api.games.example/script/tutorial.html?id=2001", guide.getStringExtra("webview_url"));
    }

    private static String text(ScriptDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
