package com.alnoVo.View;

import static com.alnoVo.StubServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.StubServerRule;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The recommended gift list shows a page of 15 games with gifts; a tap opens that game's detail, with its
 * size, update day and gift tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = xxApplication.class)
public class GameGiftRecommendListActivityTest {
    @Rule public StubServerRule server = new StubServerRule();

    @Test
    public void pageOfGiftsOpensGameDetail() throws Exception {
        final GameGiftRecommendListActivity activity = Robolectric.buildActivity(GameGiftRecommendListActivity.class).setup().get();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return activity.giftList.size() == 15;
            }
        });
        ListView list = (ListView) activity.findViewById(R.id.widget_listview);
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // screens started by other requests' late answers
        }
        list.performItemClick(null, 1, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(LauncherDownloadDetailActivity.class.getName(), detail.getComponent().getClassName());

        LauncherDownloadDetailActivity game = Robolectric.buildActivity(LauncherDownloadDetailActivity.class, detail).setup().get();
        assertEquals("星际远征", ((TextView) game.findViewById(R.id.game_name)).getText().toString());
        assertEquals("52.4M", ((TextView) game.findViewById(R.id.game_size)).getText().toString());
        assertEquals("2025-11-11", ((TextView) game.gameTabView.findViewById(R.id.update_time)).getText().toString());
        assertEquals(View.VISIBLE, game.findViewById(R.id.gift_detail_layout).getVisibility());
    }
}
