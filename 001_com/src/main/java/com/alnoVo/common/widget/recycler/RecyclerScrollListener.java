package com.alnoVo.common.widget.recycler;

/**
 * Scroll position changes of an XXRecyclerView (offset now and before).
 */
public interface RecyclerScrollListener {

    void onRecyclerScroll(int x, int y, int oldx, int oldy);
}
