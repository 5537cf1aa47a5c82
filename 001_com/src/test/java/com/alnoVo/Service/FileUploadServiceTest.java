package com.alnoVo.Service;

import static com.alnoVo.StubServerRule.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.alnoVo.StubServerRule;
import com.alnoVo.View.xxApplication;
import com.alnoVo.aidl.UploadListener;
import com.alnoVo.aidl.UploadServiceStub;
import com.alnoVo.aidl.UserVideo;
import com.alnoVo.net.http.HttpClient;
import com.veltevio.user.model.UserManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Bind FileUploadService, set a listener, add a video → its file reaches the stand-in in parts
 * with progress reported; a task cancelled after its first part stops; a logged-out upload is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = xxApplication.class)
public class FileUploadServiceTest {
    @Rule public StubServerRule server = new StubServerRule();
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private final List<String> events = new CopyOnWriteArrayList<String>();
    private UploadServiceStub service;
    private File video;
    private byte[] bytes;

    @Before
    public void bindAndMakeVideo() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileUploadService.class);
        service = (UploadServiceStub) Robolectric.buildService(FileUploadService.class, intent).create().get().onBind(intent);
        bytes = new byte[300 * 1024];
        new Random(7).nextBytes(bytes);
        video = folder.newFile("clip.mp4");
        FileOutputStream out = new FileOutputStream(video);
        out.write(bytes);
        out.close();
    }

    @After
    public void logOut() {
        UserManager.getInstance().logout();
    }

    private UserVideo addVideo(UploadListener listener) {
        service.setUploadListener(listener);
        UserVideo userVideo = new UserVideo();
        userVideo.setVideoPath(video.getPath());
        service.addUploadTask(userVideo);
        return userVideo;
    }

    private void waitForEvent(final String prefix) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !events.isEmpty() && events.get(events.size() - 1).startsWith(prefix);
            }
        });
    }

    private class Recorder implements UploadListener {
        public void onProgress(String path, int progress) {
            events.add("progress " + progress);
        }

        public void onSuccess(String path, String url) {
            events.add("success " + url);
        }

        public void onFailure(String path, int code) {
            events.add("failure " + code);
        }

        public void onCancel(String path) {
            events.add("cancel");
        }
    }

    private static byte[] fetch(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(HttpClient.resolve(url)).openConnection();
        if (conn.getResponseCode() != 200) {
            return null;
        }
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int count;
        while ((count = in.read(buf)) != -1) {
            out.write(buf, 0, count);
        }
        return out.toByteArray();
    }

    @Test
    public void uploadReachesServerWithProgress() throws Exception {
        StubServerRule.logIn("test", "123456");
        addVideo(new Recorder());
        waitForEvent("success");

        assertEquals("[progress 21, progress 42, progress 64, progress 85, progress 100]",
                events.subList(0, events.size() - 1).toString());
        String url = events.get(events.size() - 1).substring("success ".length());
        assertArrayEquals(bytes, fetch(url));
    }

    @Test
    public void cancelledTaskStops() throws Exception {
        StubServerRule.logIn("test", "123456");
        final int uin = UserManager.getLoginData().getUin().intValue();
        addVideo(new Recorder() {
            @Override
            public void onProgress(String path, int progress) {
                super.onProgress(path, progress);
                service.cancel(path, uin);
            }
        });
        waitForEvent("cancel");

        assertEquals("[progress 21, cancel]", events.toString());
        assertNull(fetch("http://api.games.example/video/file?uin=" + uin + "&name=clip.mp4"));
    }

    @Test
    public void loggedOutUploadIsRefused() throws Exception {
        addVideo(new Recorder());
        waitForEvent("failure");

        assertEquals("[failure 1004]", events.toString());
    }
}
