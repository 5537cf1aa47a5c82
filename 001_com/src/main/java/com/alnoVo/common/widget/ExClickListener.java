package com.alnoVo.common.widget;

import com.alnoVo.proto.DownloadProto.SoftData;

/**
 * Told about each XXDownloadButton click before it is handled, with a code from 1000 (default) to
 * 1007 (start download).
 */
public interface ExClickListener {

    void onExClick(int code, SoftData softData);
}
