package com.alnoVo.download;

import com.alnoVo.proto.ScriptInfo;

/**
 * A script as the script buttons and detail screens handle it: the script's detail from the
 * server, with the user's right to it (owned, trial, exchanged, and the time left) and its state
 * (normal, advanced, examining, unreleased).
 */
public class DownloadInfo {
    private static final int RIGHT_OWNED = 1;
    private static final int RIGHT_TRIAL = 2;
    private static final int RIGHT_EXCHANGED = 3;
    private static final int STATE_NORMAL = 0;
    private static final int STATE_ADVANCED = 1;
    private static final int STATE_EXAMINING = 2;
    private static final int STATE_UNRELEASED = 3;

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

    public ScriptInfo.ScriptDetail getScript() {
        return scriptDetail;
    }

    public int getScriptId() {
        return scriptDetail.getId();
    }

    public boolean isOwned() {
        return scriptDetail.getRightType() == RIGHT_OWNED;
    }

    public boolean isTrial() {
        return scriptDetail.getRightType() == RIGHT_TRIAL;
    }

    public boolean isExchanged() {
        return scriptDetail.getRightType() == RIGHT_EXCHANGED;
    }

    /** Owned or exchanged: the user has got the script. */
    public boolean isPurchased() {
        return isOwned() || isExchanged();
    }

    /** Seconds left of the trial or exchange. */
    public long getRemainingTime() {
        return scriptDetail.getRemainingTime();
    }

    public boolean isNormal() {
        return scriptDetail.getState() == STATE_NORMAL;
    }

    public boolean isAdvanced() {
        return scriptDetail.getState() == STATE_ADVANCED;
    }

    public boolean isExamining() {
        return scriptDetail.getState() == STATE_EXAMINING;
    }

    public boolean isUnreleased() {
        return scriptDetail.getState() == STATE_UNRELEASED;
    }

    /** The detail as the floating detail page reads it. */
    public com.alnoVo.model.ScriptModel getScriptInfo() {
        return new com.alnoVo.model.ScriptModel(scriptDetail);
    }

    /** Nothing to buy: the script has no buy page. */
    public boolean isFree() {
        return scriptDetail.getBuyUrl().isEmpty();
    }
}
