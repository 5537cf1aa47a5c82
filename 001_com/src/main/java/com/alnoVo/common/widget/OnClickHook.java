package com.alnoVo.common.widget;

/**
 * Runs after an XXDownloadButton start-download click was handled.
 */
public interface OnClickHook {

    void onClick();
}
