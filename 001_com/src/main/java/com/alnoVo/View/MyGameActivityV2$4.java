package com.alnoVo.View;

import android.content.Intent;
import android.view.View;

import com.alnoVo.Utils.ClickStats;
import com.alnoVo.config.SharedPrefs;

class MyGameActivityV2$4 implements View.OnClickListener
{
	final MyGameActivityV2 activity;

	MyGameActivityV2$4(MyGameActivityV2 activity)
	{
		this.activity = activity;
	}

	public void onClick(View view)
	{
		// Opens the tool list, hides the guide and stores that the guide was clicked.
		ClickStats.onToolGuideClick(MyGameActivityV2.instance);
		Intent intent = new Intent(this.activity, ToolListActivity.class);
		this.activity.startActivity(intent);
		this.activity.hideAuthorizeLayout();
		SharedPrefs.putBoolean("IS_USER_CLICK_TOOL_GUIDE", true);
	}
}
