package com.alnoVo.View;

import com.alnoVo.logic.SpeedListener;
import com.protocol.data.ActivityInfo;

class MyGameActivityV2$1 implements SpeedListener
{
	final MyGameActivityV2 activity;

	MyGameActivityV2$1(MyGameActivityV2 activity)
	{
		this.activity = activity;
	}

	public void onLoaded(ActivityInfo info)
	{
		MyGameActivityV2.access$1300(activity, info);
	}
}
