package com.alnoVo.View;

import com.alnoVo.mygame.LoadState;
import com.alnoVo.mygame.MyGameCallback;
import com.alnoVo.mygame.MyGameManager;

class MyGameActivityV2$11 implements MyGameCallback
{
	final MyGameActivityV2 activity;

	MyGameActivityV2$11(MyGameActivityV2 activity)
	{
		this.activity = activity;
	}

	public void onResult(LoadState state, Object... args)
	{
		// Only SUCCESS refreshes; every other state sends message 12.
		if (state == LoadState.SUCCESS) {
			MyGameActivityV2.access$1400(activity, activity.myGameManager.getRecommendGames());
			// Message 5 is sent only when loaded games exist, and 13 only when newGameList is
			// non-empty.
			if (activity.myGameManager.getLoadedGames() != null) {
				activity.handler.sendEmptyMessage(5);
			}
			MyGameManager manager = activity.myGameManager;
			if (MyGameManager.newGameList.size() > 0) {
				activity.handler.sendEmptyMessage(13);
			}
		} else {
			activity.handler.sendEmptyMessage(12);
		}
	}
}
