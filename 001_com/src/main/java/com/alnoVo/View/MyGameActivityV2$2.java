package com.alnoVo.View;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alnoVo.Utils.ToastUtil;
import com.alnoVo.mygame.MyGameManager;
import com.protocol.data.GameInfo;

/**
 * The page's messages: 5 the user's games changed (reload the list), 12 the load failed, 13 new
 * games were found; 1001/1002 show or clear the first recommendation, 1003/1004 the second.
 */
class MyGameActivityV2$2 extends Handler
{
	final MyGameActivityV2 activity;

	MyGameActivityV2$2(MyGameActivityV2 activity)
	{
		this.activity = activity;
	}

	public void handleMessage(Message msg)
	{
		switch (msg.what) {
			case 5:
				MyGameActivityV2.myGameList.clear();
				MyGameActivityV2.myGameList.addAll(activity.myGameManager.getGameList());
				activity.adapter.notifyDataSetChanged();
				activity.loadingView.setVisibility(View.GONE);
				activity.noNetView.setVisibility(View.GONE);
				activity.footView.setVisibility(View.GONE);
				activity.recommendLayout.setVisibility(View.VISIBLE);
				activity.footerView.setVisibility(View.VISIBLE);
				activity.stopListRefresh();
				break;
			case 12:
				activity.loadingView.setVisibility(View.GONE);
				if (MyGameActivityV2.myGameList.size() == 0) {
					activity.noNetView.setVisibility(View.VISIBLE);
				}
				activity.stopListRefresh();
				break;
			case 13:
				ToastUtil.show(activity, "发现" + MyGameManager.newGameList.size() + "款新游戏，已加入我的游戏");
				break;
			case 1001:
				MyGameActivityV2.headerRecommendView.setGame((GameInfo) msg.obj);
				break;
			case 1002:
				MyGameActivityV2.headerRecommendView.setGame(null);
				break;
			case 1003:
				MyGameActivityV2.footerRecommendView.setGame((GameInfo) msg.obj);
				break;
			case 1004:
				MyGameActivityV2.footerRecommendView.setGame(null);
				break;
			default:
				break;
		}
	}
}
