package com.alnoVo.module.game.view.fragment;

import static com.alnoVo.StubServerRule.waitUntil;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.StubServerRule;
import com.alnoVo.View.xxApplication;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The games tab: the games list from the server; a request that gets no answer shows the failed
 * state, and tapping it loads the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = xxApplication.class)
public class MainGameFragmentTest {
    @Rule public StubServerRule server = new StubServerRule();

    private FragmentActivity activity;

    @Test
    public void listShows() throws Exception {
        open();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.xx_main_new_game_recycler_view);
        // the 8 games, plus the load-more footer
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 9;
            }
        });
        assertEquals("龙之谷传说", ((TextView) list.getChildAt(0).findViewById(R.id.xx_holder_game_item_name)).getText().toString());
        assertEquals("150.0M · 6.6万次下载", ((TextView) list.getChildAt(0).findViewById(R.id.xx_holder_game_item_info)).getText().toString());
    }

    @Test
    public void failedRequestShowsFailedStateAndRetryLoads() throws Exception {
        String address = System.getProperty("server");
        // nothing listens on port 1
        System.setProperty("server", "http://127.0.0.1:1");
        open();
        final View state = activity.findViewById(R.id.xx_main_game_state_layout);
        final TextView tips = (TextView) state.findViewById(R.id.xx_state_layout_tips_tv);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return tips.getText().toString().equals(activity.getString(R.string.xx_state_layout_request_failed));
            }
        });

        System.setProperty("server", address);
        state.performClick();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.xx_main_new_game_recycler_view);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 9;
            }
        });
        assertEquals(View.GONE, state.getVisibility());
    }

    private void open() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MainGameFragment()).commitNow();
    }
}
