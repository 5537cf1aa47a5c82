package com.alnoVo.View;

import static com.alnoVo.StubServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alnoVo.StubServerRule;
import com.alnoVo.Utils.ClickStats;
import com.protocol.model.GameSoftObject;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The tool list shows the tool apps from the stand-in's encrypted old-stack reply; a tap opens the detail
 * (the tool's package, size and download address) and is counted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = xxApplication.class)
public class ToolListActivityTest {
    @Rule public StubServerRule server = new StubServerRule();

    @Test
    public void toolsShowAndOpenDetail() throws Exception {
        final ToolListActivity activity = Robolectric.buildActivity(ToolListActivity.class).setup().get();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ToolListActivity.toolAdapter.getCount() == 4;
            }
        });
        assertTrue(Texts.of(activity.listView).contains("录屏大师"));
        activity.listView.performItemClick(null, activity.listView.getHeaderViewsCount() + 1, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(LauncherDownloadDetailActivity.class.getName(), detail.getComponent().getClassName());
        GameSoftObject tool = GameSoftObject.parseFrom(detail.getByteArrayExtra("message"));
        assertEquals("录屏大师", tool.getGameInfo().getBaseInfo().getName());
        assertEquals("com.example.tools.recorder", tool.getPackageName());
        assertEquals(15728640, tool.getGameInfo().getBaseInfo().getFileInfo().getSize());
        assertEquals("http://api.games.example/files/recorder.apk", tool.getGameInfo().getBaseInfo().getFileInfo().getUrl());
        assertEquals(1, ClickStats.getCount("tool|" + (activity.listView.getHeaderViewsCount() + 2) + "|com.example.tools.recorder"));
    }
}
