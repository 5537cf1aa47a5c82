package com.alnoVo.View;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.alnoVo.adapter.RowAdapter;
import com.protocol.message.GameSoftInfo;

import java.util.List;

/**
 * Rows of a topic's games: name, size.
 */
class ModuleListAdapter extends RowAdapter {

	ModuleListAdapter(Context context, List items, Activity host) {
		super(context, items);
	}

	@Override
	protected String bind(Object item, TextView name, TextView info) {
		GameSoftInfo.Detail.BaseInfo base = ((GameSoftInfo) item).getDetail().getBaseInfo();
		name.setText(base.getAppName());
		info.setText(size(base.getDownloadInfo().getSize()));
		return null;
	}
}
