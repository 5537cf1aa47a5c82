package com.alnoVo.View;

import static com.alnoVo.StubServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import com.alnoVo.DanMuKu.Tool.JsBridge;
import com.alnoVo.StubServerRule;
import com.alnoVo.download.DownloadManager;
import com.game.proto.BannerData;
import com.protocol.model.GameSoftObject;
import com.tencent.android.tpush.XGPushManager;
import com.zalraRel.XXPBUtility.XXTea;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The events list opens an event page whose download bar starts the game's download and whose script opens
 * the game's detail; a link to another site opens in the browser. A push click opens the events screen,
 * which carries out the pushed banner and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = xxApplication.class)
public class ActionActivityTest {
    @Rule public StubServerRule server = new StubServerRule();

    @Test
    public void eventPageDownloadBarStartsDownload() throws Exception {
        final ActionActivity list = Robolectric.buildActivity(ActionActivity.class).setup().get();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.adapter.getCount() == 3;
            }
        });
        assertTrue(Texts.of(list.listView).contains("新游首发"));
        list.listView.performItemClick(null, 2, 0);
        Intent page = shadowOf(list).getNextStartedActivity();
        assertEquals(ActionDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://api.games.example/action/2.html", page.getStringExtra("Url_Key"));

        ActionDetailActivity detail = Robolectric.buildActivity(ActionDetailActivity.class, page).setup().get();
        assertEquals("http://api.games.example/action/2.html", shadowOf(detail.webView).getLastLoadedUrl());
        detail.downloadController.performClick();
        assertNotNull(DownloadManager.getTask(detail.taskKey));
        assertEquals(DownloadState.DOWNLOADING, detail.downloadController.downloadState);
        DownloadManager.cancelTask(detail.taskKey);

        ((JsBridge) shadowOf(detail.webView).getJavascriptInterface("GPP")).call("goToGameZone", "", "");
        shadowOf(Looper.getMainLooper()).idle();
        Intent zone = shadowOf(detail).getNextStartedActivity();
        assertEquals(LauncherDownloadDetailActivity.class.getName(), zone.getComponent().getClassName());
        assertEquals("龙之谷地", GameSoftObject.parseFrom(zone.getByteArrayExtra("message")).getGameInfo().getBaseInfo().getName());

        // A link to another site opens in the browser, not in the page that holds the bridge.
        shadowOf(detail.webView).getWebViewClient().shouldOverrideUrlLoading(detail.webView, "http://news.example/story");
        assertEquals("http://api.games.example/action/2.html", shadowOf(detail.webView).getLastLoadedUrl());
        assertEquals("http://news.example/story", shadowOf(detail).getNextStartedActivity().getDataString());

        // An event without a game opens its page with no download bar.
        list.listView.performItemClick(null, 3, 0);
        ActionDetailActivity plain = Robolectric.buildActivity(ActionDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("http://api.games.example/action/1.html", shadowOf(plain.webView).getLastLoadedUrl());
        assertEquals(View.GONE, plain.downloadController.getVisibility());
    }

    @Test
    public void pushClickCarriesOutTheBanner() throws Exception {
        byte[] banner = BannerData.newBuilder().setTitle("暑期大作").setUrl("http://api.games.example/action/1.html").build()
                .toByteArray();
        byte[] key = "BANNER_KEY_PLACEHOLDER".getBytes();
        String payload = Base64.encodeToString(XXTea.XXTeaEncrypt(banner, banner.length, key), Base64.NO_WRAP);
        Intent click = new Intent().putExtra(XGPushManager.EXTRA_CLICKED, true).putExtra("title", "活动")
                .putExtra("custom_content", new JSONObject().put("BannerData", payload).toString());
        ActionActivity activity = Robolectric.buildActivity(ActionActivity.class, click).setup().get();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getDataString().startsWith("http://api.games.example/action/1.html?userinfo="));
        assertTrue(activity.isFinishing());
    }
}
