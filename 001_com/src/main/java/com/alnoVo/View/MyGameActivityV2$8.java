package com.alnoVo.View;

import android.view.View;
import android.widget.AdapterView;

import com.alnoVo.model.MyGameItem;

class MyGameActivityV2$8 implements AdapterView.OnItemLongClickListener
{
	final MyGameActivityV2 activity;

	MyGameActivityV2$8(MyGameActivityV2 activity)
	{
		this.activity = activity;
	}

	public boolean onItemLongClick(AdapterView parent, View view, int position, long id)
	{
		// the first two list positions are taken by header views
		if (position - 2 >= 0 && position - 2 < MyGameActivityV2.myGameList.size()) {
			MyGameItem item = (MyGameItem) MyGameActivityV2.myGameList.get(position - 2);
			activity.showGameDialog(position - 2, item.getGame(), false);
			return true;
		}
		return false;
	}
}
