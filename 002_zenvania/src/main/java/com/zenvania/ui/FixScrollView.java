/*
 * A ScrollView that reports a zero delta when a child rectangle must be brought on screen, so
 * focus changes do not scroll it.
 */
package com.zenvania.ui;

import android.content.Context;
import android.graphics.Rect;
import android.widget.ScrollView;

public class FixScrollView extends ScrollView {

    public FixScrollView(Context context) {
        super(context);
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }

}
