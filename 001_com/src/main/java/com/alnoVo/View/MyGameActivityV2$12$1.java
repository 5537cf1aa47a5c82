package com.alnoVo.View;

import android.view.View;

class MyGameActivityV2$12$1 implements View.OnClickListener
{
	final MyGameActivityV2$12 parent;

	MyGameActivityV2$12$1(MyGameActivityV2$12 parent)
	{
		this.parent = parent;
	}

	public void onClick(View view)
	{
		// Closed without an answer: the authorize banner comes back.
		if (MyGameActivityV2.instance != null)
			MyGameActivityV2.instance.showAuthorizeLayout();
	}
}
