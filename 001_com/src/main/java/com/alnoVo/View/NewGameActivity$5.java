package com.alnoVo.View;

class NewGameActivity$5 implements Runnable {
	final NewGameActivity activity;
	
	NewGameActivity$5(NewGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// loadMode changes when this runs, one second after onRefresh checked for idle.
		activity.loadMode = 102;
		activity.requestList();
	}
}
