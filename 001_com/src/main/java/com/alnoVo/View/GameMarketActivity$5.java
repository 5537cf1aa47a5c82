/*
 * Footer click listener for rebuilt cards. It logs the click with the captured name, requests the
 * next page using the footer id, which holds the module id, and shows the progress bar.
 */
package com.alnoVo.View;

import android.view.View;

import com.alnoVo.R;
import com.alnoVo.Utils.ClickStats;

class GameMarketActivity$5 implements android.view.View.OnClickListener {
	final GameMarketActivity activity;
	final String moduleName;

	GameMarketActivity$5(GameMarketActivity activity, String moduleName) {
		this.activity = activity;
		this.moduleName = moduleName;
	}

	public void onClick(View view) {
		ClickStats.onModuleMoreClick(activity.context, moduleName);
		GameMarketActivity.access$1400(activity, view.getId(), moduleName);
		view.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
	}
}
