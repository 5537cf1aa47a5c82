package com.alnoVo.View.UserModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/**
 * "download" hands the partner store's APK to the system download manager; once it has finished, the next
 * tap installs it.
 */
@RunWith(RobolectricTestRunner.class)
public class WhatIsGuopanActivityTest {

    @Test
    public void downloadIsEnqueuedOnce() {
        WhatIsGuopanActivity activity = Robolectric.buildActivity(WhatIsGuopanActivity.class).setup().get();
        activity.guopan(null);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        long id = PreferenceManager.getDefaultSharedPreferences(activity).getLong("GuoPanDownloadId", -1);
        assertTrue(id >= 0);
        assertEquals("https://www.storeapp.example/storeapp.apk", shadowOf(downloads.getRequest(id)).getUri().toString());

        shadowOf(downloads.getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        activity.guopan(null);
        assertEquals("下载完成，进行安装", ShadowToast.getTextOfLatestToast());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertTrue(install.getData().getPath().endsWith("storeapp.apk"));
    }
}
