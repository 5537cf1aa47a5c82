package com.alnoVo.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import com.alnoVo.DanMuKu.Main.DanMuKuService;
import com.alnoVo.DialogView.LoginFailedAlertActivity;
import com.alnoVo.R;
import com.alnoVo.View.UserModule.LoginActivity;
import com.alnoVo.Widget.VideoPlayer;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

/**
 * The full-screen video plays its address, and back brings the overlay's game (a plain
 * activity of an installed package) to the front. The failed-login notice leads to log-in for
 * that game.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScreenVideoAndAlertsTest {
    private static final String GAME = "com.example.games.starfleet";

    @After
    public void reset() {
        DanMuKuService.gamePkgName = "";
    }

    @Test
    public void videoPlaysAndBackReturnsToTheGame() {
        ComponentName game = new ComponentName(GAME, GAME + ".GameActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(game, launcher);
        DanMuKuService.gamePkgName = GAME;

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullScreentVideoActivity.class)
                .putExtra("videoTitle", "攻略").putExtra("videoUrl", "http://api.games.example/video/1.mp4")
                .putExtra("videoPosition", "0").putExtra("videoMax", "100");
        FullScreentVideoActivity activity = Robolectric.buildActivity(FullScreentVideoActivity.class, intent).setup().get();
        VideoPlayer player = (VideoPlayer) activity.findViewById(R.id.view_post_detail_header_video_view);
        ShadowVideoView video = shadowOf(player);
        assertEquals("http://api.games.example/video/1.mp4", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        activity.onBackPressed();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(game, next.getComponent());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedLoginNoticeLeadsToLoginForTheGame() {
        DanMuKuService.gamePkgName = GAME;
        LoginFailedAlertActivity alert = Robolectric.buildActivity(LoginFailedAlertActivity.class).setup().get();
        assertEquals("登录失效，请重新登录", ((TextView) alert.findViewById(R.id.txt_message)).getText().toString());
        alert.findViewById(R.id.btn_ok).performClick();
        Intent login = shadowOf(alert).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(GAME, login.getStringExtra("packageName"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(alert.isFinishing());
    }
}
