/*
 * Builds the serialized REQUEST_PACKAGE_STATE body from local data without sending it. Each stored
 * game becomes a SoftwareObject carrying its name, package and the version AppInfoProvider reports
 * for that package. Stored plugins are added as the messages they already hold. User info and a
 * request base are attached, and the caller receives the bytes.
 */
package com.alnoVo.Https;

import android.content.Context;

import com.alnoVo.DBHelper.UserGameDao;
import com.alnoVo.DBHelper.UserPluginDao;
import com.alnoVo.Model.UserGame;
import com.alnoVo.Model.UserPlugin;
import com.alnoVo.Provider.AppInfoProvider;
import com.alnoVo.Utils.GetUserInfo;
import com.zalraRel.XXProto.ZalraRel;
import com.zalraRel.XXProto.XXPBBase;

import java.util.ArrayList;
import java.util.List;

public class UpdateRequest {

	public static byte[] getData(Context context) {
		//拿到插件库和游戏库
		UserPluginDao plugindao = new UserPluginDao(context);
		UserGameDao gamedao = new UserGameDao(context);
		AppInfoProvider provider = new AppInfoProvider(context);
		ArrayList<ZalraRel.SoftwareObject> gameobjects = new ArrayList<ZalraRel.SoftwareObject>();
		ArrayList<ZalraRel.SoftwareObject> pluginobjects = new ArrayList<ZalraRel.SoftwareObject>();
		List<UserGame> userGameList = gamedao.findAll();
		// The loop stops at the first null game, so any games after it are left out of the
		// request.
		for (UserGame game: userGameList) {
			if (game != null) {
				ZalraRel.SoftwareBaseInfo sbi = ZalraRel.SoftwareBaseInfo.newBuilder()
						.setName(game.getAppName())
						.setVersion(provider.getAppVersion(game.getPackageName()))
						.setPackageName(game.getPackageName()).build();
				// Every game entry gets UID -1 and type SWT_Game; only the base info differs
				// between entries.
				ZalraRel.SoftwareObject so = ZalraRel.SoftwareObject.newBuilder().setUID(-1)
						.setSoftwareType(ZalraRel.SoftwareType.SWT_Game).setSbInfo(sbi).build();
				gameobjects.add(so);
			}
			else {
				break;
			}
		}

		List<UserPlugin> userpluginlist = plugindao.findAll();
		for (UserPlugin plugin: userpluginlist) {
			// Plugins are passed through as their stored SoftwareObject without being rebuilt.
			pluginobjects.add(plugin.getMessage());
		}
		XXPBBase.UserInfo userinfo = GetUserInfo.get(context);
		// The request base is built here directly with ID 101, server 1 and the function name,
		// instead of through GetRequestBase.
		XXPBBase.RequestBase requestbase = XXPBBase.RequestBase.newBuilder()
				.setRequestID(101).setServerID(1).setRequestFunction("REQUEST_PACKAGE_STATE").build();
		ZalraRel.RequestPackageState request = ZalraRel.RequestPackageState.newBuilder()
				.setRequestBase(requestbase).setUserInfo(userinfo)
				.addAllAppObjects(gameobjects)
				.addAllAssistObjects(pluginobjects).build();

		return request.toByteArray();
	}
}
