package com.alnoVo.Receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.alnoVo.View.xxApplication;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * When the system download the app started (its id kept under GuoPanDownloadId) completes, the receiver says so
 * and hands the APK to the installer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = xxApplication.class)
public class SysTemDownloadCompleteBroadcastTest {

    @Test
    public void completedDownloadIsInstalled() {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getCacheDir(), "store.apk");
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse("http://api.games.example/files/store.apk"))
                .setDestinationUri(Uri.fromFile(apk));
        long id = downloads.enqueue(request);
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("GuoPanDownloadId", id).commit();

        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("下载完成，进行安装", ShadowToast.getTextOfLatestToast());
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(apk.getAbsolutePath(), installer.getData().getPath());
    }
}
