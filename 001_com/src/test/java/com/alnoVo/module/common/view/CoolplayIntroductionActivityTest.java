package com.alnoVo.module.common.view;

import static com.alnoVo.StubServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.StubServerRule;
import com.alnoVo.View.xxApplication;
import com.alnoVo.download.DownloadManager;
import com.alnoVo.net.DownloadTask;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The intro page shows the online config's introduction and the features, and once the
 * companion app's download data has come, its download button, which starts the companion's download.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = xxApplication.class)
public class CoolplayIntroductionActivityTest {
    @Rule public StubServerRule server = new StubServerRule();

    @Test
    public void introShowsAndDownloads() throws Exception {
        final CoolplayIntroductionActivity activity = Robolectric.buildActivity(CoolplayIntroductionActivity.class).setup().get();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return activity.mLayoutContent.getParent() != null
                        && activity.mTextIntroduction.getText().toString().startsWith("进阶版为高级玩家打造");
            }
        });
        assertTrue(activity.mTextDescription.getText().toString().contains("专线极速：独享高速服务器"));
        assertEquals("下载", ((TextView) activity.mButtonDownload.findViewById(R.id.text)).getText().toString());

        String tag = activity.mButtonDownload.getDownloadTag();
        try {
            activity.mButtonDownload.performClick();
            Dialog mobileData = ShadowDialog.getLatestDialog();
            if (mobileData != null && mobileData.isShowing()) {
                mobileData.findViewById(R.id.xx_dialog_positive).performClick();
            }
            DownloadTask task = DownloadManager.getTask(tag);
            assertEquals("companion.apk", task.file.getName());
        } finally {
            DownloadManager.cancelTask(tag);
        }
    }
}
