/*
 * Reports the installed apps to a server and sorts the games it returns into display groups. The
 * constructor builds a RequestPackageState from every installed app that has a version name, then
 * starts a thread that posts it. onComplete parses the reply, adds or updates each game in the
 * UserGameDao table, fills the static update_data map with games whose stored assist plugin is
 * older than the server's, and posts message 1 so the handler shows a summary toast. getGamesList
 * later reads responseSoftList, falling back to the stored records, and orders the games by the
 * dao's plugin-state sets.
 */
package com.alnoVo.Provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.protobuf.InvalidProtocolBufferException;
import com.tendcloud.tenddata.TCAgent;
import com.alnoVo.DBHelper.UserGameDao;
import com.alnoVo.DBHelper.UserPluginDao;
import com.alnoVo.Model.AppInfo;
import com.alnoVo.Model.UpdateInfo;
import com.alnoVo.Model.UserGame;
import com.alnoVo.Model.UserPlugin;
import com.alnoVo.Utils.GetUserInfo;
import com.alnoVo.Utils.VersionUtils;
import com.misaRia.AsyncNetRunner;
import com.misaRia.BoxException;
import com.misaRia.RequestListener;
import com.zalraRel.XXProto.ZalraRel;
import com.zalraRel.XXProto.XXGameCenter;
import com.zalraRel.XXProto.XXPBBase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 查看游戏列表状态类
 */
public class GamesFilter {
	ZalraRel.RequestPackageState request;
	XXPBBase.UserInfo userinfo;
	XXPBBase.RequestBase requestbase;
	List<XXGameCenter.XXSoftDataV2> responseSoftList;
	SharedPreferences sp;
	private Context context;
	private UserPluginDao plugindao;
	private AppInfoProvider provider;
	/**
	 * Static, so it is shared by every instance; each constructor and each parsed reply replace it
	 * with a fresh map, and the toast reports its size.
	 */
	public static HashMap<String, UpdateInfo> update_data;

	/**
	 * 本地应用列表
	 */
	ArrayList<AppInfo> allappList;

	/**
	 * 涮选后游戏列表
	 */
	ArrayList<XXGameCenter.XXSoftDataV2> gameList;
	/**
	 * 本地游戏列表
	 */
	ArrayList<String> gamePackages;
	/**
	 * 上传的游戏列表
	 */
	ArrayList<ZalraRel.SoftwareObject> softlist;

	/**
	 * Set in the callback as soon as a reply parses, before the per-game loop runs.
	 */
	public boolean updateFinish = false;
	/**
	 * Set when the reply is null or does not parse; gamePackages then falls back to the packages
	 * already stored.
	 */
	public boolean updateFailed = false;

	/**
	 * 获取用户游戏信息表
	 */
	UserGameDao dao;

	public GamesFilter(Context content) {

		context = content;
		// The games_filted preferences map each package that has been reported to its own name;
		// the loop below checks only whether a key is present.
		sp = context.getSharedPreferences("games_filted", Context.MODE_PRIVATE);
		gamePackages = new ArrayList<String>();
		dao = new UserGameDao(content);
		provider = new AppInfoProvider(content);
		gameList = new ArrayList<XXGameCenter.XXSoftDataV2>();
		update_data = new HashMap<String, UpdateInfo>();

		userinfo = GetUserInfo.get(content);
		requestbase = XXPBBase.RequestBase.newBuilder().setRequestID(101).setServerID(1).setRequestFunction("REQUEST_PACKAGE_STATEV2")
				.build();
		softlist = new ArrayList<ZalraRel.SoftwareObject>();

		allappList = provider.getAllApps_list();
		// 得到本地应用名和包名后，获取版本号，根据版本号，是否存过手机判断
		for (AppInfo app : allappList) {
			String gameName = app.getPackageName();
			// Apps without a version name are left out of the request entirely.
			if (app.getVersionName() != null) {
				// Both branches build the same entry and record the package; only the UID differs:
				// 1 when the package was recorded on an earlier run, 0 on first sight. Example: a
				// newly installed app is sent with UID 0 now and with UID 1 next time.
				if (sp.getString(gameName, null) != null) {
					ZalraRel.SoftwareBaseInfo sbi = ZalraRel.SoftwareBaseInfo.newBuilder().setName(app.getAppname())
							.setVersion(app.getVersionName()).setPackageName(app.getPackageName()).build();
					ZalraRel.SoftwareObject so = ZalraRel.SoftwareObject.newBuilder().setUID(1)
							.setSoftwareType(ZalraRel.SoftwareType.SWT_NormalApp).setSbInfo(sbi).build();
					softlist.add(so);
					sp.edit().putString(gameName, gameName).commit();

				} else {
					ZalraRel.SoftwareBaseInfo sbi = ZalraRel.SoftwareBaseInfo.newBuilder().setName(app.getAppname())
							.setVersion(app.getVersionName()).setPackageName(app.getPackageName()).build();
					ZalraRel.SoftwareObject so = ZalraRel.SoftwareObject.newBuilder().setUID(0)
							.setSoftwareType(ZalraRel.SoftwareType.SWT_NormalApp).setSbInfo(sbi).build();
					softlist.add(so);
					sp.edit().putString(gameName, gameName).commit();
				}
			}
		}

		if (softlist.size() == 0) {
			TCAgent.onEvent(content, "packagestate", "empty");
		} else {
			TCAgent.onEvent(content, "packagestate", "no empty");
		}

		plugindao = new UserPluginDao(content);
		plugindao.find(1);

		request = ZalraRel.RequestPackageState.newBuilder().setRequestBase(requestbase).setUserInfo(userinfo)
				.addAllAppObjects(softlist).build();

		// Started last so that request is already built when run() serializes it; the constructor
		// returns at once and results arrive later through the listener.
		thread.start();

	}

