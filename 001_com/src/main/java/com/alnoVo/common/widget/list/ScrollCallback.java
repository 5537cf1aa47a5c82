package com.alnoVo.common.widget.list;

import android.view.MotionEvent;

/**
 * Scroll and pull reports of an XXPullView, for a PullCallback that also wants them.
 */
public interface ScrollCallback {

    /**
     * A content scroll step, or (with an event and zero coordinates) a touch that is not a move.
     */
    void onScroll(MotionEvent event, int x, int y, int oldx, int oldy);

    /**
     * The frame asks whether a pull may start; y is the header's offset.
     */
    void onCheckRefresh(int y);

    /**
     * The header moved to offset y.
     */
    void onPullScroll(int y);
}
