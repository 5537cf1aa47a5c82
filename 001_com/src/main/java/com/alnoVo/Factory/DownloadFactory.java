/*
 * Static registry, shared across screens, that maps a task key to its running Download.
 * stopDownload and startDownload do nothing for unknown keys.
 */
package com.alnoVo.Factory;

import com.alnoVo.Https.Download;

import java.util.HashMap;
import java.util.Map;

public class DownloadFactory {

	public static Map<String, Download> download_pool = new HashMap<String, Download>();
	private static final DownloadFactory downloadFactory = new DownloadFactory();

	private DownloadFactory() {

	}

	/**
	 * 将下载任务交给Factory管理
	 * @param name
	 * @param down
	 */
	public static void addDownload(String name, Download down) {
		// An existing entry under the same name is replaced without being stopped.
		download_pool.put(name, down);
	}

	/**
	 * 停止下载后台任务
	 * @param name
	 */
	public static void stopDownload(String name) {
		if (download_pool.get(name) != null) {
			download_pool.get(name).stop();
		}
	}

	/**
	 * 启动下载后台任务
	 * @param name
	 */
	public static void startDownload(String name) {
		if (download_pool.get(name) != null) {
			// Only a download whose state field is 2 or 3 is started again; other states are left
			// alone.
			if (download_pool.get(name).state == 3 || download_pool.get(name).state== 2) {
				download_pool.get(name).start();
			}
		}
	}

	/**
	 * 获取下载实例
	 * @param name
	 */
	public static Download getDownload(String name) {
		return download_pool.get(name);
	}
}
