package com.alnoVo.callback;

/**
 * Told by the update list when its tasks changed and how many updates are not downloaded yet.
 */
public interface UpdateCallback {

    void onTaskChanged();

    void onUnfinishedCountChanged(int count);
}
