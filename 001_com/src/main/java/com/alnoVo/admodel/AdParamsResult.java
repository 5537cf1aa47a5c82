package com.alnoVo.admodel;

/**
 * The ad SDK's answer to an ad parameters request: its status.
 */
public class AdParamsResult {

    public enum Status {
        SUCCESS,
        ERROR_PARAMS
    }

    private Status status;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
