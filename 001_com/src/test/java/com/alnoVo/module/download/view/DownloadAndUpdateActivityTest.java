package com.alnoVo.module.download.view;

import static com.alnoVo.StubServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alnoVo.R;
import com.alnoVo.StubServerRule;
import com.alnoVo.View.xxApplication;
import com.alnoVo.database.DownloadDatabase;
import com.alnoVo.download.DownloadManager;
import com.alnoVo.net.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The download manager's update tab lists the installed games with a newer version, "update
 * all" downloads them, the download tab lists the tasks, and deleting one (after the confirmation) removes its file
 * and row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = xxApplication.class)
public class DownloadAndUpdateActivityTest {
    @Rule public StubServerRule server = new StubServerRule();

    @Test
    public void updatesAreListedUpdatedAllAndDeleted() throws Exception {
        install("com.example.games.starfleet", "2.0");
        install("com.example.games.kingdoms", "1.5");
        install("com.example.games.match", "9.0");
        final DownloadAndUpdateActivity activity = Robolectric.buildActivity(DownloadAndUpdateActivity.class,
                new Intent().putExtra("INTENT_KEY_DOWNLOAD_AND_UPDATE_TAB_POSITION", 1)).setup().get();
        final RecyclerView updates = (RecyclerView) activity.findViewById(R.id.xx_update_list);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return updates.getAdapter().getItemCount() == 2;
            }
        });
        View updateAll = activity.findViewById(R.id.xx_widget_topbar_right);
        assertEquals(View.VISIBLE, updateAll.getVisibility());

        updateAll.performClick();
        final List<DownloadTask> tasks = new ArrayList<DownloadTask>(DownloadManager.getTasks().values());
        assertEquals(2, tasks.size());
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return tasks.get(0).state == 2 && tasks.get(1).state == 2;
            }
        });

        final RecyclerView downloads = (RecyclerView) activity.findViewById(R.id.xx_download_list);
        assertEquals(2, downloads.getAdapter().getItemCount());
        DownloadTask first = tasks.get(0);
        File file = first.file;
        downloads.measure(0, 0);
        downloads.layout(0, 0, 480, 800);
        downloads.getChildAt(0).findViewById(R.id.xx_item_download_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.xx_dialog_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return downloads.getAdapter().getItemCount() == 1;
            }
        });
        Thread.sleep(200);
        assertFalse(file.exists());
        assertNull(new DownloadDatabase(activity).find(first.getTag()));
        DownloadManager.cancelTask(tasks.get(1).getTag());
    }

    private static void install(String packageName, String versionName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = versionName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
