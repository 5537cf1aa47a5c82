package com.alnoVo.Widget;

/**
 * Gets each ExDownloadButton once it is bound to its soft data, e.g. to keep it for later updates.
 */
public interface DownloadCallback {

    void bindButton(ExDownloadButton button);
}
