package com.alnoVo.net;

import com.alnoVo.core.SpeedManager;
import com.alnoVo.net.callback.ActionCallback;
import com.alnoVo.net.http.HttpCallback;
import com.alnoVo.net.http.HttpClient;
import com.google.protobuf.InvalidProtocolBufferException;
import com.protocol.data.ActionListResponse;

/**
 * The events (活动) list: the first count events for user uid, as a List of ActionItem to
 * onSuccess. The newest event's id is handed to SpeedManager for the "new event" tips.
 */
public class ActionApi {
	static final String ACTION_LIST_URL = "http://api.games.example/actionlist.php";

	public static void getActions(int uid, int count, final ActionCallback callback) {
		HttpClient.get(ACTION_LIST_URL + "?uid=" + uid + "&count=" + count, new HttpCallback() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int code, Object object) {
				ActionListResponse response;
				try {
					response = ActionListResponse.parseFrom((byte[]) object);
				} catch (InvalidProtocolBufferException e) {
					callback.onFailure(code, e);
					return;
				}
				if (response.getActionsCount() > 0) {
					SpeedManager.getInstance().onActionsLoaded(response.getActions(0).getId());
				}
				callback.onSuccess(code, response.getActionsList());
			}

			@Override
			public void onFailure(int code, Object object) {
				if (code < 0) {
					callback.onNetworkError();
				} else {
					callback.onFailure(code, object);
				}
			}
		});
	}
}
