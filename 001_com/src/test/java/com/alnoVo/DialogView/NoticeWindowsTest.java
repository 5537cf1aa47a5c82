package com.alnoVo.DialogView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.StubServerRule;
import com.alnoVo.View.xxApplication;
import com.game.proto.BannerData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NoticeWindowsTest {

    @Rule public StubServerRule server = new StubServerRule();

    private static Intent notice(Class<?> screen, String title, String url) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("ACTIVITY_TITLE", title).putExtra("ACTIVITY_URL", url);
    }

    @Test
    public void serverNoticeOpensItsPage() {
        OptionalActivityWindowActivity optional = Robolectric.buildActivity(OptionalActivityWindowActivity.class,
                notice(OptionalActivityWindowActivity.class, "新活动上线", "http://example.com/act")).setup().get();
        assertEquals("新活动上线", ((TextView) optional.findViewById(R.id.content)).getText().toString());
        optional.findViewById(R.id.ok).performClick();
        Intent page = shadowOf(optional).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().startsWith("http://example.com/act?userinfo="));
        assertTrue(optional.isFinishing());

        EnforceActivityWindowActivity enforce = Robolectric.buildActivity(EnforceActivityWindowActivity.class,
                notice(EnforceActivityWindowActivity.class, "必须更新", "http://example.com/up")).setup().get();
        enforce.findViewById(R.id.ok).performClick();
        assertTrue(shadowOf(enforce).getNextStartedActivity().getDataString().startsWith("http://example.com/up?userinfo="));

        EnforceAlertWindowActivity alert = Robolectric.buildActivity(EnforceAlertWindowActivity.class,
                notice(EnforceAlertWindowActivity.class, "服务器维护中", null)).setup().get();
        assertEquals("服务器维护中", ((TextView) alert.findViewById(R.id.content)).getText().toString());
        alert.findViewById(R.id.ok).performClick();
        assertNull(shadowOf(alert).getNextStartedActivity());
        assertTrue(alert.isFinishing());
    }

    @Test
    public void bannerPopupOpensBannerTarget() {
        BannerData banner = BannerData.newBuilder().setTitle("周末双倍").setUrl("http://example.com/banner")
                .setImageUrl(System.getProperty("server") + "/none.png").build();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlertWindowActivity.class)
                .putExtra("BANNER_DATA_KEY", banner.toByteArray()).putExtra("BANNER_DATA_ID", 7);
        AlertWindowActivity popup = Robolectric.buildActivity(AlertWindowActivity.class, intent).setup().get();
        assertEquals("周末双倍", ((TextView) popup.findViewById(R.id.dialog_image_short_des)).getText().toString());
        popup.findViewById(R.id.dialog_button_right).performClick();
        assertTrue(shadowOf(popup).getNextStartedActivity().getDataString().startsWith("http://example.com/banner?userinfo="));
        assertTrue(popup.isFinishing());
    }

    @Test
    public void rootEnhancerCancelSnoozes36Hours() {
        ActivityController<UpdateRootOuterWindowActivity> c = Robolectric.buildActivity(UpdateRootOuterWindowActivity.class).setup();
        long now = System.currentTimeMillis() / 1000;
        c.get().findViewById(R.id.cancel).performClick();
        long next = xxApplication.preferences.getLong("ASSIST_ENHANCER_SHOW_TIME", 0);
        assertTrue(next >= now + 36 * 3600 && next <= now + 36 * 3600 + 5);
        assertTrue(c.get().isFinishing());
    }
}
