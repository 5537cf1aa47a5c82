package com.alnoVo.common.widget.list;

/**
 * Scroll changes of an XXScrollView.
 */
public interface ScrollViewListener {

    void onScrollChanged(XXScrollView scrollView, int x, int y, int oldx, int oldy);
}
