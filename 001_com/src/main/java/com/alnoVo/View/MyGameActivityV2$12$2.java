package com.alnoVo.View;

import android.view.View;

import com.alnoVo.Utils.ClickStats;
import com.alnoVo.config.SharedPrefs;

class MyGameActivityV2$12$2 implements View.OnClickListener
{
	final MyGameActivityV2$12 parent;

	MyGameActivityV2$12$2(MyGameActivityV2$12 parent)
	{
		this.parent = parent;
	}

	public void onClick(View view)
	{
		// Confirm: records "1", marks the user as agreed and no longer first-time, then starts the
		// authorize thread.
		ClickStats.onAuthorizeDialogResult(MyGameActivityV2.instance, "1");
		SharedPrefs.putBoolean("IS_USER_SURE_AUTHORIZE", true);
		SharedPrefs.putBoolean("IS_USER_FIRST_AUTHORIZE", false);
		MainActivity.instance.authorizeThread.start();
	}
}
