package com.alnoVo.complain;

/**
 * EventBus events of script complaints.
 */
public class ComplainEvents {

    /** A complaint was taken by the server. */
    public static class ComplainSuccessEvent {
    }
}
