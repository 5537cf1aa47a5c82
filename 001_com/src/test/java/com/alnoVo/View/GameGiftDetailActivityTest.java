package com.alnoVo.View;

import static com.alnoVo.StubServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnoVo.DanMuKu.Tool.GiftRefreshReciver;
import com.alnoVo.DialogView.GotGameGiftWindowActivity;
import com.alnoVo.R;
import com.alnoVo.StubServerRule;
import com.alnoVo.View.UserModule.MyGameGiftActivity;
import com.protocol.gift.GiftInfo;
import com.veltevio.user.model.UserManager;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The gift detail screen → claim shows the code and the code window, gift_change reaches an open gift screen; "my gifts" opens; an expired gift of
 * my gifts is deleted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = xxApplication.class)
public class GameGiftDetailActivityTest {
    @Rule public StubServerRule server = new StubServerRule();

    @Before
    public void logIn() throws Exception {
        StubServerRule.logIn("test", "123456");
    }

    @After
    public void logOut() {
        UserManager.getInstance().logout();
    }

    @Test
    public void claimShowsCodeAndOpensMyGifts() throws Exception {
        GiftInfo gift = GiftInfo.newBuilder().setId(501).setName("星际远征新手礼包").setPackageName("com.example.games.starfleet")
                .setRemainCount(120).setTotalCount(500).setStartTime(1500000000L).setEndTime(4102444800L)
                .setUseStartTime(1500000000L).setUseEndTime(4102444800L).build();
        final GameGiftDetailActivity activity = open(new Intent().putExtra("GameGifInfo", gift.toByteArray())).get();
        final GiftInfo[] changed = {null};
        activity.registerReceiver(new GiftRefreshReciver() {
            @Override
            protected void onGiftInfoReceived(GiftInfo giftInfo) {
                changed[0] = giftInfo;
            }
        }, new IntentFilter("com.alnoVo.gift_change"));
        final TextView code = (TextView) activity.findViewById(R.id.tv_code);
        assertEquals("请领取", code.getText().toString());
        assertEquals("120/500", ((TextView) activity.findViewById(R.id.tv_count)).getText().toString());

        activity.findViewById(R.id.view_gift_btn).findViewById(R.id.tv_get).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return code.getText().toString().startsWith("G501") && changed[0] != null;
            }
        });
        assertEquals(code.getText().toString(), changed[0].getCode());
        assertEquals(119, changed[0].getRemainCount());
        ShadowActivity shadow = shadowOf(activity);
        Intent window = shadow.getNextStartedActivity();
        assertNotNull(window);
        assertEquals(GotGameGiftWindowActivity.class.getName(), window.getComponent().getClassName());

        topbarText(activity, "我的礼包").performClick();
        assertEquals(MyGameGiftActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void expiredGiftIsDeleted() throws Exception {
        GiftInfo gift = GiftInfo.newBuilder().setId(503).setName("消除乐园周年礼包").setPackageName("com.example.games.match")
                .setCode("G503000000").setStartTime(1500000000L).setEndTime(1600000000L)
                .setUseStartTime(1500000000L).setUseEndTime(1600000000L).build();
        final GameGiftDetailActivity activity = open(new Intent().putExtra("GameGifInfo", gift.toByteArray())
                .putExtra("isFromMyGift", true).putExtra("isOutOfDate", true)).get();
        assertEquals("已过期", ((TextView) activity.findViewById(R.id.tv_count)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.view_gift_btn).getVisibility());

        topbarText(activity, "删除").performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals(-1, shadowOf(activity).getResultCode());
        assertEquals(503, shadowOf(activity).getResultIntent().getIntExtra("deleteId", 0));
    }

    private ActivityController<GameGiftDetailActivity> open(Intent intent) {
        return Robolectric.buildActivity(GameGiftDetailActivity.class, intent).setup();
    }

    private static View topbarText(GameGiftDetailActivity activity, String text) {
        ViewGroup bar = (ViewGroup) activity.findViewById(R.id.top_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            if (child instanceof TextView && child.getVisibility() == View.VISIBLE && text.equals(((TextView) child).getText().toString())) {
                return child;
            }
        }
        throw new AssertionError("no " + text + " in the top bar");
    }
}
