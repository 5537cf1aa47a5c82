package com.alnoVo.View;

import static com.alnoVo.StubServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.alnoVo.R;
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
 * The game search by a typed name and by a hot keyword, a result opens the detail with its name, an empty
 * search and one that finds nothing; the hacked-game search finds a game that opens the detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = xxApplication.class)
public class SearchActivitiesTest {
    @Rule public StubServerRule server = new StubServerRule();

    @Test
    public void gameSearchByNameHotKeyAndNothing() throws Exception {
        final NewGameSearchActivity activity = Robolectric.buildActivity(NewGameSearchActivity.class).setup().get();
        final ViewGroup hotKeys = (ViewGroup) activity.findViewById(R.id.search_hot_keys);
        final EditText input = (EditText) activity.findViewById(R.id.search_input);
        final View list = activity.findViewById(R.id.search_result_list);
        final View empty = activity.findViewById(R.id.search_empty);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                return hotKeys.getChildCount() == 5;
            }
        });
        activity.findViewById(R.id.search_button).performClick();
        assertEquals("请输入要搜索的游戏名称", ShadowToast.getTextOfLatestToast());

        input.setText("赛车");
        activity.findViewById(R.id.search_button).performClick();
        waitUntil(results(activity, 1));
        assertTrue(Texts.of(list).contains("赛车狂飙"));
        ((ListView) list).performItemClick(null, ((ListView) list).getHeaderViewsCount(), 0);
        assertEquals("赛车狂飙", GameSoftObject.parseFrom(shadowOf(activity).getNextStartedActivity()
                .getByteArrayExtra("message")).getGameInfo().getBaseInfo().getName());
        activity.onLoadMore();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !activity.searching;
            }
        });
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());

        View hotKey = hotKeys.getChildAt(0);
        final String key = Texts.of(hotKey).get(0);
        hotKey.performClick();
        assertEquals(key, input.getText().toString());
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !activity.searching && Texts.of(list).toString().contains(key);
            }
        });

        input.setText("不存在的游戏");
        activity.findViewById(R.id.search_button).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return empty.getVisibility() == View.VISIBLE;
            }
        });
        assertTrue(Texts.of(empty).contains("没有找到相关游戏"));
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void hackedGameSearchOpensDetail() throws Exception {
        final CrackGameSearchActivity activity = Robolectric.buildActivity(CrackGameSearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.search_input)).setText("塔防");
        activity.findViewById(R.id.search_button).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return activity.results.size() == 1;
            }
        });
        ListView results = (ListView) activity.findViewById(R.id.search_result_list);
        results.performItemClick(null, results.getHeaderViewsCount(), 0);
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
