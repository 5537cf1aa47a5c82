package com.alnoVo.net;

import com.alnoVo.net.callback.ActionCallback;
import com.alnoVo.net.http.HttpCallback;
import com.alnoVo.net.http.HttpClient;
import com.google.protobuf.InvalidProtocolBufferException;
import com.protocol.message.DataListResponse;
import com.protocol.message.DataType;
import com.protocol.message.SearchResponse;

/**
 * Sends a search: game searches are answered with a DataListResponse, hacked-game searches with a
 * SearchResponse; onSuccess gets the reply's result code (105: nothing more) and the reply.
 */
public class RequestSender {
	static final String SEARCH_URL = "http://api.games.example/search.php";

	public static void send(final RequestParams params, final ActionCallback callback) {
		HttpClient.post(SEARCH_URL, params.toByteArray(), new HttpCallback() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int code, Object object) {
				try {
					if (params.dataType == DataType.XXDT_HackGame_Search) {
						SearchResponse response = SearchResponse.parseFrom((byte[]) object);
						callback.onSuccess(response.getErrorCode(), response);
					} else {
						DataListResponse response = DataListResponse.parseFrom((byte[]) object);
						callback.onSuccess(response.getResultCode(), response);
					}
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
