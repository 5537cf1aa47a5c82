package com.alnoVo.View;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.protocol.data.GameInfo;
import com.alnoVo.R;
import com.alnoVo.Utils.ClickStats;
import com.alnoVo.model.MyGameItem;

class MyGameActivityV2$7 implements AdapterView.OnItemClickListener
{
	final MyGameActivityV2 activity;

	MyGameActivityV2$7(MyGameActivityV2 activity)
	{
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// the first two list positions are taken by header views
		if (position - 2 >= 0 && position - 2 < MyGameActivityV2.myGameList.size()) {
			RelativeLayout updateTip = (RelativeLayout) view.findViewById(R.id.update_tip);
			if (updateTip != null) {
				// 4 is View.INVISIBLE, so the tip keeps its space in the row.
				updateTip.setVisibility(4);
			}
			GameInfo game = ((MyGameItem) MyGameActivityV2.myGameList.get(position - 2)).getGame();
			Bundle bundle = new Bundle();
			// The game goes to the detail screen serialized under "message", flagged as coming
			// from this list.
			bundle.putByteArray("message", game.toByteArray());
			bundle.putBoolean("isFromMyGame", true);
			Intent intent = new Intent(activity.context, LauncherDownloadDetailActivity.class);
			intent.putExtras(bundle);
			activity.context.startActivity(intent);
			ClickStats.onMyGameItemClick(activity.context, game.getSoftData().getBaseInfo().getGameId());
		}
	}
}
