package com.alnoVo.View;

class MyGameActivityV2$3 implements Runnable
{
	final MyGameActivityV2 activity;

	MyGameActivityV2$3(MyGameActivityV2 activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		// The manager's callback (MyGameActivityV2$11) ends the refresh.
		activity.myGameManager.load();
	}
}
