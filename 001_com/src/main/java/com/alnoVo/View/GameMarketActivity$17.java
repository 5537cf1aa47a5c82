/*
 * Handles a click on a list module's "more" footer. It logs the click and asks the activity to
 * load the next module page using the footer's id, which createModuleView set to the module id. It
 * then shows the footer's progress bar.
 */
package com.alnoVo.View;

import android.view.View;

import com.proto.market.XXGameMarketModuleData;
import com.alnoVo.R;
import com.alnoVo.Utils.ClickStats;

class GameMarketActivity$17 implements View.OnClickListener {
	final GameMarketActivity activity;
	final XXGameMarketModuleData moduleData;
	final String moduleName;

	GameMarketActivity$17(GameMarketActivity activity,
			XXGameMarketModuleData moduleData, String moduleName) {
		this.activity = activity;
		this.moduleData = moduleData;
		this.moduleName = moduleName;
	}

	public void onClick(View view) {
		ClickStats.onModuleMoreClick(activity.context,
				moduleData.getListData().getModuleName());
		GameMarketActivity.access$1400(activity, view.getId(), moduleName);
		view.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
	}
}
