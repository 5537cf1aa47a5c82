package com.alnoVo.DanMuKu.Emoji;

import android.view.View;

/**
 * A tap on the panel's background closes the face chooser.
 */
class ToggleClickListener implements View.OnClickListener {
    private final FaceRelativeLayout layout;

    ToggleClickListener(FaceRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        View chooser = layout.findViewById(com.alnoVo.R.id.ll_facechoose);
        if (chooser != null) {
            chooser.setVisibility(View.GONE);
        }
    }
}
