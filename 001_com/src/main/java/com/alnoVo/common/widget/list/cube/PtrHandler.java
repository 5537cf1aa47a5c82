package com.alnoVo.common.widget.list.cube;

import android.view.MotionEvent;
import android.view.View;

/**
 * Decides for a PtrFrameLayout whether a pull may start, and is told when a refresh begins.
 */
public interface PtrHandler {

    /**
     * Asked on every downward move; y is the header's current offset.
     */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header, int y);

    void onRefreshBegin(PtrFrameLayout frame);

    /**
     * Told of every new header offset; returning true keeps the frame from moving to it.
     */
    boolean onPtrScroll(int y);

    /**
     * Sees each touch event first; returning true keeps the frame from pulling on it.
     */
    boolean onPtrTouchEvent(MotionEvent event);
}
