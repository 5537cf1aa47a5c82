package com.alnoVo.DanMuKu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.alnoVo.DanMuKu.Main.DanMuKuService;
import com.alnoVo.DanMuKu.Main.FloatViewManager;
import com.alnoVo.DanMuKu.View.home.HomeView;
import com.alnoVo.StubServerRule;
import com.alnoVo.View.MainActivity;
import com.alnoVo.View.MyGameActivityV2;
import com.proto.model.GameSoftData;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The overlay service started for a game shows the floating button over it with its ongoing
 * notification, fetches the game's details, keeps the button when the screen turns, and stopping
 * it removes both and resets its state. Dragging the button moves it as far as the finger goes.
 * MainActivity's message 6 starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class DanMuKuServiceTest {
    @Rule public StubServerRule server = new StubServerRule();

    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void stop() {
        if (DanMuKuService.instance != null) {
            DanMuKuService.instance.stopGameService();
        }
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void startShowsButtonAndNotificationStopRemovesThem() throws Exception {
        Intent intent = new Intent(app, DanMuKuService.class)
                .putExtra("GamePkgName", "com.example.games.starfleet").putExtra("GameAppName", "星际远征")
                .putExtra("GameSoftDataV2", GameSoftData.newBuilder().addPluginId(7).build().toByteArray());
        Robolectric.buildService(DanMuKuService.class, intent).create().startCommand(0, 1);

        assertNotNull(DanMuKuService.instance);
        assertTrue(FloatViewManager.homeView.isAttachedToWindow());
        assertEquals(1, shadowOf(notifications()).size());
        StubServerRule.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return DanMuKuService.gameInfo != null;
            }
        });
        assertEquals(1001, DanMuKuService.gameInfo.getId());
        assertEquals("com.example.games.starfleet", DanMuKuService.gamePkgName);

        android.content.res.Configuration turned = new android.content.res.Configuration(app.getResources().getConfiguration());
        turned.orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        DanMuKuService.instance.onConfigurationChanged(turned);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FloatViewManager.homeView.isAttachedToWindow());

        HomeView button = FloatViewManager.homeView;
        DanMuKuService.instance.stopGameService();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(DanMuKuService.instance);
        assertFalse(button.isAttachedToWindow());
        assertNull(FloatViewManager.homeView);
        assertEquals(0, shadowOf(notifications()).size());
        assertNull(DanMuKuService.gameInfo);
        assertFalse(DanMuKuService.isStarted);
    }

    @Test
    public void dragMovesTheButtonAllTheWay() {
        HomeView button = new HomeView(app);
        button.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        button.layout(0, 0, button.getMeasuredWidth(), button.getMeasuredHeight());
        int startX = button.params.x;
        touch(button, MotionEvent.ACTION_DOWN, 5);
        touch(button, MotionEvent.ACTION_MOVE, 25);
        touch(button, MotionEvent.ACTION_MOVE, 45);
        assertEquals(startX + 40, button.params.x);
    }

    private static void touch(View view, int action, float x) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 5, 0));
    }

    @Test
    public void myGamesFloatButtonStartsTheFloatingBar() {
        Robolectric.buildActivity(MainActivity.class).setup();
        MyGameActivityV2 games = Robolectric.buildActivity(MyGameActivityV2.class).setup().get();
        StubServerRule.find(games.getWindow().getDecorView(), "悬浮窗").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DanMuKuService.class.getName(), started.getComponent().getClassName());
    }
}
