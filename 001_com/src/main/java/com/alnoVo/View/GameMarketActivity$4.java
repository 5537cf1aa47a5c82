/*
 * Game row click listener for cards rebuilt by refreshModuleView. It reads the XXCrackDetail from
 * the row's tag and serializes it under "message" with isFromWeb set. It then logs the click with
 * the captured module name and opens LauncherDownloadDetailActivity.
 */
package com.alnoVo.View;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.proto.market.XXCrackDetail;
import com.alnoVo.Utils.ClickStats;

class GameMarketActivity$4 implements View.OnClickListener {
	final GameMarketActivity activity;
	final String moduleName;

	GameMarketActivity$4(GameMarketActivity activity, String moduleName) {
		this.activity = activity;
		this.moduleName = moduleName;
	}

	public void onClick(View view) {
		XXCrackDetail detail = (XXCrackDetail) view
				.getTag();
		Bundle bundle = new Bundle();
		bundle.putByteArray("message", detail.toByteArray());
		bundle.putBoolean("isFromWeb", true);
		ClickStats.onModuleItemClick(activity.context, moduleName, detail
				.getSoftData().getApp().getName());
		Intent intent = new Intent(activity.context,
				LauncherDownloadDetailActivity.class);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
