package com.alnoVo.Provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.alnoVo.DBHelper.UserGameDao;
import com.alnoVo.StubServerRule;
import com.alnoVo.View.MainActivity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The scan at start: of the installed apps, the two the server knows as games are stored in the
 * local game table and counted in the toast.
 */
@RunWith(RobolectricTestRunner.class)
public class GamesFilterTest {
    @Rule public StubServerRule server = new StubServerRule();

    @Test
    public void installedGamesAreStoredAndCounted() throws Exception {
        install("com.example.games.starfleet", "星际远征", "2.0");
        install("com.example.games.kingdoms", "三国策略", "1.5");
        install("com.example.tools.notes", "便签", "3.1");

        Robolectric.buildActivity(MainActivity.class).setup();
        long end = System.currentTimeMillis() + 10000;
        while (!ShadowToast.showedToast("2个游戏，0个更新项") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(ShadowToast.showedToast("2个游戏，0个更新项"));

        Context context = RuntimeEnvironment.getApplication();
        UserGameDao dao = new UserGameDao(context);
        dao.findAllPackages();
        // Asked again, as the scan does, the store gives the same two packages.
        List<String> stored = dao.findAllPackages();
        assertEquals(2, stored.size());
        assertTrue(stored.contains("com.example.games.starfleet"));
        assertTrue(stored.contains("com.example.games.kingdoms"));
    }

    private static void install(String packageName, String label, String versionName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = versionName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
