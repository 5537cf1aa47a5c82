package com.alnoVo.View;

import java.util.TimerTask;

class MyGameActivityV2$6 extends TimerTask
{
	final MyGameActivityV2 activity;

	MyGameActivityV2$6(MyGameActivityV2 activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		// The exit tip has timed out: the next back press shows it again.
		MyGameActivityV2.exitTipShown = Boolean.valueOf(false);
	}
}
