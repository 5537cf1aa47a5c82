package com.alnoVo.admodel;

/**
 * The ad SDK's answer to a config request: its status.
 */
public class ConfigResult {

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
