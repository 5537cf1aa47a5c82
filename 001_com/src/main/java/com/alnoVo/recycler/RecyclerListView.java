package com.alnoVo.recycler;

import android.content.Context;
import android.util.AttributeSet;

import com.alnoVo.common.widget.recycler.XXRecyclerView;

/**
 * The list of the main tabs; inside a PullRefreshLayout it gets the load-more footer.
 */
public class RecyclerListView extends XXRecyclerView {

    public RecyclerListView(Context context) {
        super(context);
    }

    public RecyclerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
