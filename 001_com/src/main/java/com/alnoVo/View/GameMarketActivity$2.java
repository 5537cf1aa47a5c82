package com.alnoVo.View;

import android.view.View;
import android.widget.Toast;

import com.alnoVo.R;
import com.alnoVo.net.callback.ActionCallback;
import com.proto.market.XXModuleListData;

/**
 * Reply of a block's "more": the block is refilled with the next games and the next "more" goes on
 * from the reply's offset. A failure ends the loading and leaves the block as it was.
 */
class GameMarketActivity$2 implements ActionCallback {
	final GameMarketActivity activity;
	final int moduleID;
	final String moduleName;

	GameMarketActivity$2(GameMarketActivity activity, int moduleID, String moduleName) {
		this.activity = activity;
		this.moduleID = moduleID;
		this.moduleName = moduleName;
	}

	public void onSuccess(int statusCode, Object data) {
		XXModuleListData module = (XXModuleListData) data;
		if (module.getItemsCount() == 0) {
			onFailure(statusCode, data);
			return;
		}
		activity.modulePages.put(moduleID, module.getNextOffset());
		GameMarketActivity.access$1100(activity, moduleID, moduleName, module.getItemsList());
	}

	public void onNetworkError() {
		onFailure(-1, null);
	}

	public void onFailure(int statusCode, Object data) {
		activity.moduleLoadStates.put(moduleID, XXMarketModuleLoadState.Loaded);
		View footer = ((View) activity.moduleViews.get(moduleID)).findViewById(moduleID);
		if (footer != null) {
			footer.findViewById(R.id.progressBar).setVisibility(View.GONE);
		}
		Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
	}
}
