package com.alnoVo.GameSpeed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnoVo.DanMuKu.plugin.apk.XXPluginBase;
import com.alnoVo.StubServerRule;
import com.alnoVo.server.GameSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The speed plugin connects to the game's speed socket; a speed picked on its panel is sent as
 * "<seq> 101 <speed>".
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class XXPluginSpeedTest {

    @Test
    public void pickedSpeedReachesTheGame() throws Exception {
        final GameSocket game = new GameSocket(0);
        try {
            Context context = RuntimeEnvironment.getApplication();
            XXPluginSpeed plugin = new XXPluginSpeed(context);
            plugin.init(game.port());
            StubServerRule.waitUntil(() -> XXPluginBase.getIpcController("xxp_speed") != null);
            View panel = plugin.getView(context, 1f, null);
            ViewGroup buttons = (ViewGroup) ((ViewGroup) panel).getChildAt(1);
            TextView twice = (TextView) buttons.getChildAt(1);
            assertEquals("2倍", twice.getText().toString());
            twice.performClick();
            StubServerRule.waitUntil(() -> game.lines().contains("1 101 2"));
            plugin.destroy();
        } finally {
            game.close();
        }
    }

    @Test
    public void noGameListeningGivesToast() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int port;
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        final boolean[] result = {true};
        XXPluginSpeed plugin = new XXPluginSpeed(context) {
            @Override
            protected void onInitResult(boolean success) {
                result[0] = success;
            }
        };
        plugin.init(port);
        StubServerRule.waitUntil(() -> !result[0]);
        ViewGroup buttons = (ViewGroup) ((ViewGroup) plugin.getView(context, 1f, null)).getChildAt(1);
        buttons.getChildAt(2).performClick();
        assertEquals("未连接到游戏", ShadowToast.getTextOfLatestToast());
    }
}
