package com.alnoVo.adapter;

import android.content.Context;
import android.widget.TextView;

import com.protocol.data.ActionItem;

/**
 * Rows of the events list (ActionItem): picture, title, summary.
 */
public class ActionAdapter extends RowAdapter {

	public ActionAdapter(Context context) {
		super(context, null);
	}

	@Override
	protected String bind(Object item, TextView name, TextView info) {
		ActionItem action = (ActionItem) item;
		name.setText(action.getTitle());
		info.setText(action.getSummary());
		return action.getImageUrl();
	}
}
