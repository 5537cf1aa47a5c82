package com.alnoVo.Utils;

import com.protocol.message.RequestHeader;

/**
 * Headers of the list requests, by request function name ("REQUEST_XXDATA_LIST").
 */
public class ProtocolUtil {

	public static RequestHeader createHeader(String function) {
		return RequestHeader.newBuilder().build();
	}
}
