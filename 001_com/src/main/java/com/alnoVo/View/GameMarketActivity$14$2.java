package com.alnoVo.View;

import android.view.animation.Animation;

/**
 * End of a horn item's disappear animation: the content is removed and the next item shown
 * (message 2).
 */
class GameMarketActivity$14$2 implements Animation.AnimationListener {
	final GameMarketActivity$14 handler;

	GameMarketActivity$14$2(GameMarketActivity$14 handler) {
		this.handler = handler;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		handler.activity.hornHandler.sendEmptyMessage(2);
	}
}
