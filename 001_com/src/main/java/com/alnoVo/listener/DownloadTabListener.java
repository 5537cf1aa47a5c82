package com.alnoVo.listener;

/**
 * The download manager screen, told by its download and update tabs what changed.
 */
public interface DownloadTabListener {

    void onUpdateCountChanged(int updateCount);

    void notifyDownloadList();

    void notifyUpdateList();
}
