/*
 * Builds a new list of the given games in three groups, each keeping its input order: games whose
 * plugin record UserPluginDao finds come first, then games with a plugin id but no record, then
 * games with no plugin id.
 */
package com.alnoVo.DBHelper;

import android.content.Context;

import com.alnoVo.Model.UserGame;
import com.alnoVo.Model.UserPlugin;

import java.util.ArrayList;

public class GameSort {
	public static ArrayList<UserGame> sort(ArrayList<UserGame> gameList,
			Context context) {
		UserPluginDao userPluginDao = new UserPluginDao(context);
		ArrayList<UserGame> sortedListPackagename = new ArrayList<UserGame>();
		ArrayList<UserGame> noPlugin = new ArrayList<UserGame>();
		ArrayList<UserGame> havePlugin = new ArrayList<UserGame>();
		ArrayList<UserGame> downloadPlugin = new ArrayList<UserGame>();
		for (UserGame userGame : gameList) {
			// A plugin id of -1 marks a game with no plugin, so no lookup is made for it.
			if (userGame.getPluginUID() == -1) {
				noPlugin.add(userGame);
			} else {
				UserPlugin plugin = (UserPlugin) userPluginDao
						.find(userGame.getPluginUID());
				//是否有插件
				if(plugin!=null){
					havePlugin.add(userGame);
				}else{
					downloadPlugin.add(userGame);
				}
			}
		}
        sortedListPackagename.addAll(havePlugin);
        sortedListPackagename.addAll(downloadPlugin);
        sortedListPackagename.addAll(noPlugin);
		return sortedListPackagename;

	}
}
