package com.alnoVo.admodel;

/**
 * The ad SDK's answer to an ad info request: its status.
 */
public class AdInfoResult {

    public enum Status {
        SUCCESS,
        FAILED_NETWORK_ERROR
    }

    private Status status;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
