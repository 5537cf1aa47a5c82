package com.alnoVo.Utils;

import android.content.Context;

/**
 * Statistics of the new-games list and the more-assists tabs: counted with the click statistics,
 * nothing is sent.
 */
public class StatUtils {

	public static void onNewGameClick(Context context, String position, String gameName) {
		ClickStats.count("new_game_item", position, gameName);
	}

	public static void onHotTabSelected(Context context) {
		ClickStats.count("assist_hot_tab");
	}

	public static void onGuessTabSelected(Context context) {
		ClickStats.count("assist_guess_tab");
	}
}
