package com.alnoVo.Utils;

import com.zalraRel.XXProto.XXPBBase;

/** Builds the RequestBase header (request id, server id, function name) of the old request stack. */
public class GetRequestBase {

	public static XXPBBase.RequestBase get(int requestID, int serverID, String function) {
		return XXPBBase.RequestBase.newBuilder().setRequestID(requestID)
				.setServerID(serverID).setRequestFunction(function).build();
	}

	public static XXPBBase.RequestBase get(int requestID, int serverID, String function, XXPBBase.RequestType type) {
		return get(requestID, serverID, function);
	}

	public static XXPBBase.RequestBase get(String function) {
		return get(101, 1, function);
	}
}
