package com.alnoVo.adapter;

import android.content.Context;
import android.widget.TextView;

import com.alnoVo.proto.DownloadProto.SoftData;
import com.protocol.message.GameData;

import java.util.List;

/**
 * Rows of the game search results (GameData): name, size.
 */
public class GameSearchAdapter extends RowAdapter {

	public GameSearchAdapter(List results, Context context) {
		super(context, results);
	}

	@Override
	protected String bind(Object item, TextView name, TextView info) {
		SoftData soft = ((GameData) item).getSoftData();
		name.setText(soft.getBaseInfo().getName());
		info.setText(size(soft.getBaseInfo().getFileInfo().getFileSize()));
		return null;
	}
}
