package com.alnoVo.View;

import android.view.View;

/**
 * Top-bar "delete" of an expired gift in GameGiftDetailActivity.
 */
public class DeleteGiftClickListener implements View.OnClickListener {
    private final GameGiftDetailActivity activity;

    public DeleteGiftClickListener(GameGiftDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.deleteGift();
    }
}
