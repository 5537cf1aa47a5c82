package com.alnoVo.View;

import static com.alnoVo.StubServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alnoVo.R;
import com.alnoVo.StubServerRule;
import com.protocol.message.GameSoftInfo;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * M4: the game search by a typed name and by a hot keyword, an empty search and one that finds nothing; the
 * hacked-game search finds a game that opens the detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = xxApplication.class)
public class SearchActivitiesTest {
    @Rule public StubServerRule server = new StubServerRule();

    @Test
    public void gameSearchByNameHotKeyAndNothing() throws Exception {
        final NewGameSearchActivity activity = Robolectric.buildActivity(NewGameSearchActivity.class).setup().get();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return activity.hotKeysLayout.getChildCount() == 5;
            }
        });
        activity.findViewById(R.id.search_button).performClick();
        assertEquals("请输入要搜索的游戏名称", ShadowToast.getTextOfLatestToast());

        activity.searchInput.setText("赛车");
        activity.findViewById(R.id.search_button).performClick();
        waitUntil(results(activity, 1));
        assertTrue(Texts.of(activity.listView).contains("赛车狂飙"));

        View hotKey = activity.hotKeysLayout.getChildAt(0);
        String key = Texts.of(hotKey).get(0);
        hotKey.performClick();
        assertEquals(key, activity.searchInput.getText().toString());
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !activity.searching && Texts.of(activity.listView).toString().contains(activity.keyword);
            }
        });

        activity.searchInput.setText("不存在的游戏");
        activity.findViewById(R.id.search_button).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return activity.emptyView.getVisibility() == View.VISIBLE;
            }
        });
        assertTrue(Texts.of(activity.emptyView).contains("没有找到相关游戏"));
    }

    @Test
    public void hackedGameSearchOpensDetail() throws Exception {
        final CrackGameSearchActivity activity = Robolectric.buildActivity(CrackGameSearchActivity.class).setup().get();
        activity.searchInput.setText("塔防");
        activity.findViewById(R.id.search_button).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return activity.results.size() == 1;
            }
        });
        activity.listView.performItemClick(null, activity.listView.getHeaderViewsCount(), 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(LauncherDownloadDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("com.example.games.tower",
                GameSoftInfo.parseFrom(detail.getByteArrayExtra("message")).getPackageName());
    }

    private static Callable<Boolean> results(final NewGameSearchActivity activity, final int count) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return !activity.searching && activity.results.size() == count;
            }
        };
    }
}
