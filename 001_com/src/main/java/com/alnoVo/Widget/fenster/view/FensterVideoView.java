package com.alnoVo.Widget.fenster.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The video player of newer systems: plays an address from a given second.
 */
public class FensterVideoView extends VideoView {

    public FensterVideoView(Context context) {
        super(context);
    }

    public FensterVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the video at url, to start seekInSeconds in. */
    public void setVideo(String url, int seekInSeconds) {
        setVideoURI(Uri.parse(url));
        if (seekInSeconds > 0) {
            seekTo(seekInSeconds * 1000);
        }
    }
}
