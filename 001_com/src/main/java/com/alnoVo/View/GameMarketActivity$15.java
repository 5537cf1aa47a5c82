/*
 * Handles a click on a list module's header by logging it and opening ModuleListActivity with the
 * module id and name read from the module's list data. It serves cards built by createModuleView;
 * GameMarketActivity$3 does the same for rebuilt cards.
 */
package com.alnoVo.View;

import android.content.Intent;
import android.view.View;

import com.proto.market.XXGameMarketModuleData;
import com.alnoVo.Utils.ClickStats;

class GameMarketActivity$15 implements View.OnClickListener {
	final GameMarketActivity activity;
	final XXGameMarketModuleData moduleData;

	GameMarketActivity$15(GameMarketActivity activity,
			XXGameMarketModuleData moduleData) {
		this.activity = activity;
		this.moduleData = moduleData;
	}

	public void onClick(View view) {
		Intent intent = new Intent(activity,
				ModuleListActivity.class);
		intent.putExtra("module_id", moduleData.getListData().getModuleId());
		intent.putExtra("module_name", moduleData.getListData().getModuleName());
		ClickStats.onModuleTitleClick(activity.context,
				moduleData.getListData().getModuleName());
		activity.startActivity(intent);
	}
}
