package com.alnoVo.upload;

import android.content.Context;

import com.alnoVo.aidl.UploadListener;
import com.alnoVo.aidl.UserVideo;
import com.alnoVo.log.Logger;
import com.alnoVo.net.http.HttpClient;
import com.veltevio.user.model.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Uploads the user's video files to the server, one task at a time and each file in parts: every
 * part is POSTed to https://api.games.example/video/upload with the user's uin and login key, the
 * file's name, the part's offset and the file's size. After each part the listener hears the
 * progress, at the end success (the video's address) or failure. A cancelled task stops before its
 * next part.
 */
public class VideoUploader {
    private static final String TAG = "VideoUploader";
    private static final String UPLOAD_URL = "https://api.games.example/video/upload";
    static final int PART_SIZE = 64 * 1024;

    private static VideoUploader instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /** Tasks queued or running. */
    private final List<Task> tasks = new ArrayList<Task>();
    private volatile UploadListener uploadListener;
    private volatile boolean addNewTask = true;

    private VideoUploader() {
    }

    public static synchronized VideoUploader getInstance(Context context) {
        if (instance == null) {
            instance = new VideoUploader();
        }
        return instance;
    }

    /** Queues the video's file for upload, unless new tasks are refused or it is queued already. */
    public synchronized void addUploadTask(UserVideo userVideo) {
        int uin = UserManager.isLogin() ? UserManager.getLoginData().getUin().intValue() : 0;
        if (!addNewTask) {
            Logger.debug(TAG, "new tasks refused: " + userVideo.getVideoPath());
            return;
        }
        if (find(userVideo.getVideoPath(), uin) != null) {
            return;
        }
        final Task task = new Task(userVideo.getVideoPath(), uin);
        tasks.add(task);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                upload(task);
            }
        });
    }

    public synchronized void cancelUpload(String path, int uin) {
        Task task = find(path, uin);
        if (task != null) {
            task.cancelled = true;
        }
    }

    public void setAddNewTask(boolean isAddNewTask) {
        this.addNewTask = isAddNewTask;
    }

    public void setUploadListener(UploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    private Task find(String path, int uin) {
        for (Task task : tasks) {
            if (task.path.equals(path) && task.uin == uin) {
                return task;
            }
        }
        return null;
    }

    private void upload(Task task) {
        try {
            File file = new File(task.path);
            long total = file.length();
            long offset = 0;
            byte[] part = new byte[PART_SIZE];
            InputStream in = new FileInputStream(file);
            try {
                do {
                    if (task.cancelled) {
                        Logger.debug(TAG, "cancelled at " + offset + ": " + task.path);
                        if (uploadListener != null) {
                            uploadListener.onCancel(task.path);
                        }
                        return;
                    }
                    int count = 0;
                    int read;
                    while (count < PART_SIZE && (read = in.read(part, count, PART_SIZE - count)) != -1) {
                        count += read;
                    }
                    JSONObject reply = sendPart(task, file.getName(), offset, total, part, count);
                    int result = reply.optInt("result", -1);
                    if (result != 0) {
                        Logger.debug(TAG, "upload refused " + result + ": " + reply.optString("msg"));
                        if (uploadListener != null) {
                            uploadListener.onFailure(task.path, result);
                        }
                        return;
                    }
                    offset += count;
                    if (uploadListener != null) {
                        uploadListener.onProgress(task.path, total == 0 ? 100 : (int) (offset * 100 / total));
                    }
                    if (reply.optBoolean("done")) {
                        if (uploadListener != null) {
                            uploadListener.onSuccess(task.path, reply.optString("url"));
                        }
                        return;
                    }
                } while (offset < total);
                // every byte sent, but the server did not take the file as whole
                if (uploadListener != null) {
                    uploadListener.onFailure(task.path, -1);
                }
            } finally {
                in.close();
            }
        } catch (IOException | JSONException e) {
            Logger.error(TAG, e);
            if (uploadListener != null) {
                uploadListener.onFailure(task.path, -1);
            }
        } finally {
            synchronized (this) {
                tasks.remove(task);
            }
        }
    }

    private JSONObject sendPart(Task task, String name, long offset, long total, byte[] part, int count)
            throws IOException, JSONException {
        String key = UserManager.isLogin() ? UserManager.getLoginData().getLoginKey() : "";
        String url = UPLOAD_URL + "?uin=" + task.uin + "&key=" + URLEncoder.encode(key == null ? "" : key, "UTF-8")
                + "&name=" + URLEncoder.encode(name, "UTF-8") + "&offset=" + offset + "&total=" + total;
        HttpURLConnection conn = (HttpURLConnection) new URL(HttpClient.resolve(url)).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            OutputStream out = conn.getOutputStream();
            out.write(part, 0, count);
            out.close();
            if (conn.getResponseCode() >= 400) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int read;
            while ((read = in.read(buf)) != -1) {
                body.write(buf, 0, read);
            }
            in.close();
            return new JSONObject(body.toString("UTF-8"));
        } finally {
            conn.disconnect();
        }
    }

    private static class Task {
        final String path;
        final int uin;
        volatile boolean cancelled;

        Task(String path, int uin) {
            this.path = path;
            this.uin = uin;
        }
    }
}
