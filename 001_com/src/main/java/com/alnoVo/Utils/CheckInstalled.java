package com.alnoVo.Utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether a package is installed in a given version.
 */
public class CheckInstalled {

	public static boolean check(Context context, String packageName, String versionName) {
		try {
			String installed = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
			return installed != null && installed.equals(versionName);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
