package com.alnoVo.module.common.view;

import static com.alnoVo.StubServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.StubServerRule;
import com.alnoVo.View.xxApplication;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * U11: the intro page shows the online config's introduction and the features, and once the
 * companion app's download data has come, its download button.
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
    }
}
