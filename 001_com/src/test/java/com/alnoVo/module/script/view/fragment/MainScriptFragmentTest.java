package com.alnoVo.module.script.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.StubServerRule;
import com.alnoVo.View.MainActivity;
import com.alnoVo.View.xxApplication;
import com.alnoVo.guide.GuideOverlayView;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The Script tab: the first page of scripts from the server, scrolling to the end appends the
 * rest; a request that gets no answer shows the failed state and tapping it loads the list; on
 * the first run the guide over a row's button shows once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = xxApplication.class)
public class MainScriptFragmentTest {
    @Rule public StubServerRule server = new StubServerRule();

    private MainActivity activity;
    private RecyclerView list;

    @Test
    public void listShowsAndLoadsMore() throws Exception {
        openScriptTab();
        // the 10 scripts of the first page, plus the load-more footer
        waitForRows(11);
        View row = list.getChildAt(0);
        assertEquals("星际自动挖矿", text(row, R.id.xx_holder_script_vertical_script_name));
        assertEquals("作者：小舟工作室", text(row, R.id.xx_holder_script_vertical_tv_developer));
        assertEquals("12.8万人在用", text(row, R.id.xx_holder_script_vertical_tv_use_count));
        assertEquals("#挖矿#", text(row, R.id.xx_holder_script_vertical_tv_tag));

        list.smoothScrollToPosition(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // all 14 scripts
        waitForRows(15);
        list.scrollToPosition(13);
        shadowOf(Looper.getMainLooper()).idle();
        View last = list.findViewHolderForAdapterPosition(13).itemView;
        assertEquals("江湖秘境探索", text(last, R.id.xx_holder_script_vertical_script_name));
    }

    @Test
    public void failedRequestShowsFailedStateAndRetryLoads() throws Exception {
        String address = System.getProperty("server");
        // nothing listens on port 1
        System.setProperty("server", "http://127.0.0.1:1");
        openScriptTab();
        final View state = activity.findViewById(R.id.xx_main_script_state_layout);
        final TextView tips = (TextView) state.findViewById(R.id.xx_state_layout_tips_tv);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return tips.getText().toString().equals(activity.getString(R.string.xx_state_layout_request_failed));
            }
        });

        System.setProperty("server", address);
        state.performClick();
        waitForRows(11);
        assertEquals(View.GONE, state.getVisibility());
    }

    @Test
    public void rowGuideShowsOnce() throws Exception {
        openScriptTab();
        waitForRows(11);
        scrollALittle();
        GuideOverlayView guide = findGuide();
        assertNotNull(guide);

        guide.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(findGuide());

        activity.findViewById(R.id.xx_main_tab_home).performClick();
        activity.findViewById(R.id.xx_main_tab_script).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        scrollALittle();
        assertNull(findGuide());
    }

    private void openScriptTab() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.xx_main_tab_script).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list = (RecyclerView) activity.findViewById(R.id.xx_main_script_recycler_view);
    }

    private void waitForRows(final int count) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getVisibility() == View.VISIBLE && list.getAdapter() != null
                        && list.getAdapter().getItemCount() == count && list.getChildCount() > 0;
            }
        });
    }

    /** The user moves the list a little and lets go; the list comes to rest. */
    private void scrollALittle() {
        list.smoothScrollBy(0, 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private GuideOverlayView findGuide() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof GuideOverlayView) {
                return (GuideOverlayView) decor.getChildAt(i);
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out");
    }
}
