package com.alnoVo.Utils;

import android.content.Context;
import android.widget.Toast;

import java.io.File;

public class WriteNativeFile {
	/**
	 * Links the plugin's .xxplist file into the cache directory as plist.xx. This shows toasts, so
	 * call it on a thread with a Looper.
	 */
	public static void write(final Context context, int pluginuid,
			String packageName) {

		// Removes the cache link three seconds later. It is started only when linking succeeds.
		Thread thread = new Thread(){

			@Override
			public void run() {
				super.run();
				try {
					Thread.sleep(3000);
					Utility.doRemoveFile(context.getCacheDir().toString()
							+ "/plist.xx");
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			
		}
		;
		try {

			File file_dir = new File(context.getCacheDir(), "");
			if (!file_dir.exists()) {
				file_dir.mkdir();
			}
			File file = new File(context.getCacheDir(), "/plist.xx");
			file = new File(context.getDir("plugin", Context.MODE_PRIVATE) + "/" + pluginuid
					+ "/" + packageName + ".xxplist");

			if (Utility.doSymlinkAndChmode(file.getAbsolutePath(), context
					.getCacheDir().toString()
					+ "/plist.xx")) {
				Toast.makeText(context, "文件部署成功！", Toast.LENGTH_SHORT).show();
				thread.start();
			} else {
				Toast.makeText(context, "文件部署不成功，请重新启动！", Toast.LENGTH_SHORT)
						.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
