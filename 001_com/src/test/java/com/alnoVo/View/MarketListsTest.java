package com.alnoVo.View;

import static com.alnoVo.StubServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alnoVo.StubServerRule;
import com.protocol.message.GameSoftInfo;
import com.protocol.model.GameSoftObject;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A topic's games page by 15 and refresh; a game opens the detail. The new games load and refresh; a short
 * last page gives the code's "no more"; a new game opens the detail with its name; the old recommended list
 * loads and opens the detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = xxApplication.class)
public class MarketListsTest {
    @Rule public StubServerRule server = new StubServerRule();

    @Test
    public void topicListPagesRefreshesAndOpensDetail() throws Exception {
        Intent intent = new Intent().putExtra("module_id", 11).putExtra("module_name", "热门游戏");
        final ModuleListActivity activity = Robolectric.buildActivity(ModuleListActivity.class, intent).setup().get();
        waitUntil(idle(activity, 15));
        activity.onLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil(idle(activity, 18));
        assertEquals("太空探险", activity.items.get(15).getDetail().getBaseInfo().getAppName());

        activity.onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil(idle(activity, 15));

        activity.listView.performItemClick(null, activity.headerCount, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(LauncherDownloadDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("com.example.games.starfleet",
                GameSoftInfo.parseFrom(detail.getByteArrayExtra("message")).getPackageName());
    }

    @Test
    public void newGamesLoadRefreshAndEnd() throws Exception {
        final NewGameActivity activity = Robolectric.buildActivity(NewGameActivity.class).setup().get();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return activity.loadMode == 100 && activity.items.size() == 6;
            }
        });
        activity.onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return activity.loadMode == 100;
            }
        });
        assertEquals(6, activity.adapter.getCount());
        activity.onLoadMore();
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        activity.listView.performItemClick(null, 1, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("星际远征", GameSoftObject.parseFrom(detail.getByteArrayExtra("message")).getGameInfo().getBaseInfo().getName());
    }

    @Test
    public void recommendedGamesLoadAndOpenDetail() throws Exception {
        final RecommentNewActivity activity = Robolectric.buildActivity(RecommentNewActivity.class).setup().get();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return activity.loadState == 100 && activity.adapter.getCount() == 6;
            }
        });
        activity.listView.performItemClick(null, 1, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(LauncherDownloadDetailActivity.class.getName(), detail.getComponent().getClassName());
        GameSoftObject game = GameSoftObject.parseFrom(detail.getByteArrayExtra("message"));
        assertEquals("com.example.games.starfleet", game.getPackageName());
        assertEquals("星际远征", game.getGameInfo().getBaseInfo().getName());
    }

    private static Callable<Boolean> idle(final ModuleListActivity activity, final int count) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return activity.loadState == ModuleListActivity.Idle && activity.items.size() == count;
            }
        };
    }
}
