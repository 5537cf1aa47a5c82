package com.alnoVo.net;

import android.content.Context;

import com.alnoVo.Utils.DeviceInfoUtil;
import com.protocol.message.DataType;
import com.protocol.model.RequestBuilder;

/**
 * A search request: what is searched (DataType), the keyword and the page by offset and count.
 */
public class RequestParams {
	final DataType dataType;
	private final RequestBuilder.Builder body;

	public RequestParams(Context context, DataType dataType) {
		this.dataType = dataType;
		this.body = RequestBuilder.newBuilder().setDataType(dataType)
				.setDeviceInfo(DeviceInfoUtil.getDeviceInfo(context));
	}

	public RequestParams setKeyword(String keyword) {
		body.setKeyword(keyword);
		return this;
	}

	public RequestParams setOffset(int offset) {
		body.setStart(offset);
		return this;
	}

	public RequestParams setCount(int count) {
		body.setCount(count);
		return this;
	}

	byte[] toByteArray() {
		return body.build().toByteArray();
	}
}
