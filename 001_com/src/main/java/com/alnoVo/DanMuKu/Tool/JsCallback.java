package com.alnoVo.DanMuKu.Tool;

/**
 * What a web page asks of the app through JsBridge: a method name and up to two arguments.
 */
public interface JsCallback {

	void onCall(String method, String param1, String param2);
}
