package com.alnoVo.View;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.proto.market.XXGameMarketModuleData;

import java.util.ArrayList;
import java.util.List;

/**
 * Market page states: 4 loading, 0 loaded (builds the banner, horn and one view a module block
 * into the list), 1 failed (the no-data view, whose tap retries).
 */
class GameMarketActivity$1 extends Handler {
	final GameMarketActivity activity;

	GameMarketActivity$1(GameMarketActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4:
			activity.loadingView.setVisibility(View.VISIBLE);
			activity.noDataView.setVisibility(View.GONE);
			break;
		case 0:
			activity.loadingView.setVisibility(View.GONE);
			activity.noDataView.setVisibility(View.GONE);
			activity.gameList.setVisibility(View.VISIBLE);
			activity.setupSlideView();
			activity.setupHornView();
			final List<View> views = new ArrayList<View>();
			for (int i = 0; i < activity.moduleList.size(); i++) {
				XXGameMarketModuleData module = (XXGameMarketModuleData) activity.moduleList.get(i);
				views.add(GameMarketActivity.access$1200(activity, module, i, module.getListData().getItemsCount()));
			}
			activity.gameList.setAdapter(new BaseAdapter() {
				public int getCount() {
					return views.size();
				}

				public Object getItem(int position) {
					return views.get(position);
				}

				public long getItemId(int position) {
					return position;
				}

				public View getView(int position, View convertView, ViewGroup parent) {
					return views.get(position);
				}
			});
			break;
		case 1:
			activity.loadingView.setVisibility(View.GONE);
			activity.noDataView.setVisibility(View.VISIBLE);
			activity.gameList.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}
