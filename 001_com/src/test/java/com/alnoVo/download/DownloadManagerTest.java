package com.alnoVo.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alnoVo.R;
import com.alnoVo.StubServerRule;
import com.alnoVo.DialogView.DialogHelper;
import com.alnoVo.View.xxApplication;
import com.alnoVo.database.DownloadDatabase;
import com.alnoVo.net.DownloadTask;
import com.alnoVo.proto.DownloadProto.SoftData;
import com.google.protobuf.TextFormat;
import com.proto.model.SoftItem;
import com.protocol.message.DataListResponse;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Downloads: "install game" in the install dialog fetches the game's file from the stand-in into the
 * download dir with progress on the way, and cancelling the task removes its file and row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = xxApplication.class)
public class DownloadManagerTest {
    @Rule public StubServerRule server = new StubServerRule();

    @Test
    public void installDialogDownloadsGameAndCancelRemovesIt() throws Exception {
        SoftData game = smallestGame();
        long size = game.getBaseInfo().getFileInfo().getFileSize();
        final String key = DownloadTask.createTag(game);
        final List<int[]> progress = new ArrayList<int[]>();
        DownloadManager.addListener(new TaskListener() {
            @Override
            public void onTaskEvent(EventType type, String taskId) {
                DownloadTask task = DownloadManager.getTask(taskId);
                if (key.equals(taskId) && task != null && task.state == 0) {
                    progress.add(new int[]{task.currentSize, task.totalSize});
                }
            }
        });

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogHelper.showInstallDialog(activity, "请先安装游戏", SoftItem.newBuilder()
                .setPackageName(game.getPackageName()).setSoftData(game).build(), null);
        ShadowDialog.getLatestDialog().findViewById(R.id.xx_dialog_positive).performClick();

        DownloadTask task = DownloadManager.getTask(key);
        for (int i = 0; i < 3000 && task.state != 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(2, task.state);
        String url = game.getBaseInfo().getFileInfo().getDownloadUrl();
        assertEquals(new File(xxApplication.downloadDir, url.substring(url.lastIndexOf('/') + 1)), task.file);
        assertEquals(size, task.file.length());
        assertEquals(size, task.currentSize);
        assertTrue(progress.size() > 0);
        int[] first = progress.get(0);
        assertTrue(first[0] < first[1] && first[1] == size);
        assertNotNull(new DownloadDatabase(activity).find(key));

        DownloadManager.cancelTask(key);
        for (int i = 0; i < 100 && task.file.exists(); i++) {
            Thread.sleep(20);
        }
        assertFalse(task.file.exists());
        assertNull(new DownloadDatabase(activity).find(key));
        assertNull(DownloadManager.getTask(key));
    }

    /** A file sent without its length (chunked) is downloaded to its end. */
    @Test
    public void fileWithoutLengthFinishes() throws Exception {
        SoftData game = smallestGame();
        HttpServer chunked = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        chunked.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(new byte[1000]);
            exchange.close();
        });
        chunked.start();
        System.setProperty("server", "http://127.0.0.1:" + chunked.getAddress().getPort());
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            DialogHelper.showInstallDialog(activity, "请先安装游戏", SoftItem.newBuilder()
                    .setPackageName(game.getPackageName()).setSoftData(game).build(), null);
            ShadowDialog.getLatestDialog().findViewById(R.id.xx_dialog_positive).performClick();
            DownloadTask task = DownloadManager.getTask(DownloadTask.createTag(game));
            for (int i = 0; i < 500 && (task.state == 0 || task.state == 7); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(2, task.state);
            assertEquals(1000, task.file.length());
        } finally {
            DownloadManager.cancelTask(DownloadTask.createTag(game));
            chunked.stop(0);
        }
    }

    /** The game of the stand-in's catalogue with the smallest file. */
    private static SoftData smallestGame() throws Exception {
        DataListResponse.Builder catalogue = DataListResponse.newBuilder();
        TextFormat.merge(new String(Files.readAllBytes(Paths.get("../stubs/server/data/games.textproto")),
                StandardCharsets.UTF_8), catalogue);
        SoftData smallest = null;
        for (SoftData soft : catalogue.getSoftList()) {
            if (smallest == null || soft.getBaseInfo().getFileInfo().getFileSize() < smallest.getBaseInfo().getFileInfo().getFileSize()) {
                smallest = soft;
            }
        }
        return smallest;
    }
}
