package com.alnoVo.Model;

/**
 * Posted when an activation code has been tried: whether it activated a script.
 */
public class ScriptActivateEvent {
    private boolean success;

    public ScriptActivateEvent setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public boolean isSuccess() {
        return success;
    }
}
