package com.alnoVo.module.game.view.fragment;

import static com.alnoVo.StubServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.StubServerRule;
import com.alnoVo.View.xxApplication;
import com.alnoVo.module.my.view.OldVersionUpgradeDialog;
import com.veltevio.user.model.UserManager;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The home tab: the feed from the server, scrolling to the end appends the next page, a pull
 * refresh goes back to the first page; an old VIP gets the upgrade reward dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = xxApplication.class)
public class MainHomeFragmentTest {
    @Rule public StubServerRule server = new StubServerRule();

    private FragmentActivity activity;

    @Test
    public void feedShowsLoadsMoreAndRefreshes() throws Exception {
        open();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.xx_main_home_recycler_view);
        // 10 games of the first page, plus the load-more footer
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 11;
            }
        });
        assertEquals(View.GONE, activity.findViewById(R.id.xx_main_home_state_layout).getVisibility());
        assertEquals("星际远征", ((TextView) list.getChildAt(0).findViewById(R.id.xx_holder_game_item_name)).getText().toString());

        list.smoothScrollToPosition(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == 15;
            }
        });
        list.scrollToPosition(13);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(list, "卡牌对决"));

        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        pullDown(activity.findViewById(R.id.xx_main_home_pull_view));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == 11;
            }
        });
    }

    @Test
    public void oldVipSeesUpgradeRewardDialog() throws Exception {
        StubServerRule.logIn("oldvip", "123456");
        try {
            open();
            waitUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return upgradeDialog() != null;
                }
            });
            OldVersionUpgradeDialog dialog = upgradeDialog();
            String content = ((TextView) dialog.findViewById(R.id.text_content)).getText().toString();
            assertTrue(content, content.contains("获得原力值 500") && content.contains("获得高级会员 30 天"));

            dialog.findViewById(R.id.button_i_know).performClick();
            assertNull(upgradeDialog());
        } finally {
            UserManager.getInstance().logout();
        }
    }

    private void open() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MainHomeFragment()).commitNow();
    }

    private OldVersionUpgradeDialog upgradeDialog() {
        ShadowWindowManagerImpl windowManager = Shadow.extract(activity.getWindowManager());
        for (View view : windowManager.getViews()) {
            if (view instanceof OldVersionUpgradeDialog) {
                return (OldVersionUpgradeDialog) view;
            }
        }
        return null;
    }

    /** A finger drags the list down by 600px and lets go. */
    private static void pullDown(View view) {
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 50, 0));
        for (int y = 80; y <= 650; y += 30) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 700, MotionEvent.ACTION_UP, x, 650, 0));
    }

    private static boolean shows(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.xx_holder_game_item_name);
            if (text != null && name.equals(text.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper until condition holds, while the HTTP thread answers (10 s at most). */}
