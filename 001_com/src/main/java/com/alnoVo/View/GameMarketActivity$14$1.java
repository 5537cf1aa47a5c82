package com.alnoVo.View;

import android.view.animation.Animation;

/**
 * End of a horn item's appear animation: text wider than the screen scrolls (message 3), other
 * text stays 3 s and then disappears (message 1).
 */
class GameMarketActivity$14$1 implements Animation.AnimationListener {
	final GameMarketActivity$14 handler;

	GameMarketActivity$14$1(GameMarketActivity$14 handler) {
		this.handler = handler;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		if (handler.activity.hornOffset > 0) {
			handler.activity.hornHandler.sendEmptyMessage(3);
		} else {
			handler.activity.hornHandler.sendEmptyMessageDelayed(1, 3000);
		}
	}
}
