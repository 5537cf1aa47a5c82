package com.alnoVo.View;

import android.view.View;

class MyGameActivityV2$13 implements View.OnClickListener
{
	final MyGameActivityV2 activity;

	MyGameActivityV2$13(MyGameActivityV2 activity)
	{
		this.activity = activity;
	}

	public void onClick(View view)
	{
		// Retry: load the games again while the loading view shows.
		activity.noNetView.setVisibility(View.GONE);
		activity.loadingView.setVisibility(View.VISIBLE);
		activity.myGameManager.load();
	}
}
