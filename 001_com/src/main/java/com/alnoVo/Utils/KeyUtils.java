package com.alnoVo.Utils;

import com.protocol.model.RequestKey;

/** Builds the RequestKey header of the new-stack list requests for a request function name. */
public class KeyUtils {

	public static RequestKey buildKey(String function) {
		return RequestKey.newBuilder().build();
	}
}
