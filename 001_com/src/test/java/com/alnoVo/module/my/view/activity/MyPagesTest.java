package com.alnoVo.module.my.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.StubServerRule;
import com.alnoVo.View.MainActivity;
import com.alnoVo.account.UserApi;
import com.alnoVo.common.widget.list.cube.PtrFrameLayout;
import com.alnoVo.net.RequestCallback;
import com.alnoVo.net.RequestResult;
import com.alnoVo.router.ActivityRouter;
import com.veltevio.user.model.UserManager;
import com.veltevio.user.model.UserManager2;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Logged in (which brings the account's level), the growth-record, level, task and income/outcome
 * screens open by their route names and show what the server holds; only the level table's last
 * row gets the bottom line.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPagesTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    @After
    public void loggedOut() {
        UserManager.getInstance().logout();
    }

    private MainActivity main;

    @Test
    public void routesOpenScreensWithServerData() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserApi.login("test", "123456", new RequestCallback() {
            @Override
            public void onSuccess(RequestResult result) {
            }

            @Override
            public void onFailure(RequestResult result) {
            }
        });
        waitForText(main, null);
        assertTrue(UserManager.isLogin());
        for (long end = System.currentTimeMillis() + 10000; UserManager2.getInstance().getLevelInfo().level == 0
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        Activity records = open("level_record", LevelRecordActivity.class);
        waitForText(records, "绑定手机");
        assertTrue(texts(records).contains("120/300XP"));
        assertTrue(texts(records).contains("+50经验值"));
        // A slow pull, a pixel a move, still pulls the header down.
        PtrFrameLayout pull = pullLayout(records.getWindow().getDecorView());
        long time = SystemClock.uptimeMillis();
        for (int y = 100; y <= 200; y++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(time, time, y == 100 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        assertTrue(pull.getPtrIndicator().getCurrentPosY() > 40);

        Activity level = open("level_detail", LevelDetailActivity.class);
        waitForText(level, "见习玩家");
        assertTrue(texts(level).contains("LV2"));
        assertTrue(texts(level).contains("120/300XP"));
        assertTrue(texts(level).contains("升级奖励"));
        // A cell of the second row has no last row's bottom line.
        RecyclerView grid = (RecyclerView) level.findViewById(R.id.recycler_view);
        View cell = grid.findViewHolderForAdapterPosition(5).itemView;
        assertEquals(0, grid.getLayoutManager().getBottomDecorationHeight(cell));

        waitForText(open("my_task_list", MyTaskActivity.class), "每日签到");
        waitForText(open("income_outcome_list", IncomeOutcomeListActivity.class), "您还没有任何原力记录");
    }

    private Activity open(String route, Class<? extends Activity> screen) {
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        ActivityRouter.build(route).navigate(main);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits until the screen shows text (with null: until logged in). */
    private static void waitForText(Activity activity, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end
                && (text == null ? !UserManager.isLogin() : !texts(activity).contains(text))) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (text != null) {
            assertTrue(text + " in " + texts(activity), texts(activity).contains(text));
        }
    }

    private static PtrFrameLayout pullLayout(View view) {
        if (view instanceof PtrFrameLayout) {
            return (PtrFrameLayout) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            PtrFrameLayout found = pullLayout(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
