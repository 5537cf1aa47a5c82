package com.alnoVo.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.alnoVo.DBHelper.UserPlayedGameDao;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Launching a game starts its launcher activity, the running check sees its process, and the
 * recorded play time reads back as text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OpenAppTest {

    @Test
    public void launchGameAndRecordPlayedTime() {
        Application app = RuntimeEnvironment.getApplication();
        String pkg = "com.example.game";
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName launcher = new ComponentName(pkg, pkg + ".LaunchActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);

        assertTrue(OpenApp.open(pkg, app));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(launcher, started.getComponent());

        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(pkg, 4321, new String[]{pkg});
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(process));
        assertTrue(CheckGameRunning.isRunning(app, pkg));
        assertFalse(CheckGameRunning.isRunning(app, "com.example.other"));

        assertEquals("未玩过游戏", new GetPlayedTime(app).get(pkg));
        new UserPlayedGameDao(app).add(pkg, 90);
        assertEquals("玩过1小时30分钟", new GetPlayedTime(app).get(pkg));
    }
}
