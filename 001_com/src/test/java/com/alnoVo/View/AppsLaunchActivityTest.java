package com.alnoVo.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The desktop shortcut screen tells the user to use the client, opens the "my games" page and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AppsLaunchActivityTest {

    @Test
    public void shortcutOpensMyGames() {
        AppsLaunchActivity activity = Robolectric.buildActivity(AppsLaunchActivity.class).setup().get();

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("已暂停服务，请进入"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.alnoVo.View.MyGameActivityV2", next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
