package com.alnoVo.Provider;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alnoVo.Model.AppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 读取本机已安装应用（名称、包名、版本、图标）的工具类。
 */
public class AppInfoProvider {

	/**
	 * The apps of the latest getAllApps_list call, by package name.
	 */
	public static HashMap<String, AppInfo> infos = new HashMap<String, AppInfo>();

	private PackageManager packageManager;

	public AppInfoProvider(Context context) {
		packageManager = context.getPackageManager();
	}

	/**
	 * Every installed package, read from the package manager; also refills infos.
	 */
	public ArrayList<AppInfo> getAllApps_list() {
		ArrayList<AppInfo> list = new ArrayList<AppInfo>();
		HashMap<String, AppInfo> map = new HashMap<String, AppInfo>();
		List<PackageInfo> packages = packageManager.getInstalledPackages(0);
		for (PackageInfo packageInfo : packages) {
			ApplicationInfo applicationInfo = packageInfo.applicationInfo;
			String name = applicationInfo != null ? applicationInfo.loadLabel(packageManager).toString() : packageInfo.packageName;
			AppInfo app = new AppInfo(name, packageInfo.packageName, packageInfo.versionName,
					applicationInfo != null ? applicationInfo.loadIcon(packageManager) : null);
			list.add(app);
			map.put(packageInfo.packageName, app);
		}
		infos = map;
		return list;
	}

	/**
	 * The installed versionName of the package, or null when it is not installed.
	 */
	public String getAppVersion(String packageName) {
		try {
			return packageManager.getPackageInfo(packageName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
