/*
 * Handles a click on a game row in a card built by createModuleView. The row's tag holds its
 * XXCrackDetail, set when the row was built. The listener serializes it with toByteArray under
 * "message", sets isFromWeb, logs the click with the module and game names, and starts
 * LauncherDownloadDetailActivity.
 */
package com.alnoVo.View;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.proto.market.XXCrackDetail;
import com.proto.market.XXGameMarketModuleData;
import com.alnoVo.Utils.ClickStats;

class GameMarketActivity$16 implements View.OnClickListener {
	final GameMarketActivity activity;
	final XXGameMarketModuleData moduleData;

	GameMarketActivity$16(GameMarketActivity activity,
			XXGameMarketModuleData moduleData) {
		this.activity = activity;
		this.moduleData = moduleData;
	}

	public void onClick(View view) {
		XXCrackDetail detail = (XXCrackDetail) view
				.getTag();
		Bundle bundle = new Bundle();
		bundle.putByteArray("message", detail.toByteArray());
		bundle.putBoolean("isFromWeb", true);
		ClickStats.onModuleItemClick(activity.context,
				moduleData.getListData().getModuleName(), detail.getSoftData()
						.getApp().getName());
		Intent intent = new Intent(activity.context,
				LauncherDownloadDetailActivity.class);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
