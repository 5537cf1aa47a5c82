package com.alnoVo.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Records of what the user did with an app: the names of the games and plugins added (kept until
 * removed, e.g. before a plugin is downloaded anew) and clicks on list rows (logged, as the other
 * statistics).
 */
public class AppRecordHelper {

	private static final String TAG = "AppRecordHelper";

	private static SharedPreferences records(Context context) {
		return context.getApplicationContext().getSharedPreferences("app_record", Context.MODE_PRIVATE);
	}

	public static void recordAddedGame(Context context, String name) {
		records(context).edit().putLong(name, System.currentTimeMillis()).apply();
	}

	public static void removeRecord(Context context, String name) {
		records(context).edit().remove(name).apply();
	}

	public static void recordItemClick(Context context, int position, int appId) {
		Log.i(TAG, "item click " + (position + 1) + " app " + appId);
	}
}
