package com.alnoVo.Widget;

import static com.alnoVo.StubServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.alnoVo.DanMuKu.Tool.GiftRefreshReciver;
import com.alnoVo.DialogView.GotGameGiftWindowActivity;
import com.alnoVo.R;
import com.alnoVo.StubServerRule;
import com.alnoVo.View.xxApplication;
import com.protocol.gift.GiftInfo;
import com.veltevio.user.model.UserManager;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * F4: a logged-in user claims a gift with the gift button → the code window opens, gift_change reaches an open
 * gift screen, the button turns into "copy" and copies the code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = xxApplication.class)
public class GameGiftButtonViewTest {
    @Rule public StubServerRule server = new StubServerRule();

    @Test
    public void claimShowsCodeBroadcastsAndCopies() throws Exception {
        StubServerRule.logIn("test", "123456");
        try {
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            final GiftInfo[] changed = {null};
            activity.registerReceiver(new GiftRefreshReciver() {
                @Override
                protected void onGiftInfoReceived(GiftInfo giftInfo) {
                    changed[0] = giftInfo;
                }
            }, new IntentFilter("com.alnoVo.gift_change"));
            final GameGiftButtonView button = new GameGiftButtonView(activity);
            activity.setContentView(button);
            button.setData(GiftInfo.newBuilder().setId(501).setName("星际远征新手礼包").setPackageName("com.example.games.starfleet")
                    .setRemainCount(120).setTotalCount(500).setStartTime(1500000000L).setEndTime(4102444800L)
                    .setUseStartTime(1500000000L).setUseEndTime(4102444800L).build());
            assertEquals(View.VISIBLE, button.findViewById(R.id.tv_get).getVisibility());

            button.findViewById(R.id.tv_get).performClick();
            waitUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return button.findViewById(R.id.tv_copy).getVisibility() == View.VISIBLE && changed[0] != null;
                }
            });
            assertEquals(View.GONE, button.findViewById(R.id.tv_get).getVisibility());
            String code = changed[0].getCode();
            assertTrue(code, code.startsWith("G501"));
            assertEquals(119, changed[0].getRemainCount());

            Intent window = shadowOf(activity).getNextStartedActivity();
            assertNotNull(window);
            assertEquals(GotGameGiftWindowActivity.class.getName(), window.getComponent().getClassName());
            GotGameGiftWindowActivity got = Robolectric.buildActivity(GotGameGiftWindowActivity.class, window).setup().get();
            assertEquals(code, ((android.widget.TextView) got.findViewById(R.id.tv_code)).getText().toString());

            button.findViewById(R.id.tv_copy).performClick();
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        } finally {
            UserManager.getInstance().logout();
        }
    }
}
