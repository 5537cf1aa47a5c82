package com.alnoVo.DanMuKu.View.ScreenRecorde;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Screen recording page (view 1802) of older systems: its recorder's file is removed when the
 * overlay stops. Recording itself is not part of this build, so no page builds one.
 */
public class ScreenRecordView extends FrameLayout {

    /** The recorder and the file it writes. */
    public static class Recorder {
        private String filePath;

        public String getFilePath() {
            return filePath;
        }
    }

    public final Recorder recorder = new Recorder();

    public ScreenRecordView(Context context) {
        super(context);
    }
}
