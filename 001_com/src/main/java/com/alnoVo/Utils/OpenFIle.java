package com.alnoVo.Utils;

import android.content.Context;

import java.io.File;

/**
 * Opens a downloaded file: an APK goes to the system installer.
 */
public class OpenFIle {

	public static void openFile(Context context, File file) {
		ApkInstaller.install(context, file);
	}
}
