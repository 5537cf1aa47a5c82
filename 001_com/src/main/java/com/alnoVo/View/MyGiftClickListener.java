package com.alnoVo.View;

import android.view.View;

/**
 * Top-bar "my gifts" of GameGiftDetailActivity.
 */
public class MyGiftClickListener implements View.OnClickListener {
    private final GameGiftDetailActivity activity;

    public MyGiftClickListener(GameGiftDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openMyGift();
    }
}
