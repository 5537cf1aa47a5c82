/*
 * Handles a click on a slide image: it logs the click with ClickStats and opens the banner whose
 * index in slideImages equals the clicked view's id. Any exception, such as an id outside the
 * list, ends the click with no action.
 */
package com.alnoVo.View;

import android.view.View;

import com.proto.market.XXBannerData;
import com.alnoVo.Utils.BannerLauncher;
import com.alnoVo.Utils.ClickStats;

class GameMarketActivity$12 implements View.OnClickListener {

    final GameMarketActivity activity;

    GameMarketActivity$12(GameMarketActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        try {
            ClickStats.onSlideImageClick(activity.context, view.getId());
            BannerLauncher.open(activity.context, (XXBannerData) activity.slideImages.get(view
                    .getId()));
        } catch (Exception e) {
        }
    }
}
