package com.alnoVo.View;

import android.os.Message;
import android.view.View;

import com.protocol.data.GameInfo;
import com.alnoVo.Utils.ClickStats;

class MyGameActivityV2$10 implements View.OnClickListener
{
	final MyGameActivityV2 activity;
	final GameInfo game;
	final int position;

	MyGameActivityV2$10(MyGameActivityV2 activity, GameInfo game, int position)
	{
		this.activity = activity;
		this.game = game;
		this.position = position;
	}

	public void onClick(View view)
	{
		// Sends the refresh message and the stats only when removal succeeds; a failed removal
		// changes nothing.
		if (activity.myGameManager.removeGame(activity.context, game)) {
			Message message = Message.obtain();
			message.what = 5;
			// Carries the long-pressed row position to the handler.
			message.arg1 = position;
			activity.handler.sendMessage(message);
			ClickStats.onMyGameRemoveClick(activity.context, game.getSoftData().getBaseInfo().getGameId());
		}
	}
}
