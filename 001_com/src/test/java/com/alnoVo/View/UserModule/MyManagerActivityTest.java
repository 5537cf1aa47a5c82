package com.alnoVo.View.UserModule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alnoVo.R;
import com.alnoVo.View.DownloadManagerActivity;
import com.alnoVo.View.MyAssistActivity;
import com.alnoVo.module.download.view.DownloadAndUpdateActivity;
import com.alnoVo.prefs.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The manager menu opens my plugins, the updates tab (red dot while an update waits) and the
 * download manager; my gifts needs a log-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MyManagerActivityTest {

    @Test
    public void menuOpensItsEntries() {
        PreferenceUtils.putBoolean("update_manager_need_update", true);
        MyManagerActivity activity = Robolectric.buildActivity(MyManagerActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.update_manager_tip).getVisibility());

        activity.findViewById(R.id.my_manager_gift).performClick();
        assertEquals("需要登录后才能查看", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.my_manager_plugin).performClick();
        assertEquals(MyAssistActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.my_manager_update).performClick();
        Intent updates = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadAndUpdateActivity.class.getName(), updates.getComponent().getClassName());
        assertEquals(1, updates.getIntExtra("INTENT_KEY_DOWNLOAD_AND_UPDATE_TAB_POSITION", 0));

        activity.findViewById(R.id.my_manager_download).performClick();
        assertEquals(DownloadManagerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
