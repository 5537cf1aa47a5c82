package com.alnoVo.DanMuKu.Tool;

import android.content.Context;
import android.webkit.JavascriptInterface;

/**
 * The object a web page reaches the app through (e.g. window.GPP.call("autoDownload", "", "")):
 * each call is handed to the JsCallback, on the page's thread.
 */
public class JsBridge {
	private final Context context;
	private final JsCallback callback;

	public JsBridge(Context context, JsCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@JavascriptInterface
	public void call(String method, String param1, String param2) {
		callback.onCall(method, param1 == null ? "" : param1, param2 == null ? "" : param2);
	}
}
