package com.alnoVo.common.widget.list.cube;

import android.view.View;

/**
 * Pull checks shared by the PtrHandlers.
 */
public class PtrUtils {

    /**
     * True when the content is scrolled to its top, so pulling down should move the header.
     */
    public static boolean canPullDown(PtrFrameLayout frame, View content, View header) {
        return !content.canScrollVertically(-1);
    }
}
