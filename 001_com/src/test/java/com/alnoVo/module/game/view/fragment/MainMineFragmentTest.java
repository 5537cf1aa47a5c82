package com.alnoVo.module.game.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.StubServerRule;
import com.alnoVo.View.MainActivity;
import com.alnoVo.config.AppConfig2;
import com.alnoVo.item.BaseItemModel;
import com.alnoVo.mypage.MyPageAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Me tab from the program's start, logged out: log-in prompt, entries, and the find-more tiles
 * from the server (a tap opens the tile's link and clears its "new" bubble); the script edition's
 * entries.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMineFragmentTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private final boolean scriptEdition = AppConfig2.isScriptEdition;
    private MainActivity activity;
    private RecyclerView list;

    @After
    public void restore() {
        AppConfig2.isScriptEdition = scriptEdition;
    }

    @Test
    public void loggedOutShowsLoginPromptEntriesAndFindMoreTiles() throws Exception {
        AppConfig2.isScriptEdition = false;
        openMineTab();

        assertTrue(texts(row("点击登录")).contains("登录后可领取更多福利"));
        row("点击登录").findViewById(R.id.xx_my_head_layout).performClick();
        assertEquals("com.alnoVo.View.UserModule.LoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(texts(row("加油站")).contains("收支明细"));
        for (String entry : new String[]{"VIP等级", "我的任务", "账号安全", "常见问题", "设置"}) {
            assertNotNull(entry, row(entry));
        }

        View tile = row("玩家社区");
        View bubble = tile.findViewById(R.id.xx_item_main_find_fragment_entry_bubble);
        assertEquals(View.VISIBLE, bubble.getVisibility());
        assertEquals(View.GONE, row("礼包中心").findViewById(R.id.xx_item_main_find_fragment_entry_bubble).getVisibility());

        tile.performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.alnoVo.View.SimpleWebViewActivity", web.getComponent().getClassName());
        assertEquals("http://api.games.example/bbs/index.html", web.getStringExtra("webview_url"));
        assertEquals(View.GONE, bubble.getVisibility());

        // Bound again, the tile keeps its bubble hidden.
        list.getAdapter().notifyDataSetChanged();
        idle();
        assertEquals(View.GONE, row("玩家社区").findViewById(R.id.xx_item_main_find_fragment_entry_bubble).getVisibility());

        // A page link opens the screen of its route.
        row("任务中心").performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.alnoVo.module.my.view.activity.MyTaskActivity", page.getComponent().getClassName());
    }

    @Test
    public void scriptEditionShowsScriptEntries() throws Exception {
        AppConfig2.isScriptEdition = true;
        openMineTab();

        assertNotNull(row("点击登录"));
        for (String entry : new String[]{"我的脚本", "购买脚本客服", "账号安全", "意见反馈", "常见问题", "设置"}) {
            assertNotNull(entry, row(entry));
        }
        assertFalse(allTexts().contains("加油站"));
        assertFalse(allTexts().contains("VIP等级"));

        row("意见反馈").performClick();
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.alnoVo.View.SimpleWebViewActivity", feedback.getComponent().getClassName());
        assertEquals("意见反馈", feedback.getStringExtra("webview_title"));
    }

    private void openMineTab() throws InterruptedException {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // What the start opened (first-run guide) is not this test's.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        activity.findViewById(R.id.xx_main_tab_mine).performClick();
        idle();
        list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // The static rows come at once, the find-more tiles when the server answers.
        long end = System.currentTimeMillis() + 10000;
        while (!hasFindMoreTiles() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
        assertTrue("find-more tiles loaded", hasFindMoreTiles());
    }

    private boolean hasFindMoreTiles() {
        for (BaseItemModel item : ((MyPageAdapter) list.getAdapter()).getDataList()) {
            if (item.getViewType() == 1006) {
                return true;
            }
        }
        return false;
    }

    /** Scrolls the list row by row to the row that shows text; null when none does. */
    private View row(String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && texts(holder.itemView).contains(text)) {
                return holder.itemView;
            }
        }
        return null;
    }

    private List<String> allTexts() {
        List<String> all = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                all.addAll(texts(holder.itemView));
            }
        }
        return all;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
