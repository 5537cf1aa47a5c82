package com.alnoVo.View;

import java.util.TimerTask;

/**
 * Ends the double-back-press window: the next back press shows the exit tip again.
 */
class GameMarketActivity$10 extends TimerTask {
	final GameMarketActivity activity;

	GameMarketActivity$10(GameMarketActivity activity) {
		this.activity = activity;
	}

	public void run() {
		GameMarketActivity.exitTipShown = false;
	}
}
