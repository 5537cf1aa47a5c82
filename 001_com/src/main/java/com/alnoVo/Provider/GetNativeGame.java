/*
 * Matches installed apps against the packages stored in the UserGameDao table and returns them
 * grouped by plugin state. The installed list is read once in the constructor, while getGamesList
 * rereads the stored packages on each call.
 */
package com.alnoVo.Provider;

import android.content.Context;

import com.alnoVo.DBHelper.UserGameDao;
import com.alnoVo.Model.AppInfo;

import java.util.ArrayList;

/**
 * 该类用于获取游戏列表
 */
public class GetNativeGame {

	/**
	 * 获取用户游戏信息表
	 */
	UserGameDao dao;

	private Context context;

	private AppInfoProvider provider;

	/**
	 * 本地应用列表
	 */
	ArrayList<AppInfo> allappList;

	/**
	 * 涮选后游戏列表
	 */
	ArrayList<AppInfo> gameList;

	/**
	 * 本地游戏列表
	 */
	ArrayList<String> gamePackages;

	public GetNativeGame(Context content) {
		context = content;
		gamePackages = new ArrayList<String>();
		dao = new UserGameDao(content);
		provider = new AppInfoProvider(content);
		allappList = provider.getAllApps_list();

	}

	/**
	 * Each installed app whose package is stored goes to noPlugin or downloadPlugin if the dao
	 * lists it there, and otherwise to havePlugin. The result is ordered havePlugin,
	 * downloadPlugin, noPlugin. Unmatched apps are dropped, and an empty table gives an empty
	 * list.
	 */
	public ArrayList<AppInfo> getGamesList() {
		gameList = new ArrayList<AppInfo>();
		ArrayList<AppInfo> noPlugin = new ArrayList<AppInfo>();
		ArrayList<AppInfo> downloadPlugin = new ArrayList<AppInfo>();
		ArrayList<AppInfo> havePlugin = new ArrayList<AppInfo>();
		gamePackages = (ArrayList<String>) dao.findAllPackages();
		
		if (gamePackages.size() != 0){
		
		for (AppInfo app : allappList) {
			for (String gamePackageName : gamePackages) {
				if (app.getPackageName().equals(gamePackageName)) {

					if (dao.noPlugin.contains(gamePackageName)) {
						noPlugin.add(app);
						break;
					}
					if (dao.downloadPlugin.contains(gamePackageName)) {
						downloadPlugin.add(app);
						break;
					}

					havePlugin.add(app);
					break;
				}
			}
		}
		
		gameList.addAll(havePlugin);
		gameList.addAll(downloadPlugin);
		gameList.addAll(noPlugin);
		return gameList;
		}
		return gameList;
	}
}
