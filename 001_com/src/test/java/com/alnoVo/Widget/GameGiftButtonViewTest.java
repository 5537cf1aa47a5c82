package com.alnoVo.Widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.View.xxApplication;
import com.protocol.gift.GiftInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Logged out, the gift button asks for the log-in and claims nothing; a claimed gift's button copies its code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = xxApplication.class)
public class GameGiftButtonViewTest {

    @Test
    public void loggedOutClaimAsksForLoginAndClaimedGiftCopies() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GameGiftButtonView button = new GameGiftButtonView(activity);
        activity.setContentView(button);
        GiftInfo gift = GiftInfo.newBuilder().setId(501).setName("星际远征新手礼包").setPackageName("com.example.games.starfleet")
                .setRemainCount(120).setTotalCount(500).setStartTime(1500000000L).setEndTime(4102444800L)
                .setUseStartTime(1500000000L).setUseEndTime(4102444800L).build();
        button.setData(gift);

        button.findViewById(R.id.tv_get).performClick();
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.xx_dialog_message);
        assertEquals("需要登录后才能领取", message.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        button.setData(gift.toBuilder().setCode("G501000001").build());
        assertEquals(View.GONE, button.findViewById(R.id.tv_get).getVisibility());
        button.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("G501000001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
