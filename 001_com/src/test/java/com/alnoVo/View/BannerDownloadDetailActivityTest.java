package com.alnoVo.View;

import static com.alnoVo.StubServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnoVo.DBHelper.UserPluginDao;
import com.alnoVo.R;
import com.alnoVo.StubServerRule;
import com.alnoVo.Utils.SliderView.ContentParser;
import com.alnoVo.Utils.SliderView.SlideImageLayout;
import com.google.protobuf.TextFormat;
import com.zalraRel.XXProto.XXGameCenter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * A banner slide's tap and the banner detail: a slide with one picture opens the game detail, one with several the banner
 * detail, which shows the game with its assist and comment tabs and downloads the assist (unpacked, installed).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = xxApplication.class)
public class BannerDownloadDetailActivityTest {
    @Rule public StubServerRule server = new StubServerRule();

    @Test
    public void slideOpensDetailAndBannerDetailDownloadsAssist() throws Exception {
        XXGameCenter.ResponseXXDataList.Builder banners = XXGameCenter.ResponseXXDataList.newBuilder();
        TextFormat.merge(new String(Files.readAllBytes(Paths.get("../stubs/server/data/banners.textproto")),
                StandardCharsets.UTF_8), banners);
        ContentParser.recommandSoftList.clear();
        ContentParser.recommandSoftList.addAll(banners.getXxDataObjectsList());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SlideImageLayout slides = new SlideImageLayout(host);
        ViewGroup slide = (ViewGroup) slides.getSlideImageLayout("http://api.games.example/pics/banner_wuxia_1.png");
        slides.setPageIndex(0);
        slide.getChildAt(0).performClick();
        assertEquals(LauncherDownloadDetailActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        slides.setPageIndex(1);
        slide.getChildAt(0).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(BannerDownloadDetailActivity.class.getName(), detail.getComponent().getClassName());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        BannerDownloadDetailActivity activity = Robolectric.buildActivity(BannerDownloadDetailActivity.class, detail).setup().get();
        assertEquals("武侠江湖", ((TextView) activity.findViewById(R.id.game_name)).getText().toString());
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.pagerindicator);
        assertEquals(2, tabs.getChildCount());
        assertEquals("评论", ((TextView) tabs.getChildAt(1)).getText().toString());

        activity.findViewById(R.id.downloadapp_app).performClick();
        final UserPluginDao plugins = new UserPluginDao(activity);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return plugins.find(2005) != null;
            }
        });
        assertTrue(new File(activity.getApplicationInfo().dataDir, "app_plugin/2005/main.lua").exists());
    }
}
