package com.alnoVo.core;

import android.content.Context;

import com.alnoVo.net.callback.ActionCallback;
import com.alnoVo.net.http.HttpCallback;
import com.alnoVo.net.http.HttpClient;
import com.google.protobuf.InvalidProtocolBufferException;
import com.proto.market.XXGameMarketData;
import com.proto.market.XXModuleListData;

/**
 * Requests of the market page: the page itself (banners, horn items, module blocks) as an
 * XXGameMarketData, and more games of one block (from offset, count of them) as an
 * XXModuleListData whose nextOffset is where the next "more" goes on.
 */
public class MarketRequest {
	static final String MARKET_URL = "http://api.games.example/gamemarket.php";
	static final String MODULE_URL = "http://api.games.example/gamemarketmodule.php";

	public static void loadMarket(Context context, final ActionCallback callback) {
		HttpClient.get(MARKET_URL, new Reply(callback) {
			@Override
			Object parse(byte[] data) throws InvalidProtocolBufferException {
				return XXGameMarketData.parseFrom(data);
			}
		});
	}

	public static void loadModule(Context context, int moduleId, int offset, int count, final ActionCallback callback) {
		HttpClient.get(MODULE_URL + "?module_id=" + moduleId + "&offset=" + offset + "&count=" + count, new Reply(callback) {
			@Override
			Object parse(byte[] data) throws InvalidProtocolBufferException {
				return XXModuleListData.parseFrom(data);
			}
		});
	}

	abstract static class Reply implements HttpCallback {
		final ActionCallback callback;

		Reply(ActionCallback callback) {
			this.callback = callback;
		}

		abstract Object parse(byte[] data) throws InvalidProtocolBufferException;

		@Override
		public void onStart() {
		}

		@Override
		public void onSuccess(int code, Object object) {
			try {
				callback.onSuccess(code, parse((byte[]) object));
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
	}
}
