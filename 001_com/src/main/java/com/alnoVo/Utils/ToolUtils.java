package com.alnoVo.Utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.protocol.model.ToolItem;

/** Tool box helpers: whether a listed tool app is already installed at the listed version or newer. */
public class ToolUtils {

	public static boolean isInstalled(Context context, int id, int versionCode, ToolItem item) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					item.getApp().getAppInfo().getPackageName(), 0);
			return info.versionCode >= versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
