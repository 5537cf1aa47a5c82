package com.alnoVo.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.data.LocalGameStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The add-game screen lists installed apps; the ticked ones are saved to the local game store and the
 * screen returns RESULT_OK so the game list reloads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AddMyGameListActivityTest {

    @Test
    public void tickedAppsAreSaved() {
        ActivityController<AddMyGameListActivity> controller = Robolectric.buildActivity(AddMyGameListActivity.class);
        for (int i = 0; i < 3; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.example.app" + i;
            info.versionName = "1." + i;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            info.applicationInfo.nonLocalizedLabel = "App " + i;
            shadowOf(controller.get().getPackageManager()).installPackage(info);
        }
        AddMyGameListActivity activity = controller.setup().get();
        ListView list = (ListView) activity.findViewById(R.id.my_app_list);
        assertEquals(3, list.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the list is on screen", list.getHeight() > 0);

        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 2, 2);
        TextView footer = (TextView) activity.findViewById(R.id.view_app_addmygame_footer_text);
        assertEquals("添加(2)", footer.getText().toString());

        activity.findViewById(R.id.bottom).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        LocalGameStore store = new LocalGameStore(activity);
        assertNotNull(store.findGame("com.example.app0"));
        assertNull(store.findGame("com.example.app1"));
        assertEquals("App 2", store.findGame("com.example.app2").name);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
