/*
 * Reports every scroll offset change of this ScrollView to one optional ScrollViewListener,
 * passing the view itself along with the new and old offsets. XXPullView installs its listener to
 * feed these changes into its load-more checks.
 */
package com.alnoVo.common.widget.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class XXScrollView extends ScrollView {

    private ScrollViewListener scrollViewListener = null;

    public XXScrollView(Context context) {
        super(context);
    }

    public XXScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XXScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The superclass handling runs first, then the listener, which is skipped when none has
        // been set.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
