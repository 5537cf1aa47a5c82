package com.alnoVo.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.alnoVo.config.SharedPrefs;
import com.alnoVo.logic.SpeedListener;
import com.alnoVo.net.ActionApi;
import com.alnoVo.net.callback.ActionCallback;
import com.protocol.data.ActivityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Tips of new events (活动) for the market's event tile and the find page's event entry: an event
 * is new to a page while its id is above the last one that page marked as seen. The newest id comes
 * from the events list (loaded once when the manager is first used, and on every events list load).
 */
public class SpeedManager {
	private static final String MARKET_SEEN = "market_seen_action_id";
	private static final String FIND_SEEN = "find_seen_action_id";
	private static SpeedManager instance;
	private int newestActionId = 0;
	/** The events info, set when the events list has loaded; the my-games page waits for it as a listener. */
	private ActivityInfo activityInfo;
	private final List<SpeedListener> listeners = new ArrayList<SpeedListener>();

	public static synchronized SpeedManager getInstance() {
		if (instance == null) {
			instance = new SpeedManager();
			ActionApi.getActions(0, 1, new ActionCallback() {
				@Override
				public void onSuccess(int statusCode, Object data) {
				}

				@Override
				public void onNetworkError() {
				}

				@Override
				public void onFailure(int statusCode, Object data) {
				}
			});
		}
		return instance;
	}

	/** Called with the id of the newest event each time the events list is loaded. */
	public void onActionsLoaded(int newestId) {
		newestActionId = Math.max(newestActionId, newestId);
		activityInfo = ActivityInfo.getDefaultInstance();
		for (SpeedListener listener : new ArrayList<SpeedListener>(listeners)) {
			listener.onLoaded(activityInfo);
		}
	}

	public boolean isLoaded() {
		return activityInfo != null;
	}

	public ActivityInfo getActivityInfo() {
		return activityInfo;
	}

	public void addListener(SpeedListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(SpeedListener listener) {
		listeners.remove(listener);
	}

	/** Keeps the info in prefs (Base64 of its bytes) for the next start. */
	public static void saveActivityInfo(Context context, SharedPreferences prefs, ActivityInfo info) {
		if (info == null) {
			return;
		}
		prefs.edit().putString("activity_info", Base64.encodeToString(info.toByteArray(), Base64.NO_WRAP)).apply();
	}

	public boolean hasNewActivity() {
		return isNew(MARKET_SEEN);
	}

	public void clearNewActivity() {
		SharedPrefs.putString(MARKET_SEEN, String.valueOf(newestActionId));
	}

	public boolean hasActionTip() {
		return isNew(FIND_SEEN);
	}

	public void clearActionTip() {
		SharedPrefs.putString(FIND_SEEN, String.valueOf(newestActionId));
	}

	private boolean isNew(String seenKey) {
		return newestActionId > Integer.parseInt(SharedPrefs.getString(seenKey, "0"));
	}
}
