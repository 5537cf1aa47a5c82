package com.alnoVo.View;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.protocol.data.ActionItem;

/**
 * Tap on an event of the events list: its page opens in ActionDetailActivity (address under
 * Url_Key, the event's game under Content_Key).
 */
class ActionItemClickListener implements AdapterView.OnItemClickListener {
	final ActionActivity activity;

	ActionItemClickListener(ActionActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof ActionItem)) {
			return;
		}
		ActionItem action = (ActionItem) item;
		Intent intent = new Intent(activity, ActionDetailActivity.class);
		intent.putExtra("Url_Key", action.getUrl());
		if (action.hasSoft()) {
			intent.putExtra("Content_Key", action.getSoft().toByteArray());
		}
		activity.startActivity(intent);
	}
}
