package com.alnoVo.common.widget.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView used as the content of an XXPullView.
 */
public class XXListView extends ListView {

    public XXListView(Context context) {
        super(context);
    }

    public XXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XXListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
