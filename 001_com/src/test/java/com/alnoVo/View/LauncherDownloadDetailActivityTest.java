package com.alnoVo.View;

import static com.alnoVo.StubServerRule.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnoVo.DBHelper.UserPluginDao;
import com.alnoVo.DialogView.UserCommentLoginErrorWindowActivity;
import com.alnoVo.R;
import com.alnoVo.StubServerRule;
import com.alnoVo.download.DownloadManager;
import com.alnoVo.net.DownloadTask;
import com.google.protobuf.TextFormat;
import com.protocol.model.CommentInfo;
import com.protocol.model.GameSoftObject;
import com.veltevio.user.model.UserManager;
import com.zalraRel.XXProto.XXGameCenter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A banner slide's game opens the game detail with its tabs; a screenshot opens the
 * full-screen pager at that picture; the game downloads, pauses, resumes (the download list shows it finished) and
 * asks the installer; the assist's ZIP is unpacked and the assist installed; a comment needs a log-in, an empty one is refused, a posted one shows in the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = xxApplication.class)
public class LauncherDownloadDetailActivityTest {
    @Rule public StubServerRule server = new StubServerRule();

    @Test
    public void bannerSlideOpensDetailAndScreenshotOpensPager() throws Exception {
        final LauncherDownloadDetailActivity activity = open(slide(0));
        assertEquals("星际远征", ((TextView) activity.findViewById(R.id.game_name)).getText().toString());
        assertEquals("52.4M", ((TextView) activity.findViewById(R.id.game_size)).getText().toString());
        assertEquals(1, activity.currentTab);
        assertEquals("星际策略新作", ((TextView) activity.gameTabView.findViewById(R.id.introduce_text)).getText().toString());

        GridView pics = (GridView) activity.gameTabView.findViewById(R.id.gv_game_pics);
        drainStarted();
        pics.performItemClick(pics.getChildAt(0), 0, 0);
        Intent pager = shadowOf(activity).getNextStartedActivity();
        assertEquals(PicGetOnlineViewpagerActivity.class.getName(), pager.getComponent().getClassName());
        assertArrayEquals(new String[]{"http://api.games.example/pics/banner_starfleet.png"}, pager.getStringArrayExtra("urls"));

        String[] urls = {"http://api.games.example/pics/a.png", "http://api.games.example/pics/b.png", "http://api.games.example/pics/c.png"};
        PicGetOnlineViewpagerActivity pictures = Robolectric.buildActivity(PicGetOnlineViewpagerActivity.class,
                new Intent().putExtra("urls", urls).putExtra("position", 2)).setup().get();
        assertEquals(2, ((ViewPager) pictures.findViewById(R.id.viewpager_pic)).getCurrentItem());
        assertEquals("3/3", ((TextView) pictures.findViewById(R.id.tv_page)).getText().toString());
    }

