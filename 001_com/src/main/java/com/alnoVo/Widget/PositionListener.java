package com.alnoVo.Widget;

/**
 * Told which row's ExDownloadButton was clicked.
 */
public interface PositionListener {

    void onClick(int position);
}
