package com.alnoVo.View;

import android.view.View;

import com.alnoVo.DialogView.DialogHelper;
import com.alnoVo.Utils.ClickStats;

class MyGameActivityV2$12 implements View.OnClickListener
{
	final MyGameActivityV2 activity;

	MyGameActivityV2$12(MyGameActivityV2 activity)
	{
		this.activity = activity;
	}

	public void onClick(View view)
	{
		// The confirm action uses MainActivity.instance, so without it the dialog is skipped and
		// the layout just hidden.
		if (MainActivity.instance == null){
			activity.hideAuthorizeLayout();
			return;
		}
		ClickStats.onAuthorizeLayoutClick(MyGameActivityV2.instance);
		try {
			DialogHelper.showAuthorizeDialog(activity, new MyGameActivityV2$12$1(this), new MyGameActivityV2$12$2(this), new MyGameActivityV2$12$3(this));
		}catch (Exception e){
			// failures while showing the dialog are ignored
		}
		// Runs whether or not the dialog could be shown.
		activity.hideAuthorizeLayout();
	}
}