	/**
	 * Message 1 shows a centered toast whose text reads, for 5 games and 2 updates, "5个游戏，2个更新项",
	 * with a white 16sp title TextView inserted above the default text.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				StringBuilder sb = new StringBuilder();
				sb.append(responseSoftList.size()).append("个游戏，").append(update_data.size()).append("个更新项");
				Toast toast = Toast.makeText(context, sb.toString(), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				LinearLayout toastView = (LinearLayout) toast.getView();
				TextView tittle = new TextView(context);
				tittle.setText("叉叉发现了");
				tittle.setTextSize(16);
				tittle.setGravity(Gravity.CENTER);
				tittle.setTextColor(0xFFFFFFFF);
				toastView.addView(tittle, 0);
				toast.show();

				break;

			default:
				break;
			}
		}
	};
	/**
	 * Serializes request and posts it to the packagestatev2 endpoint; all handling of the reply
	 * happens in onComplete below.
	 */
	Thread thread = new Thread() {
		public void run() {
			byte[] data = request.toByteArray();
			AsyncNetRunner.requst("https://api.assistant.example/packagestatev2.php", data, new RequestListener() {

				@Override
				public void onIOException(IOException e) {
				}

				@Override
				public void onError(BoxException e) {
				}

				@Override
				public void onComplete(byte[] data) {

					// A null body counts as failure: update_data and responseSoftList stay as they
					// were, no toast is shown, and only the stored package list is reloaded.
					if (data == null) {
						Log.e("gamesfilter返回数据", "为0");
						updateFailed = true;
						gamePackages = (ArrayList<String>) dao.findAllPackages();
					} else {
						try {
							XXGameCenter.ResponsePackageStateV2 responseList = XXGameCenter.ResponsePackageStateV2.parseFrom(data);
							update_data = new HashMap<String, UpdateInfo>();
							responseSoftList = responseList.getXxDataObjectsList();

							gamePackages = (ArrayList<String>) dao.findAllPackages();
							updateFinish = true;
							// When the table holds more packages than the server returned, every
							// stored row is deleted, and the loop then re-adds each returned game
							// through the add branch. Example: 8 stored and 6 returned means all 6
							// are added again.
							if (gamePackages.size() > responseSoftList.size()) {
								dao.deleteAll();
							}

							for (XXGameCenter.XXSoftDataV2 game : responseSoftList) {
								UserGame usergame = dao.find(game.getUIDPackageName());
								if (usergame != null) {
									UpdateInfo updateinfo = new UpdateInfo();
									// A game is flagged only when it has an assist object and a
									// plugin with the same UID is stored locally; a missing plugin
									// leaves no flag.
									if (game.hasAssistObject()) {
										UserPlugin plugin = plugindao.find(game.getAssistObject().getUID());
										// 如果找到插件，并且本地版本旧于服务器版本
										if (plugin != null) {
											String currentVersion = plugin.getMessage().getSbInfo().getVersion();
											String updateVersion = game.getAssistObject().getSbInfo().getVersion();
											// Dot-separated parts compare numerically, so a local
											// 1.10 against a server 1.9 counts as newer.
											if (VersionUtils.compare(currentVersion, updateVersion) < 0) {
												updateinfo.setAssistUpdate(true);

											}
										}
									}
									// Games with no flag set stay out of update_data, so its size
									// counts only games that need an update.
									if (updateinfo.isAssistUpdate() || updateinfo.isGameUpdate()) {
										updateinfo.setSoft(game);
										update_data.put(game.getUIDPackageName(), updateinfo);
									}

									int value = 104;
									// Both paths store the package, the value 104, the assist UID
									// and the full serialized game record.
									dao.update("", "", game.getUIDPackageName(), value, game.getAssistObject().getUID(),
											game.toByteArray());
								} else {
									int value = 104;
									dao.add("", "", game.getUIDPackageName(), value, game.getAssistObject().getUID(),
											game.toByteArray());
									if (!gamePackages.contains(game.getUIDPackageName())) {
										gamePackages.add(game.getUIDPackageName());
									}
								}
							}

							// Sent only after a successful parse; a parse failure sets
							// updateFailed and shows nothing.
							handler.sendEmptyMessage(1);
						} catch (InvalidProtocolBufferException e) {
							e.printStackTrace();
							updateFailed = true;
							// On a parse error responseSoftList is left untouched; while it is
							// still null, getGamesList reads the stored records instead.
							gamePackages = (ArrayList<String>) dao.findAllPackages();
						}

					}
				}
			});

		}
	};

