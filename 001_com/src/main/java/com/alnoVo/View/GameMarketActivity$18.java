/*
 * Handles a click on a banner module: it logs the module's list position and opens its banner data
 * through BannerLauncher with the application context.
 */
package com.alnoVo.View;

import android.view.View;

import com.proto.market.XXGameMarketModuleData;
import com.alnoVo.Utils.BannerLauncher;
import com.alnoVo.Utils.ClickStats;

class GameMarketActivity$18 implements android.view.View.OnClickListener {
	final GameMarketActivity activity;
	final int position;
	final XXGameMarketModuleData moduleData;

	GameMarketActivity$18(GameMarketActivity activity, int position,
			XXGameMarketModuleData moduleData) {
		this.activity = activity;
		this.position = position;
		this.moduleData = moduleData;
	}

	public void onClick(View view) {
		ClickStats.onModuleBannerClick(activity.context, position);
		BannerLauncher.open(
				activity.getApplicationContext(), moduleData.getBannerData());
	}
}
