package com.fenbevik.main;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.xxlib.utils.c.c;
import com.fenbevik.engine.ScriptEngineRunnerListener.OnCallbackListener;

public abstract class ScriptRunnerListener implements IScriptRunnerListener {
	
	private final static String TAG = "ScriptRunnerListener<T>";
	
	public Handler mHandler;
    
    public Context mContext;
    
    protected boolean mIsInit;
    
    protected boolean mRunOnUiThread;
	
	public ScriptRunnerListener(final Context pContext, boolean runOnUiThread) {
		init(pContext, runOnUiThread);
	}
	
	/**
	 * 初始化监听
	 */
	@Override
	public void init(final Context pContext, boolean runOnUiThread) {
		mContext = pContext;
		mRunOnUiThread = runOnUiThread;
		mHandler = new Handler(pContext.getMainLooper());
        try {
			mContext.unregisterReceiver(ScriptProcessReceiver
					.getInstance(this));
			c.b(TAG, "ScriptProcessReceiver unregisterReceiver, init succ");
		} catch (Exception ex) {
			c.b(TAG, "ScriptProcessReceiver unregisterReceiver, init fail");
			ex.printStackTrace();
		}
		ScriptProcessReceiver.releaseInstance();
		
		IntentFilter filter = new IntentFilter(ScriptRunner.ACTION_SCRIPT_UI);
		try {
			mContext.registerReceiver(ScriptProcessReceiver.getInstance(this), filter);
			c.b(TAG, "ScriptProcessReceiver registerReceiver, init succ");
		} catch (Exception ex) {
			c.b(TAG, "ScriptProcessReceiver registerReceiver, init fail");
			ex.printStackTrace();
		    mContext.unregisterReceiver(ScriptProcessReceiver.getInstance(this));
		    mContext.registerReceiver(ScriptProcessReceiver.getInstance(this), filter);
		}
		
		mIsInit = true;
	}
	
	/**
	 * 取消监听
	 */
	@Override
	public void release() {
		c.b(TAG, "release");
		mIsInit = false;
		try {
			mContext.unregisterReceiver(ScriptProcessReceiver
					.getInstance(ScriptRunnerListener.this));
			c.b(TAG, "ScriptProcessReceiver unregisterReceiver, release succ");
		} catch (Exception ex) {
			c.b(TAG, "ScriptProcessReceiver unregisterReceiver, release fail");
			ex.printStackTrace();
		}
		ScriptProcessReceiver.releaseInstance();
		if (mHandler != null) {
			mHandler.removeCallbacks(null);
		}
	}
	
	@Override
	public void dispatchCallback(final int cmd, final Object... args) {
		dispatchCallback(cmd, null, args);
	}

	@Override
	public void dispatchCallback(final int cmd, final OnCallbackListener puid, final Object... args) {
		if (mIsInit == false)
			return;
		if (mRunOnUiThread) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					onCallback(cmd, puid, args);
				}
			});	
		} else {
			onCallback(cmd, puid, args);
		}
	}

	/*
	 * ************************* 回调 *************************
	 */
	@Override
	public abstract void onCallback(final int cmd, final OnCallbackListener puid, final Object... args);
	
	/**
	 * 接受脚本的回调
	 */
	@Override
	public abstract void onCallback(Intent pIntent);
	
	/**
	 * 检查比例是否可用
	 */
	public abstract boolean checkMatchRatio(Object aModel);

	/**
	 * 核实脚本更新情况
	 */
	public abstract Object checkUpdate(Object aModel);

	/**
	 * 查找脚本
	 */
	public abstract Object findScriptFromDB(int scriptId);

	/**
	 * 更新脚本到数据库
	 */
	public abstract boolean updateScriptToDB(Object aModel);

	/**
	 * 增加脚本到数据库
	 */
	public abstract boolean addScriptToDB(Object aModel);

	/**
	 * 更新脚本到数据库
	 */
	public abstract boolean updateScriptToDB(Object aModel,
			boolean isHaveApNum);

	/**
	 * 获取脚本文件
	 */
	public abstract ScriptRunner.ScriptDownloadResult getScriptFileBytes(int scriptId);

	/**
	 * 用户是否登录以及登录状态
	 */
	public abstract boolean isLogin();

}
