package com.alnoVo.View;

import com.alnoVo.net.callback.ActionCallback;
import com.proto.market.XXGameMarketData;

import java.util.ArrayList;

/**
 * Reply of the market page: banners, horn items and module blocks, then message 0; any failure
 * gives message 1.
 */
class GameMarketActivity$11 implements ActionCallback {
	final GameMarketActivity activity;

	GameMarketActivity$11(GameMarketActivity activity) {
		this.activity = activity;
	}

	public void onSuccess(int statusCode, Object data) {
		XXGameMarketData market = (XXGameMarketData) data;
		activity.slideImages = market.getBannersList();
		activity.hornItems = new ArrayList(market.getHornsList());
		activity.moduleList = market.getModulesList();
		activity.uiHandler.sendEmptyMessage(activity.moduleList.isEmpty() ? 1 : 0);
	}

	public void onNetworkError() {
		activity.uiHandler.sendEmptyMessage(1);
	}

	public void onFailure(int statusCode, Object data) {
		activity.uiHandler.sendEmptyMessage(1);
	}
}
