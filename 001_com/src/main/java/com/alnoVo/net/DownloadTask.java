package com.alnoVo.net;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alnoVo.proto.DownloadProto.SoftData;
import com.protocol.model.GameSoftObject;
import com.alnoVo.Utils.HashUtils;
import com.alnoVo.View.xxApplication;
import com.alnoVo.download.DownloadManager;
import com.alnoVo.download.TaskListener;
import com.alnoVo.net.http.HttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Download of one file into xxApplication.downloadDir on a thread of its own, resumed from the
 * bytes already on disk. The public fields and the listeners of DownloadManager are updated on the
 * main thread only.
 */
public class DownloadTask {

    // 任务状态: 0 下载中, 1 已安装, 2 下载完成, 3 暂停, 7 等待
    private static final int STATE_DOWNLOADING = 0;
    private static final int STATE_FINISHED = 2;
    private static final int STATE_PAUSED = 3;
    private static final int STATE_WAITING = 7;

    /** Set when the download fails: the task is paused with this code. */
    private static final int ERROR_NETWORK = 102;

    private static final int CONNECT_TIME_OUT = 10000;
    private static final int READ_TIME_OUT = 15000;
    private static final long PROGRESS_INTERVAL = 100;

    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public int state = STATE_WAITING;

    public int totalSize;

    public int currentSize;

    /** 0, or why the last run stopped (102 network, 103 file gone). */
    public int errorCode;

    public File file;

    private final Context context;

    private final String url;

    private String tag;

    /** The worker now downloading, null while paused, finished or failed. */
    private Worker worker;

    /** The last worker started; a new one waits for it to end before it writes the file. */
    private Worker lastWorker;

    public DownloadTask(Context context, SoftData softData) {
        this(context, urlOf(softData));
    }

    public DownloadTask(Context context, SoftData.SoftInfo softInfo) {
        this(context, urlOf(softInfo));
    }

    public DownloadTask(Context context, GameSoftObject.GameInfo gameInfo) {
        this(context, gameInfo.getBaseInfo().getFileInfo().getUrl());
    }

    public DownloadTask(Context context, GameSoftObject.PluginInfo pluginInfo) {
        this(context, pluginInfo.getBaseInfo().getFileInfo().getUrl());
    }

    public DownloadTask(Context context, com.protocol.message.GameSoftInfo.Detail detail) {
        this(context, detail.getBaseInfo().getDownloadInfo().getUrl());
    }

    public DownloadTask(Context context, String url) {
        this.context = context;
        this.url = url;
        this.file = new File(xxApplication.downloadDir, fileName(url));
        this.tag = createTag(url);
    }

    /**
     * The key of the download of softInfo, as its task and row are kept under.
     */
    public static String createTag(SoftData.SoftInfo softInfo) {
        return createTag(urlOf(softInfo));
    }

    public static String createTag(SoftData softData) {
        return createTag(urlOf(softData));
    }

    private static String createTag(String url) {
        try {
            return String.valueOf(HashUtils.hash(url));
        } catch (IOException e) {
            return "";
        }
    }

    private static String urlOf(SoftData softData) {
        return softData.getBaseInfo().getFileInfo().getDownloadUrl();
    }

    private static String urlOf(SoftData.SoftInfo softInfo) {
        return softInfo.getAppInfo().getFileInfo().getUrl();
    }

