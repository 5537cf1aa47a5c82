package com.alnoVo.View;

import java.util.TimerTask;

class MyGameActivityV2$5 extends TimerTask
{
	final MyGameActivityV2 activity;

	MyGameActivityV2$5(MyGameActivityV2 activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		// The exit tip has timed out: the next back press shows it again.
		MyGameActivityV2.exitTipShown = Boolean.valueOf(false);
	}
}
