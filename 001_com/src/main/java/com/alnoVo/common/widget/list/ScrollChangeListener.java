package com.alnoVo.common.widget.list;

/**
 * Scroll position changes of a list content (x, y now and before).
 */
public interface ScrollChangeListener {

    void onScrollChange(int x, int y, int oldx, int oldy);
}
