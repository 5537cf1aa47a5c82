package com.alnoVo.View;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.alnoVo.R;

/**
 * Codes: 200 load-more done, 201 refresh done, 202 first load done, 203 failure or empty page.
 */
class NewGameActivity$1 extends Handler {
	final NewGameActivity activity;

	NewGameActivity$1(NewGameActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			activity.adapter.notifyDataSetChanged();
			activity.resetLoadState();
			break;
		case 201:
			activity.adapter.notifyDataSetChanged();
			activity.finishLoad();
			break;
		case 203:
			// Load-more and refresh keep the current list and only toast. A first load or retry
			// swaps the list for the empty view.
			if (activity.loadMode == 101) {
				Toast.makeText(activity, activity.getString(R.string.net_error), 0).show();
			} else if (activity.loadMode == 102) {
				Toast.makeText(activity, activity.getString(R.string.net_error), 0).show();
			} else {
				activity.progressBar.setVisibility(View.INVISIBLE);
				activity.emptyLayout.setVisibility(View.VISIBLE);
				activity.listView.setVisibility(View.GONE);
			}
			// Every 203 returns loadMode to idle and closes both list indicators.
			activity.resetLoadState();
			activity.listView.stopRefresh();
			break;
		case 202:
			activity.listView.setVisibility(View.VISIBLE);
			activity.adapter.notifyDataSetChanged();
			activity.progressBar.setVisibility(View.GONE);
			activity.loadMode = 100;
			break;
		default:
			break;
		}
	}
}
