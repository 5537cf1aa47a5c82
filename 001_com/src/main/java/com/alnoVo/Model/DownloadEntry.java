package com.alnoVo.Model;

import com.alnoVo.proto.DownloadProto.SoftData;

/**
 * A row of the download manager's lists: the soft to download (its task is found by its tag).
 */
public class DownloadEntry {

    public final SoftData softData;

    public DownloadEntry(SoftData softData) {
        this.softData = softData;
    }
}
