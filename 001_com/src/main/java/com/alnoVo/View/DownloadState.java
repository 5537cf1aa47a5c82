package com.alnoVo.View;

/**
 * What a download button shows for its game.
 */
public enum DownloadState {
    NONE,
    UNDOWNLOAD,
    WAITNG,
    DOWNLOADING,
    STOPING,
    DOWNLOADFINISH,
    INSTALLED,
    UPDATE;

    /** What a button shows for a download task's state (0 下载中, 2 下载完成, 3 暂停, 7 等待); null for any other. */
    public static DownloadState ofTask(int taskState) {
        switch (taskState) {
            case 0:
                return DOWNLOADING;
            case 2:
                return DOWNLOADFINISH;
            case 3:
                return STOPING;
            case 7:
                return WAITNG;
            default:
                return null;
        }
    }
}
