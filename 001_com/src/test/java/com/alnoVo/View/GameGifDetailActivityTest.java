package com.alnoVo.View;

import static com.alnoVo.StubServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.alnoVo.DialogView.GotGameGifWindowActivity;
import com.alnoVo.R;
import com.alnoVo.StubServerRule;
import com.google.protobuf.TextFormat;
import com.protocol.model.GameGifInfo;
import com.protocol.model.GameSoftObject;
import com.veltevio.user.model.UserManager;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The game detail's gift tab lists the game's gifts; a gift opens the old gift detail, where claiming it (logged
 * in, game installed) shows the code window.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = xxApplication.class)
public class GameGifDetailActivityTest {
    @Rule public StubServerRule server = new StubServerRule();

    @Test
    public void detailGiftTabOpensGiftWhichIsClaimed() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.games.starfleet";
        installed.versionName = "2.0";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        GameSoftObject.Builder game = GameSoftObject.newBuilder();
        TextFormat.merge("packageName: \"com.example.games.starfleet\" giftFlag: 1 gameInfo { uid: 1001 baseInfo { name: \"星际远征\""
                + " fileInfo { url: \"http://api.games.example/files/starfleet.apk\" size: 52428800 } } }", game);
        final LauncherDownloadDetailActivity detail = Robolectric.buildActivity(LauncherDownloadDetailActivity.class,
                new Intent().putExtra("message", game.build().toByteArray())).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return detail.gifList.size() == 1;
            }
        });
        detail.findViewById(R.id.gift_detail).performClick();
        ((ListView) detail.findViewById(R.id.detail_list)).performItemClick(null, 3, 0);
        Intent giftIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(GameGifDetailActivity.class.getName(), giftIntent.getComponent().getClassName());

        StubServerRule.logIn("test", "123456");
        try {
            GameGifDetailActivity gift = Robolectric.buildActivity(GameGifDetailActivity.class, giftIntent).setup().get();
            assertEquals("星际远征新手礼包", ((TextView) gift.findViewById(R.id.tv_name)).getText().toString());
            final GameGifDetailActivity screen = gift;
            final Intent[] window = new Intent[1];
            gift.findViewById(R.id.tv_get).performClick();
            waitUntil(new Callable<Boolean>() {
                public Boolean call() {
                    Intent started = shadowOf(screen).getNextStartedActivity();
                    if (started != null && GotGameGifWindowActivity.class.getName().equals(started.getComponent().getClassName())) {
                        window[0] = started;
                    }
                    return window[0] != null;
                }
            });
            assertTrue(GameGifInfo.parseFrom(window[0].getByteArrayExtra("GameGifInfo")).getCode().startsWith("G501"));
        } finally {
            UserManager.getInstance().logout();
        }
    }
}