	/**
	 * Builds a fresh list on every call. Each returned game whose package is stored goes into the
	 * first set that contains it, tested in the order noPlugin, downloadPlugin,
	 * downloadPlugin_havelun, havePlugin_on, havePlugin_on_havelun, havePlugin_off. A game in none
	 * of these sets, or with no stored package, is dropped, and an empty table gives an empty
	 * list.
	 */
	public ArrayList<XXGameCenter.XXSoftDataV2> getGamesList() {

		gameList = new ArrayList<XXGameCenter.XXSoftDataV2>();
		ArrayList<XXGameCenter.XXSoftDataV2> noPlugin = new ArrayList<XXGameCenter.XXSoftDataV2>();
		ArrayList<XXGameCenter.XXSoftDataV2> downloadPlugin = new ArrayList<XXGameCenter.XXSoftDataV2>();
		ArrayList<XXGameCenter.XXSoftDataV2> downloadPlugin_havelun = new ArrayList<XXGameCenter.XXSoftDataV2>();
		ArrayList<XXGameCenter.XXSoftDataV2> havePlugin_on = new ArrayList<XXGameCenter.XXSoftDataV2>();
		ArrayList<XXGameCenter.XXSoftDataV2> havePlugin_on_havelun = new ArrayList<XXGameCenter.XXSoftDataV2>();
		ArrayList<XXGameCenter.XXSoftDataV2> havePlugin_off = new ArrayList<XXGameCenter.XXSoftDataV2>();
		UserGameDao dao = new UserGameDao(context);
		new UserPluginDao(context);
		gamePackages = (ArrayList<String>) dao.findAllPackages();
		if (gamePackages.size() != 0) {
			// Used before the network reply arrives or when it never parses; once this list is
			// set, later calls keep using it.
			if (responseSoftList == null) {
				responseSoftList = dao.findAllMessage();
			}

			for (XXGameCenter.XXSoftDataV2 app : responseSoftList) {
				for (String gamePackageName : gamePackages) {
					// Exact match; the first stored package that matches decides the group.
					if (app.getUIDPackageName().equals(gamePackageName)) {

						if (dao.noPlugin.contains(gamePackageName)) {
							noPlugin.add(app);
							break;
						}
						if (dao.downloadPlugin.contains(gamePackageName)) {
							downloadPlugin.add(app);
							break;
						}
						if (dao.downloadPlugin_havelun.contains(gamePackageName)) {
							downloadPlugin_havelun.add(app);
							break;
						}

						if (dao.havePlugin_on.contains(gamePackageName)) {
							havePlugin_on.add(app);
							break;
						}
						if (dao.havePlugin_on_havelun.contains(gamePackageName)) {
							havePlugin_on_havelun.add(app);
							break;
						}
						if (dao.havePlugin_off.contains(gamePackageName)) {
							havePlugin_off.add(app);
						}
						break;

					}
				}
			}
			// The output order differs from the test order above: the three havePlugin groups come
			// first, the two download groups follow, and noPlugin comes last.
			gameList.addAll(havePlugin_on_havelun);
			gameList.addAll(havePlugin_on);
			gameList.addAll(havePlugin_off);
			gameList.addAll(downloadPlugin_havelun);
			gameList.addAll(downloadPlugin);
			gameList.addAll(noPlugin);
			return gameList;
		}
		return gameList;
	}
}
