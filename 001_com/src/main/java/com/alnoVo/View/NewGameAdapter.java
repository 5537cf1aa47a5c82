package com.alnoVo.View;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.alnoVo.Utils.TextUtil;
import com.alnoVo.adapter.RowAdapter;
import com.alnoVo.proto.DownloadProto.SoftData;
import com.protocol.message.GameData;
import com.protocol.model.GameSoftObject;

import java.util.List;

/**
 * Rows of the new games (GameData) and of the recommended games (SoftData): name, size and
 * download count.
 */
class NewGameAdapter extends RowAdapter {

	NewGameAdapter(Context context, List items, Activity host) {
		super(context, items);
	}

	@Override
	protected String bind(Object item, TextView name, TextView info) {
		SoftData soft = item instanceof GameData ? ((GameData) item).getSoftData() : (SoftData) item;
		name.setText(soft.getBaseInfo().getName());
		info.setText(size(soft.getBaseInfo().getFileInfo().getFileSize()) + "  "
				+ TextUtil.formatCount(soft.getSoftInfo().getDownloadCount()) + "次下载");
		return null;
	}

	/** A row's game as the GameSoftObject the game detail reads from its "message" extra. */
	static byte[] detailMessage(Object item) {
		SoftData soft = item instanceof GameData ? ((GameData) item).getSoftData() : (SoftData) item;
		SoftData.BaseInfo base = soft.getBaseInfo();
		return GameSoftObject.newBuilder().setPackageName(soft.getPackageName())
				.setGameInfo(GameSoftObject.GameInfo.newBuilder().setUid(base.getGameId())
						.setDownloadCount(soft.getSoftInfo().getDownloadCount())
						.setBaseInfo(GameSoftObject.BaseInfo.newBuilder().setName(base.getName())
								.setPackageName(base.getPackageName()).setVersionName(base.getVersionName()).setUpdateTime(base.getUpdateTime())
								.setFileInfo(GameSoftObject.FileInfo.newBuilder()
										.setUrl(base.getFileInfo().getDownloadUrl()).setSize(base.getFileInfo().getFileSize()))))
				.build().toByteArray();
	}
}
