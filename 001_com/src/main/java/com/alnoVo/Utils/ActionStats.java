package com.alnoVo.Utils;

import android.content.Context;
import android.util.Log;

import java.util.List;

/**
 * User action statistics: records clicks and submissions in the log.
 */
public class ActionStats {

	private static final String TAG = "ActionStats";

	public static void reportBannerClick(Context context, int bannerId, String bannerTitle) {
		Log.i(TAG, "banner click " + bannerId + " " + bannerTitle);
	}

	public static void submit(Context context, List apps) {
		Log.i(TAG, "local games submitted: " + apps.size());
	}

	public static void onClickMyGift(Context context) {
		Log.i(TAG, "click my gift");
	}

	public static void onClickMyPlugin(Context context) {
		Log.i(TAG, "click my plugin");
	}

	public static void onClickUpdateManager(Context context) {
		Log.i(TAG, "click update manager");
	}

	public static void onClickDownloadManager(Context context) {
		Log.i(TAG, "click download manager");
	}
}
