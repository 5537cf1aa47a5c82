package com.alnoVo.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.alnoVo.DBHelper.UserGameDao;
import com.alnoVo.DBHelper.UserPluginDao;
import com.alnoVo.R;
import com.alnoVo.View.MyGameActivityV2;
import com.alnoVo.View.MyGameActivityV2Test;
import com.alnoVo.data.LocalGameStore;
import com.zalraRel.XXProto.ZalraRel;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Starting a game from my games with its plugin switched on deploys the plugin's files (the
 * plist link in the cache) and runs the plugin, then opens the game; a plugin whose folder is broken
 * is dropped from the DB first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RunScriptToolTest {

    @Test
    public void startGameDeploysPlugin() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String pkg = "com.example.games.starfleet";
        MyGameActivityV2Test.installGame(app, pkg, "星际远征");
        new LocalGameStore(app).addGame("星际远征", pkg, "1.0", null);
        new UserGameDao(app).add("星际远征", "1.0", pkg, 1, 2001, new byte[0]);
        UserPluginDao plugins = new UserPluginDao(app);
        plugins.add(2001, plugin(2001, "星际远征辅助"));
        plugins.updateSwitch(2001, 1);
        plugins.add(2002, plugin(2002, "武侠江湖辅助"));
        File pluginDir = app.getDir("plugin", Context.MODE_PRIVATE);
        for (String name : new String[]{pkg + ".xxplist", "main.lua", "config.json"}) {
            new File(new File(pluginDir, "2001"), name).getParentFile().mkdirs();
            new File(new File(pluginDir, "2001"), name).createNewFile();
        }
        new File(pluginDir, "2002").mkdirs();

        MyGameActivityV2 activity = Robolectric.buildActivity(MyGameActivityV2.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.view_mygame_listview);
        list.layout(0, 0, 480, 2000);
        list.getChildAt(2).findViewById(R.id.view_mygame_item_start).performClick();

        assertNull(plugins.find(2002));
        assertTrue(new File(app.getCacheDir(), "plist.xx").exists());
        assertEquals("文件部署成功！", ShadowToast.getTextOfLatestToast());
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(pkg, game.getComponent().getPackageName());
    }

    private static ZalraRel.SoftwareObject plugin(int uid, String name) {
        return ZalraRel.SoftwareObject.newBuilder().setUID(uid)
                .setSbInfo(ZalraRel.SoftwareBaseInfo.newBuilder().setName(name).setVersion("1.0")).build();
    }
}
