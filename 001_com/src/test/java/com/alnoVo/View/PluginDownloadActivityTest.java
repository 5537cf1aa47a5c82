package com.alnoVo.View;

import static com.alnoVo.StubServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.alnoVo.DBHelper.UserPluginDao;
import com.alnoVo.DialogView.DefaultPluginWindowActivity;
import com.alnoVo.R;
import com.alnoVo.StubServerRule;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The customised build's notice opens its default plugin's detail (assistID), which
 * the stand-in describes; "download" fetches the plugin's ZIP, which is unpacked into the plugin folder and kept as
 * an installed plugin.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = xxApplication.class)
public class PluginDownloadActivityTest {
    @Rule public StubServerRule server = new StubServerRule();

    @Test
    public void defaultPluginIsShownDownloadedAndUnpacked() throws Exception {
        DefaultPluginWindowActivity notice = Robolectric.buildActivity(DefaultPluginWindowActivity.class).setup().get();
        notice.ok(null);
        Intent detail = shadowOf(notice).getNextStartedActivity();
        assertEquals(PluginDownloadActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(100, detail.getIntExtra("assistID", 0));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final PluginDownloadActivity activity = Robolectric.buildActivity(PluginDownloadActivity.class, detail).setup().get();
        final TextView name = (TextView) activity.findViewById(R.id.pluginName);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "定制版默认辅助".equals(name.getText().toString());
            }
        });

        activity.findViewById(R.id.downloadplugin_app).performClick();
        final UserPluginDao plugins = new UserPluginDao(activity);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return plugins.find(100) != null;
            }
        });
        File script = new File(activity.getApplicationInfo().dataDir, "app_plugin/100/main.lua");
        assertTrue(script.getPath(), script.exists());
    }
}
