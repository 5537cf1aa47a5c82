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
    UPDATE
}
