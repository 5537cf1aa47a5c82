package com.alnoVo.common.widget;

import static com.alnoVo.StubServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.alnoVo.R;
import com.alnoVo.StubServerRule;
import com.alnoVo.View.xxApplication;
import com.alnoVo.download.DownloadManager;
import com.alnoVo.net.DownloadTask;
import com.google.protobuf.TextFormat;
import com.protocol.message.DataListResponse;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * On a mobile network the first download asks once (continue on mobile data), later ones start at once; a
 * finished download's button asks the installer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = xxApplication.class)
public class XXDownloadButtonTest {
    @Rule public StubServerRule server = new StubServerRule();

    @Test
    public void mobileNetworkAsksOnceAndFinishedInstalls() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        DataListResponse.Builder games = DataListResponse.newBuilder();
        TextFormat.merge(new String(Files.readAllBytes(Paths.get("../stubs/server/data/game_versions.textproto")),
                StandardCharsets.UTF_8), games);

        final XXDownloadButton first = new XXDownloadButton(activity);
        first.setSoftData(games.getSoft(0));
        first.performClick();
        assertNull(DownloadManager.getTask(first.getDownloadTag()));
        ShadowDialog.getLatestDialog().findViewById(R.id.xx_dialog_positive).performClick();
        final DownloadTask task = DownloadManager.getTask(first.getDownloadTag());
        assertNotNull(task);

        XXDownloadButton second = new XXDownloadButton(activity);
        second.setSoftData(games.getSoft(1));
        ShadowDialog.reset();
        second.performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertNotNull(DownloadManager.getTask(second.getDownloadTag()));

        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return task.state == 2;
            }
        });
        first.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent installer = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        DownloadManager.cancelTask(first.getDownloadTag());
        DownloadManager.cancelTask(second.getDownloadTag());
    }
}
