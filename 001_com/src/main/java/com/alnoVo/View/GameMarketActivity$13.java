/*
 * Opens the detail screen for the horn item now shown in the ticker, passing its package name with
 * isFromWeb and isFromGameComment both set to true.
 */
package com.alnoVo.View;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.proto.market.XXHornData;
import com.alnoVo.Utils.ClickStats;

class GameMarketActivity$13 implements View.OnClickListener {

	final GameMarketActivity activity;

	GameMarketActivity$13(GameMarketActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// Ignores the click when there are no items or hornIndex is out of range, for example
		// while it is still -1 before the first item has been shown.
		if (activity.hornItems == null || activity.hornItems.size() == 0
				|| activity.hornIndex < 0 || activity.hornIndex >= activity.hornItems.size()) {
			return;
		} else {
			ClickStats.onHornClick(activity.context);
			Bundle bundle = new Bundle();
			bundle
					.putString(
							"needLoadPackageName",
							((XXHornData) activity.hornItems
									.get(activity.hornIndex)).getPackageName());
			bundle.putBoolean("isFromWeb", true);
			bundle.putBoolean("isFromGameComment", true);
			Intent intent = new Intent(activity.context,
					LauncherDownloadDetailActivity.class);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}
}