    @Test
    public void downloadPausesResumesAndAsksInstaller() throws Exception {
        GameSoftObject.Builder game = GameSoftObject.newBuilder();
        TextFormat.merge("packageName: \"com.example.games.chess\" gameInfo { uid: 1010 baseInfo { name: \"象棋大师\" versionName: \"1.0\""
                + " fileInfo { url: \"http://api.games.example/files/chess.apk\" size: 15728640 } } }", game);
        final LauncherDownloadDetailActivity activity = open(game.build().toByteArray());
        final String key = LauncherDownloadDetailActivity.gameMarkName;
        try {
            activity.gameDownloadController.performClick();
            shadowOf(Looper.getMainLooper()).runOneTask();
            final DownloadTask task = DownloadManager.getTask(key);
            assertEquals(DownloadState.DOWNLOADING, activity.gameDownloadController.downloadState);
            // The tap on the button, handled before the progress the download posted meanwhile.
            Thread.sleep(1100);
            activity.downloadHandler.dispatchMessage(Message.obtain(activity.downloadHandler, 106));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(3, task.state);
            assertEquals(DownloadState.STOPING, activity.gameDownloadController.downloadState);

            Thread.sleep(1100);
            activity.gameDownloadController.performClick();
            waitUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return activity.gameDownloadController.downloadState == DownloadState.DOWNLOADFINISH;
                }
            });
            assertEquals(15728640, task.file.length());
            // The download list shows it finished, to install.
            DownloadManagerActivity downloads = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
            View row = ((ListView) downloads.findViewById(R.id.download_manager_list)).getAdapter().getView(0, null, null);
            assertEquals("安装", ((TextView) row.findViewById(R.id.downloadSwitch)).getText().toString());

            Thread.sleep(1100);
            drainStarted();
            activity.gameDownloadController.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent installer = shadowOf(activity.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, installer.getAction());
            assertEquals("application/vnd.android.package-archive", installer.getType());
        } finally {
            DownloadManager.cancelTask(key);
        }
    }

    @Test
    public void assistDownloadIsUnpackedAndInstalled() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.games.starfleet";
        installed.versionName = "1.2.0";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        GameSoftObject.Builder game = GameSoftObject.newBuilder();
        TextFormat.merge("packageName: \"com.example.games.starfleet\" gameInfo { uid: 1001 baseInfo { name: \"星际远征\" packageName: \"com.example.games.starfleet\" }}"
                + " pluginInfo { uid: 2001 baseInfo { name: \"星际远征辅助\" versionName: \"1.1\""
                + " fileInfo { url: \"http://api.games.example/files/starfleet_assist_1.1.zip\" size: 4096 } } }", game);
        final LauncherDownloadDetailActivity activity = open(game.build().toByteArray());
        activity.findViewById(R.id.downloadAssist_button).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return activity.loadingLayout.getVisibility() == View.GONE;
            }
        });
        assertEquals("已安装辅助", activity.downloadAssistButton.getText().toString());
        assertEquals("1.1", new UserPluginDao(activity).find(2001).getMessage().getSbInfo().getVersion());
        assertTrue(new File(activity.getApplicationInfo().dataDir, "app_plugin/2001/main.lua").exists());
    }

    @Test
    public void commentNeedsLoginRefusesEmptyAndIsPosted() throws Exception {
        final LauncherDownloadDetailActivity activity = open(slide(0));
        activity.findViewById(R.id.comment_detail).performClick();
        afterDelay();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return activity.commentList.size() == 2;
            }
        });
        TextView edit = (TextView) activity.findViewById(R.id.et_comment);
        drainStarted();
        activity.findViewById(R.id.btn_send_comment).performClick();
        assertEquals(UserCommentLoginErrorWindowActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        StubServerRule.logIn("test", "123456");
        try {
            edit.setText("  ");
            activity.findViewById(R.id.btn_send_comment).performClick();
            assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());

            edit.setText("新赛季很好玩");
            activity.findViewById(R.id.btn_send_comment).performClick();
            waitUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return ShadowToast.showedToast("评论成功");
                }
            });
            afterDelay();
            waitUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return activity.commentList.size() == 3;
                }
            });
            CommentInfo newest = (CommentInfo) activity.commentList.get(0);
            assertEquals("新赛季很好玩", newest.getContent());
            assertEquals("test", newest.getNickName());
        } finally {
            UserManager.getInstance().logout();
        }
    }

    /** Forgets the screens started so far (by other requests' late answers too). */
    private static void drainStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /** Runs what the screen posted with a delay (its requests go out 500 ms later). */
    private static void afterDelay() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static LauncherDownloadDetailActivity open(byte[] message) {
        Intent intent = new Intent().putExtra("message", message).putExtra("isFromWeb", true);
        return Robolectric.buildActivity(LauncherDownloadDetailActivity.class, intent).setup().get();
    }

    /** The bytes of the stand-in's banner slide i, as the carousel hands them to the detail. */
    private static byte[] slide(int i) throws Exception {
        XXGameCenter.ResponseXXDataList.Builder banners = XXGameCenter.ResponseXXDataList.newBuilder();
        TextFormat.merge(new String(Files.readAllBytes(Paths.get("../stubs/server/data/banners.textproto")),
                StandardCharsets.UTF_8), banners);
        return banners.getXxDataObjects(i).toByteArray();
    }
}
