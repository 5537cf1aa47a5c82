package com.alnoVo.common.widget.list.cube;

/**
 * Receives the pull-to-refresh UI steps of a PtrFrameLayout (the header implements it).
 */
public interface PtrUIHandler {

    /**
     * The header is back at the top and the frame is idle again.
     */
    void onUIReset(PtrFrameLayout frame);

    /**
     * The header starts to come down from the idle state.
     */
    void onUIRefreshPrepare(PtrFrameLayout frame);

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame);

    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}
