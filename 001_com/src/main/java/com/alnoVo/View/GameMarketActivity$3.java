/*
 * Header click listener for cards rebuilt by refreshModuleView. It carries the module id and name
 * itself rather than reading them from module data, logs the click and opens ModuleListActivity.
 */
package com.alnoVo.View;

import android.content.Intent;
import android.view.View;

import com.alnoVo.Utils.ClickStats;

class GameMarketActivity$3 implements View.OnClickListener {
	final GameMarketActivity activity;
	final String moduleName;
	final int moduleId;

	GameMarketActivity$3(GameMarketActivity activity,
			String moduleName, int moduleId) {
		this.activity = activity;
		this.moduleName = moduleName;
		this.moduleId = moduleId;
	}

	public void onClick(View view) {
		ClickStats.onModuleTitleClick(activity.context, moduleName);
		Intent intent = new Intent(activity,
				ModuleListActivity.class);
		intent.putExtra("module_id", moduleId);
		intent.putExtra("module_name", moduleName);
		activity.startActivity(intent);
	}
}
