package com.veltevio.sdk.group.manager;

import android.content.Context;
import android.view.LayoutInflater;

import com.alnoVo.DanMuKu.Main.ScreenInfo;
import com.alnoVo.log.Logger;
import com.alnoVo.util.ContextHolder;
import com.veltevio.sdk.group.util.ImageFetcher;

/**
 * What the group widgets share: the screen's size, the picture fetcher, the inflater for their
 * layouts, the configuration, and the callback through which they ask the host for a function.
 */
public class GroupManager {

	private static GroupManager instance;

	private final ImageFetcher imageFetcher = new ImageFetcher();
	private final ScreenManager screenManager = new ScreenManager();
	private final Config config = new Config();
	private FuncCallback funcCallback = new FuncCallback() {
		@Override
		public void callFunc(int funcId, Object param) {
			Logger.debug("GroupManager", "no host function " + funcId + " for " + param);
		}
	};

	public static synchronized GroupManager getInstance() {
		if (instance == null) {
			instance = new GroupManager();
		}
		return instance;
	}

	public ImageFetcher getImageFetcher() {
		return imageFetcher;
	}

	public LayoutInflater getViewInflater() {
		return LayoutInflater.from(ContextHolder.getContext());
	}

	public ScreenManager getScreenManager() {
		return screenManager;
	}

	public Config getConfig() {
		return config;
	}

	public FuncCallback getFuncCallback() {
		return funcCallback;
	}

	/** The group's settings; pluginMode: the group runs inside the in-game plugin. */
	public static class Config {
		public boolean pluginMode;
	}

	/** A function the host carries out for the group widgets, by id (3014: show a picture). */
	public interface FuncCallback {
		void callFunc(int funcId, Object param);
	}

	/** The screen's size now (it changes with the orientation). */
	public static class ScreenManager {
		public ScreenInfo getScreenInfo() {
			Context context = ContextHolder.getContext();
			ScreenInfo info = new ScreenInfo();
			info.width = context.getResources().getDisplayMetrics().widthPixels;
			info.height = context.getResources().getDisplayMetrics().heightPixels;
			return info;
		}
	}
}