    /** The last part of the URL's path, e.g. game.apk for http://host/files/game.apk?v=2. */
    private static String fileName(String url) {
        int end = url.indexOf('?');
        String path = end < 0 ? url : url.substring(0, end);
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Starts or resumes the download. A finished task whose file is still complete opens the
     * installer on it; one whose file is gone downloads anew.
     */
    public void start() {
        if (worker != null) {
            return;
        }
        errorCode = 0;
        if (state == STATE_FINISHED && file.exists() && file.length() == totalSize) {
            install();
            return;
        }
        state = STATE_WAITING;
        worker = new Worker(lastWorker);
        lastWorker = worker;
        executor.execute(worker);
        notifyStateChanged();
    }

    /** Forgets the progress of a file that is gone: the next start downloads it anew. */
    public void reset() {
        currentSize = 0;
        totalSize = 0;
        state = STATE_PAUSED;
    }

    /** Stops the download and keeps the bytes so far for a later start. */
    public void pause() {
        if (worker != null) {
            worker.stopped = true;
            worker = null;
        }
        if (state != STATE_FINISHED) {
            state = STATE_PAUSED;
        }
        notifyStateChanged();
    }

    /**
     * Stops the download and deletes the file once no worker writes it any more. DownloadManager
     * .cancelTask also forgets the task and its row.
     */
    public void cancel() {
        if (worker != null) {
            worker.stopped = true;
            worker = null;
        }
        state = STATE_PAUSED;
        final Worker last = lastWorker;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (last != null) {
                    last.awaitEnd();
                }
                file.delete();
            }
        });
    }

    /** Opens the system installer on the downloaded APK. */
    public void install() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Tells the listeners of DownloadManager that this task's state changed. */
    public void notifyStateChanged() {
        DownloadManager.notifyTaskEvent(TaskListener.EventType.ET_STATE, tag);
    }

    /**
     * One run of the download on the worker thread. What it learns is posted to the main thread,
     * and dropped there when the task has moved on to another worker (paused or cancelled).
     */
    private class Worker implements Runnable {

        volatile boolean stopped;

        private final Worker previous;

        private final CountDownLatch ended = new CountDownLatch(1);

        private long lastProgressTime;

        Worker(Worker previous) {
            this.previous = previous;
        }

        void awaitEnd() {
            try {
                ended.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        @Override
        public void run() {
            if (previous != null) {
                previous.awaitEnd();
            }
            try {
                download();
            } catch (IOException e) {
                e.printStackTrace();
                post(new Runnable() {
                    @Override
                    public void run() {
                        worker = null;
                        state = STATE_PAUSED;
                        errorCode = ERROR_NETWORK;
                        notifyStateChanged();
                    }
                });
            } finally {
                ended.countDown();
            }
        }

        private void download() throws IOException {
            file.getParentFile().mkdirs();
            long offset = file.exists() ? file.length() : 0;
            HttpURLConnection conn = (HttpURLConnection) new URL(HttpClient.resolve(url)).openConnection();
            try {
                conn.setConnectTimeout(CONNECT_TIME_OUT);
                conn.setReadTimeout(READ_TIME_OUT);
                if (offset > 0) {
                    conn.setRequestProperty("Range", "bytes=" + offset + "-");
                }
                int code = conn.getResponseCode();
                if (code == 416 && offset > 0) {
                    // Every byte arrived before the task was paused.
                    progress(offset, offset, STATE_FINISHED);
                    return;
                }
                if (code == HttpURLConnection.HTTP_OK) {
                    offset = 0;
                } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                    throw new IOException("HTTP " + code + " for " + url);
                }
                // -1 while a reply without a length (chunked) is on its way.
                final long total = conn.getContentLength() < 0 ? -1 : offset + conn.getContentLength();
                InputStream in = conn.getInputStream();
                FileOutputStream out = new FileOutputStream(file, offset > 0);
                long done = offset;
                progress(done, total, STATE_DOWNLOADING);
                try {
                    byte[] buffer = new byte[8192];
                    int count;
                    while (!stopped && (count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                        done += count;
                        if (System.currentTimeMillis() - lastProgressTime >= PROGRESS_INTERVAL) {
                            progress(done, total, STATE_DOWNLOADING);
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
                if (stopped) {
                    return;
                }
                if (total >= 0 && done != total) {
                    throw new IOException("got " + done + " of " + total + " bytes of " + url);
                }
                progress(done, done, STATE_FINISHED);
            } finally {
                conn.disconnect();
            }
        }

        private void progress(final long done, final long total, final int newState) {
            lastProgressTime = System.currentTimeMillis();
            post(new Runnable() {
                @Override
                public void run() {
                    currentSize = (int) done;
                    totalSize = (int) total;
                    if (state != newState) {
                        state = newState;
                        if (newState == STATE_FINISHED) {
                            worker = null;
                        }
                        notifyStateChanged();
                    } else {
                        DownloadManager.notifyTaskEvent(TaskListener.EventType.ET_PROGRESS, tag);
                    }
                }
            });
        }

        private void post(final Runnable update) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (worker == Worker.this) {
                        update.run();
                    }
                }
            });
        }
    }
}
