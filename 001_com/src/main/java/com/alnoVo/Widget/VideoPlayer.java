package com.alnoVo.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The full-screen video page's player.
 */
public class VideoPlayer extends VideoView {

    public VideoPlayer(Context context) {
        super(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
