package com.alnoVo.Utils;

import com.protocol.message.DeviceInfo;
import com.protocol.message.RequestHeader;
import com.protocol.message.UserInfo;

/**
 * Bodies of the game list requests (datalist.php, xxdatalist.php): header, who asks, and the page by
 * offset and count.
 */
public class RequestBuilder {

	public static com.protocol.model.RequestBuilder buildDataListRequest(RequestHeader header, DeviceInfo device,
			int offset, int count) {
		return com.protocol.model.RequestBuilder.newBuilder().setHeader(header).setDeviceInfo(device)
				.setStart(offset).setCount(count).build();
	}

	public static com.protocol.model.RequestBuilder buildDataListRequest(RequestHeader header, UserInfo user,
			int offset, int count) {
		return com.protocol.model.RequestBuilder.newBuilder().setHeader(header).setUserInfo(user)
				.setStart(offset).setCount(count).build();
	}
}
