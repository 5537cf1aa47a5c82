package com.alnoVo.adapter;

import android.content.Context;
import android.widget.TextView;

import com.protocol.message.GameSoftInfo;

import java.util.List;

/**
 * Rows of the hacked-game search results (GameSoftInfo): name, size.
 */
public class CrackGameAdapter extends RowAdapter {

	public CrackGameAdapter(List results, Context context) {
		super(context, results);
	}

	@Override
	protected String bind(Object item, TextView name, TextView info) {
		GameSoftInfo.Detail.BaseInfo base = ((GameSoftInfo) item).getDetail().getBaseInfo();
		name.setText(base.getAppName());
		info.setText(size(base.getDownloadInfo().getSize()));
		return null;
	}
}
