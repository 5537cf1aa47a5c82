package com.alnoVo.download;

import com.alnoVo.proto.ScriptInfo;

/**
 * A script as the script buttons and detail screens handle it: the script's detail from the
 * server.
 */
public class DownloadInfo {

    private final ScriptInfo.ScriptDetail scriptDetail;
    private String filePath;

    public DownloadInfo(ScriptInfo.ScriptDetail scriptDetail) {
        this.scriptDetail = scriptDetail;
    }

    /** A script file on the device. */
    public DownloadInfo(ScriptInfo.ScriptDetail scriptDetail, String filePath) {
        this.scriptDetail = scriptDetail;
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public ScriptInfo.ScriptDetail getScriptDetail() {
        return scriptDetail;
    }

    public int getScriptId() {
        return scriptDetail.getId();
    }
}
