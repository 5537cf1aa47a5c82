package com.alnoVo.View;

import com.protocol.message.DataListResponse;
import com.alnoVo.net.http.HttpCallback;
import com.alnoVo.net.http.HttpException;

import java.util.List;

class NewGameActivity$2 implements HttpCallback {

	final NewGameActivity activity;

	NewGameActivity$2(NewGameActivity activity) {
		this.activity = activity;
	}

	public void onStart() {
	}

	public void onFailure(int code, Object error) {
		activity.handler.sendEmptyMessage(203);
	}

	/**
	 * A null body, an empty page or a parse failure all become 203. nextPage is taken from every
	 * parsed response, even an empty one.
	 */
	public void onSuccess(int code, Object object) {
		byte[] responseData = (byte[]) object;
		try {
			if (responseData == null) {
				activity.handler.sendEmptyMessage(203);
			} else {
				DataListResponse response = DataListResponse.parseFrom(responseData);
				List items = response.getDataList();
				activity.nextPage = response.getNextOffset();
				if (items.size() == 0) {
					activity.handler.sendEmptyMessage(203);
				} else if (activity.loadMode == 103) {
					activity.items.clear();
					activity.items.addAll(items);
					activity.handler.sendEmptyMessage(202);
				} else if (activity.loadMode == 102) {
					activity.items.clear();
					activity.items.addAll(items);
					if (activity.items == null) {
						activity.handler.sendEmptyMessage(203);
					} else {
						activity.handler.sendEmptyMessage(201);
					}
				} else if (activity.loadMode == 101) {
					activity.items.addAll(items);
					if (activity.items == null) {
						activity.handler.sendEmptyMessage(203);
					} else {
						activity.handler.sendEmptyMessage(200);
					}
				}
			}
		} catch (com.google.protobuf.InvalidProtocolBufferException e) {
			activity.handler.sendEmptyMessage(203);
		}
	}
}
