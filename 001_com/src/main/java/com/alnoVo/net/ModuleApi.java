package com.alnoVo.net;

import android.content.Context;

import com.alnoVo.net.callback.ActionCallback;
import com.alnoVo.net.http.HttpCallback;
import com.alnoVo.net.http.HttpClient;
import com.google.protobuf.InvalidProtocolBufferException;
import com.protocol.data.ModuleListResponse;

/**
 * The games of one market topic (module), a page by offset and count: a ModuleListResponse to
 * onSuccess, onNetworkError when no reply came, onFailure on a bad reply.
 */
public class ModuleApi {
	static final String MODULE_LIST_URL = "http://api.games.example/modulelist.php";

	public static void requestModuleList(Context context, int moduleId, int offset, int count, final ActionCallback callback) {
		String url = MODULE_LIST_URL + "?module_id=" + moduleId + "&offset=" + offset + "&count=" + count;
		HttpClient.get(url, new HttpCallback() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int code, Object object) {
				try {
					callback.onSuccess(code, ModuleListResponse.parseFrom((byte[]) object));
				} catch (InvalidProtocolBufferException e) {
					callback.onFailure(code, e);
				}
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
