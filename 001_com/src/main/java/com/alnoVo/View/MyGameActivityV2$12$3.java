package com.alnoVo.View;

import android.view.View;

import com.alnoVo.R;
import com.alnoVo.Utils.ClickStats;
import com.alnoVo.Utils.ToastUtils;
import com.alnoVo.config.SharedPrefs;

class MyGameActivityV2$12$3 implements View.OnClickListener
{
	final MyGameActivityV2$12 parent;

	MyGameActivityV2$12$3(MyGameActivityV2$12 parent)
	{
		this.parent = parent;
	}

	public void onClick(View view)
	{
		// Cancel: records "0" and clears the first-time flag but leaves the agreed flag unchanged.
		ClickStats.onAuthorizeDialogResult(MyGameActivityV2.instance, "0");
		SharedPrefs.putBoolean("IS_USER_FIRST_AUTHORIZE", false);
		if (MyGameActivityV2.instance != null) {
			ToastUtils.show(MyGameActivityV2.instance, MyGameActivityV2.instance.getString(R.string.authorize_dialog_cancel_toast));
			MyGameActivityV2.instance.showAuthorizeLayout();
		}
	}
}
