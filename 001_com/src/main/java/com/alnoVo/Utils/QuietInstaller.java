package com.alnoVo.Utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.alnoVo.net.http.HttpCallback;
import com.alnoVo.net.http.HttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Downloads an update APK in the background under the given name and hands it to the installer. */
public class QuietInstaller {

	private Context context;

	private String name;

	public QuietInstaller(Context context, String name) {
		this.context = context.getApplicationContext();
		this.name = name;
	}

	public void install(String url) {
		HttpClient.get(url, new HttpCallback() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int code, Object object) {
				if (!(object instanceof byte[])) {
					Log.e("QuietInstaller", "下载失败");
					return;
				}
				File dir = context.getExternalFilesDir(null);
				File file = new File(dir != null ? dir : context.getFilesDir(), name + ".apk");
				try {
					FileOutputStream out = new FileOutputStream(file);
					out.write((byte[]) object);
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
					return;
				}
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}

			@Override
			public void onFailure(int code, Object object) {
				Log.e("QuietInstaller", "下载失败 " + code);
			}
		});
	}
}
