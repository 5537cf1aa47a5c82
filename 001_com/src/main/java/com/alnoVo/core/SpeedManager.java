package com.alnoVo.core;

import com.alnoVo.config.SharedPrefs;
import com.alnoVo.net.ActionApi;
import com.alnoVo.net.callback.ActionCallback;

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
