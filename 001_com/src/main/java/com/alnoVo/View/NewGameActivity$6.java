package com.alnoVo.View;

class NewGameActivity$6 implements Runnable {
	final NewGameActivity activity;
	
	NewGameActivity$6(NewGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Same delay as refresh. The offset sent comes from nextPage.
		activity.loadMode = 101;
		activity.requestList();
	}
}
