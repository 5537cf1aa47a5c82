package com.alnoVo.module.game.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnoVo.Model.GameLaunchItem;
import com.alnoVo.R;
import com.alnoVo.data.GameLaunchHelper;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The quick launch editor lists installed games; up to 8 are added, the 9th is refused, one is removed,
 * the order changed, and the list is saved when the screen pauses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class QuickLaunchEditActivityTest {

    @Test
    public void addEightReorderRemoveSaves() throws Exception {
        ActivityController<QuickLaunchEditActivity> controller = Robolectric.buildActivity(QuickLaunchEditActivity.class);
        for (int i = 0; i < 9; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.example.game" + i;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            info.applicationInfo.nonLocalizedLabel = "Game " + i;
            shadowOf(controller.get().getPackageManager()).installPackage(info);
        }
        QuickLaunchEditActivity activity = controller.setup().get();
        View list = activity.findViewById(R.id.xx_activity_quick_launch_recycler_view);
        for (int i = 0; i < 9; i++) {
            View add = waitFor(list, R.id.xx_item_launch_edit_local_add);
            assertNotNull("installed game row " + i, add);
            add.performClick();
            Thread.sleep(550);
            shadowOf(Looper.getMainLooper()).idle();
        }
        TextView count = (TextView) activity.findViewById(R.id.xx_launch_edit_sort_count);
        assertTrue(count.getText().toString().contains("8/8"));
        assertNotNull("more than 8 is refused with a dialog", ShadowDialog.getLatestDialog());

        ArrayList<GameLaunchItem> items = activity.sortView.getSortAdapter().getItems();
        String first = items.get(0).getPackageName();
        String second = items.get(1).getPackageName();
        activity.sortView.getSortAdapter().moveItem(0, 1);
        View delete = waitFor(list, R.id.xx_item_launch_edit_sort_delete);
        delete.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(count.getText().toString().contains("7/8"));

        controller.pause();
        ArrayList<GameLaunchItem> saved = new GameLaunchHelper(activity).getLaunchItems();
        assertEquals(7, saved.size());
        assertEquals(first, saved.get(0).getPackageName());
        for (GameLaunchItem item : saved) {
            assertTrue(!item.getPackageName().equals(second));
        }
    }

    private static View waitFor(View root, int id) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            // The list is laid out by hand, tall enough for every row.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 1600);
            View found = find(root, id);
            if (found != null) {
                return found;
            }
            Thread.sleep(100);
        }
        return null;
    }

    private static View find(View view, int id) {
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
