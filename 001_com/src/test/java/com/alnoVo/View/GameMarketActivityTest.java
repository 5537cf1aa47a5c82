package com.alnoVo.View;

import static com.alnoVo.StubServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alnoVo.R;
import com.alnoVo.StubServerRule;
import com.protocol.model.GameSoftObject;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The market shows banner, tiles, horn and its blocks; "more" refills a block with the next games; a game
 * opens the game detail; the new-games tile opens the new games. A failed load shows the retry view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = xxApplication.class)
public class GameMarketActivityTest {
    @Rule public StubServerRule server = new StubServerRule();

    @Test
    public void failedLoadShowsRetryThatLoads() throws Exception {
        String server = System.getProperty("server");
        System.setProperty("server", "http://127.0.0.1:1");
        final GameMarketActivity activity = Robolectric.buildActivity(GameMarketActivity.class).setup().get();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return activity.noDataView.getVisibility() == View.VISIBLE;
            }
        });
        System.setProperty("server", server);
        activity.noDataView.performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return activity.moduleViews.get(11) != null && activity.noDataView.getVisibility() == View.GONE;
            }
        });
    }

    @Test
    public void blocksShowAndMoreLoadsTheNextGames() throws Exception {
        final GameMarketActivity activity = Robolectric.buildActivity(GameMarketActivity.class).setup().get();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return activity.moduleViews.get(11) != null;
            }
        });
        final View block = (View) activity.moduleViews.get(11);
        assertEquals(View.GONE, activity.loadingView.getVisibility());
        assertTrue(Texts.of(block).contains("热门游戏"));
        assertTrue(Texts.of(block).contains("星际远征"));
        assertTrue(Texts.of(block).contains("4.6分"));
        assertFalse(Texts.of(block).contains("萌宠农场"));
        assertTrue(activity.moduleViews.containsKey(12));

        block.findViewById(11).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return Texts.of(block).contains("萌宠农场");
            }
        });
        assertFalse(Texts.of(block).contains("星际远征"));

        ViewGroup rows = (ViewGroup) block.findViewById(R.id.root);
        rows.getChildAt(1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(LauncherDownloadDetailActivity.class.getName(), detail.getComponent().getClassName());
        GameSoftObject game = GameSoftObject.parseFrom(detail.getByteArrayExtra("message"));
        assertEquals("com.example.games.farm", game.getPackageName());
        assertEquals("萌宠农场", game.getGameInfo().getBaseInfo().getName());

        activity.moduleView.findViewById(R.id.new_game_module_layout).performClick();
        assertEquals(NewGameActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
