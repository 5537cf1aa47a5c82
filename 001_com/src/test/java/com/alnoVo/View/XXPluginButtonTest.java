package com.alnoVo.View;

import static com.alnoVo.StubServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.alnoVo.DanMuKu.Main.DanMuKuService;
import com.alnoVo.DanMuKu.Main.FloatViewManager;
import com.alnoVo.R;
import com.alnoVo.StubServerRule;
import com.alnoVo.data.InstallChecker;
import com.google.protobuf.TextFormat;
import com.proto.model.GameSoftData;
import com.zalraRel.XXProto.XXGameCenter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The floating window from its button: the assist tab of the game detail (as the star fleet banner opens it) shows the
 * assist's XXPluginButton; for a game on the device a tap starts DanMuKuService (the floating window
 * shows); for a game not on the device a tap downloads and unpacks the assist, which then shows as installed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = xxApplication.class)
public class XXPluginButtonTest {
    @Rule public StubServerRule server = new StubServerRule();

    @After
    public void stop() {
        if (DanMuKuService.instance != null) {
            DanMuKuService.instance.stopGameService();
        }
    }

    @Test
    public void tapForInstalledGameStartsFloatingWindow() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.games.starfleet";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        TextView label = label(open());
        assertEquals("安装", label.getText().toString());

        label.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DanMuKuService.class.getName(), started.getComponent().getClassName());
        assertEquals(DanMuKuService.START_MODE, started.getIntExtra(DanMuKuService.EXTRA_START_MODE, 0));
        assertEquals(2001, GameSoftData.parseFrom(started.getByteArrayExtra("GameSoftDataV2")).getPluginId(0));
        Robolectric.buildService(DanMuKuService.class, started).create().startCommand(0, 1);
        assertTrue(FloatViewManager.homeView.isAttachedToWindow());
    }

    @Test
    public void tapForGameNotOnDeviceInstallsAssist() throws Exception {
        final LauncherDownloadDetailActivity activity = open();
        final TextView label = label(activity);
        label.performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return label.getText().toString().equals("已安装");
            }
        });
        assertEquals("1.1", new InstallChecker(activity).get(2001).getInfo().getVersion());
        assertTrue(new File(activity.getApplicationInfo().dataDir, "app_plugin/2001/main.lua").exists());
    }

    /** The game detail as the star fleet banner slide opens it (the game, with its assist 2001). */
    private static LauncherDownloadDetailActivity open() throws Exception {
        XXGameCenter.ResponseXXDataList.Builder banners = XXGameCenter.ResponseXXDataList.newBuilder();
        TextFormat.merge(new String(Files.readAllBytes(Paths.get("../stubs/server/data/banners.textproto")),
                StandardCharsets.UTF_8), banners);
        Intent intent = new Intent().putExtra("message", banners.getXxDataObjects(0).toByteArray());
        return Robolectric.buildActivity(LauncherDownloadDetailActivity.class, intent).setup().get();
    }

    private static TextView label(LauncherDownloadDetailActivity activity) {
        return (TextView) activity.assistTabView.findViewById(R.id.plugin_button).findViewById(R.id.xx_widget_plugin_button_tv);
    }
}
