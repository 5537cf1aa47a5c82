package com.alnoVo.Widget;

import com.alnoVo.proto.DownloadProto.SoftData;
import com.alnoVo.net.DownloadTask;

/**
 * What a DownloadButton click asks for, picked from the button's state.
 */
public interface DownloadButtonCallback {

    /** The button has no game to act on. */
    void onDefaultClick();

    /** The game has no download address: its detail page is the place to go. */
    void onDetailClick();

    void onPause(DownloadTask downloadTask);

    void onContinue(DownloadTask downloadTask);

    void onRetry(SoftData soft);

    void onDownloaded(DownloadTask downloadTask);

    void onOpen(SoftData soft);

    void onStartDownload(SoftData soft);
}
