package com.alnoVo.Utils;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Click statistics of the market, find and my-games pages: counts each event (with its label) and
 * keeps the counts in memory; nothing is sent.
 */
public class ClickStats {
	private static final Map<String, Integer> counts = new HashMap<String, Integer>();

	/** How often event (with its label, e.g. "module_more|热门") was counted. */
	public static synchronized int getCount(String event) {
		Integer count = counts.get(event);
		return count == null ? 0 : count;
	}

	static synchronized void count(String event, Object... labels) {
		StringBuilder key = new StringBuilder(event);
		for (Object label : labels) {
			key.append('|').append(label);
		}
		String name = key.toString();
		counts.put(name, getCount(name) + 1);
		Log.d("ClickStats", name + " x" + counts.get(name));
	}

	public static void onNewGameClick(Context context) {
		count("new_game");
	}

	public static void onGiftClick(Context context) {
		count("gift");
	}

	public static void onCrackGameClick(Context context) {
		count("crack_game");
	}

	public static void onActivityClick(Context context) {
		count("activity");
	}

	public static void onSlideImageClick(Context context, int index) {
		count("slide_image", index);
	}

	public static void onHornClick(Context context) {
		count("horn");
	}

	public static void onModuleTitleClick(Context context, String moduleName) {
		count("module_title", moduleName);
	}

	public static void onModuleItemClick(Context context, String moduleName, String gameName) {
		count("module_item", moduleName, gameName);
	}

	public static void onModuleMoreClick(Context context, String moduleName) {
		count("module_more", moduleName);
	}

	public static void onModuleBannerClick(Context context, int position) {
		count("module_banner", position);
	}

	public static void recordClick(Context context, int position, String packageName) {
		count("tool", position, packageName);
	}

	public static void clickXXHelper(Context context) {
		count("find_helper");
	}

	public static void clickGameScript(Context context) {
		count("find_game_script");
	}

	public static void clickXXSpeed(Context context) {
		count("find_speed");
	}

	public static void clickAction(Context context) {
		count("find_action");
	}

	public static void clickGiftCenter(Context context) {
		count("find_gift_center");
	}

	public static void clickTools(Context context) {
		count("find_tools");
	}

	public static void clickXXCircle(Context context) {
		count("find_circle");
	}

	public static void onMyGameItemClick(Context context, int gameId) {
		count("my_game_item", gameId);
	}

	public static void onMyGameLongClick(Context context, int gameId) {
		count("my_game_long_click", gameId);
	}

	public static void onMyGameOpenClick(Context context, int gameId) {
		count("my_game_open", gameId);
	}

	public static void onMyGameRemoveClick(Context context, int gameId) {
		count("my_game_remove", gameId);
	}

	public static void onAuthorizeLayoutClick(Context context) {
		count("authorize_banner");
	}

	public static void onAuthorizeDialogResult(Context context, String result) {
		count("authorize_dialog", result);
	}

	public static void onToolGuideClick(Context context) {
		count("tool_guide");
	}

	public static void selectRecommendTab(Context context) {
		count("script_center_recommend");
	}

	public static void selectUpToDateTab(Context context) {
		count("script_center_newest");
	}
}
