package com.alnoVo.View;

import android.view.View;

import com.protocol.data.GameInfo;
import com.alnoVo.Utils.AppUtils;
import com.alnoVo.Utils.ClickStats;

class MyGameActivityV2$9 implements View.OnClickListener
{
	final MyGameActivityV2 activity;
	final GameInfo game;

	MyGameActivityV2$9(MyGameActivityV2 activity, GameInfo game)
	{
		this.activity = activity;
		this.game = game;
	}

	public void onClick(View view)
	{
		// Opens the installed game by package name and records the click under its game id.
		AppUtils.openApp(MyGameActivityV2.instance, game.getPackageName());
		ClickStats.onMyGameOpenClick(activity.context, game.getSoftData().getBaseInfo().getGameId());
	}
}
