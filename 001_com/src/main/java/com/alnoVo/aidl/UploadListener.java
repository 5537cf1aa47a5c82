package com.alnoVo.aidl;

/**
 * Told by the upload service how each video upload goes, from the upload thread. path is the
 * video's file path (UserVideo.getVideoPath).
 */
public interface UploadListener {

    /** progress: 0 to 100, after each part the server has taken. */
    void onProgress(String path, int progress);

    /** The whole file reached the server; url is where it now is. */
    void onSuccess(String path, String url);

    /** The upload stopped: code is the server's result, or -1 for a file or network error. */
    void onFailure(String path, int code);

    /** The task was cancelled (before or while it ran). */
    void onCancel(String path);
}
