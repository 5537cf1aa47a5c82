package com.fenbevik.main;

import android.content.Context;
import android.content.Intent;

import com.xxlib.utils.al;
import com.xxlib.utils.c.c;
import com.xxlib.utils.c_2;
import com.xxlib.utils.d_2;
import com.xxlib.utils.l;
import com.xxlib.utils.t;
import com.fenbevik.engine.ScriptEngineRunnerProxy;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

public class ScriptRunner {

	private static final String TAG = "ScriptRunner";

	public static String getScriptPath(int script_id) {
		return getSaveDirPath(script_id) + SCRIPT_FILE_NAME;
	}

	public String getScriptSmallPath(int script_id) {
		return getSaveDirPath(script_id) + SCRIPT_SMALL_FILE_NAME;
	}
	
	public static class ScriptDownloadResult {
		// 下载成功
		public static final int RC_DOWNLOAD_SUCC    = 0;
		// 服务器没有发现脚本数据
		public static final int RC_NOT_FOUND_FILE_ERR = 1;
		// 网络错误
		public static final int RC_NET_ERR = 2;
		// 没登陆
		public static final int RC_NOT_LOGIN = 3;
		// 结果码
		public int resultCode = -1;
		// 文件路径
		public String filePath;
		// 小模式文件路径
		public String smallFilePath;
		// 文件二进制
		public byte[] data;
	}

	// 测试模式开关
	public static boolean TEST_MODE_OPEN = true;
	// 开启强制使用本地脚本 默认false
	public final static boolean IS_TEST_FOR_LOCAL_SCRIPT = false;
	public final static String SCRIPT_FILE_NAME = "script.xsp";
	// 小模式用的文件名字
	public final static String SCRIPT_SMALL_FILE_NAME = "script_small.xsp";

	/** 脚本动作 **/
	public static final String ACTION_SCRIPT_ENGINE = d_2.a().getPackageName() + ".ACTION_SCRIPT_UI";
	/** 脚本动作 **/
	public static final String ACTION_SCRIPT_UI = d_2.a().getPackageName() + ".ACTION_SCRIPT_UI";
	/** 脚本文件路径 **/
	public static final String EXTRA_SCRIPT_PATH = d_2.a().getPackageName() + ".EXTRA_SCRIPT_PATH";
	/** 脚本ID **/
	public static final String EXTRA_SCRIPT_ID = d_2.a().getPackageName() + ".EXTRA_SCRIPT_ID";
	/** 脚本引擎应用包名 **/
	public static final String EXTRA_APP_PKG_NAME = d_2.a().getPackageName() + ".EXTRA_APP_PKG_NAME";
	/** 脚本引擎应用数据 **/
	public static final String EXTRA_APP_DATA_V2  = d_2.a().getPackageName() + ".EXTRA_APP_DATA_V2";
	/** 脚本大文件路径 **/
	public static final String EXTRA_SCRIPT_BIG_FILE_PATH = d_2.a().getPackageName() + ".EXTRA_SCRIPT_BIG_FILE_PATH";
	/** 脚本小文件路径 **/
	public static final String EXTRA_SCRIPT_SMALL_FILE_PATH = d_2.a().getPackageName() + ".EXTRA_SCRIPT_SMALL_FILE_PATH";
	/** 脚本回调命令 **/
	public static final String EXTRA_SCRIPT_CALLBACK_CMD = d_2.a().getPackageName() + ".EXTRA_SCRIPT_CALLBACK_CMD";
	/** 脚本回调的参数 **/
	public static final String EXTRA_SCRIPT_CALLBACK_PARAM_LIST = d_2.a().getPackageName() + ".EXTRA_SCRIPT_CALLBACK_PARAM_LIST";
	/** 脚本回调监听是否准备完毕，是的话才将回调传递给监听者 **/
	public static final String EXTRA_IS_SCRIPT_CALLBACK_LISTENER_INVOKE = d_2.a().getPackageName() + ".EXTRA_IS_SCRIPT_CALLBACK_LISTENER_INVOKE";
	/** 是否通知脚本推出 **/
	public static final String EXTRA_IS_KILL_SCRIPT_ENGINE = d_2.a().getPackageName() + ".EXTRA_IS_KILL_SCRIPT_ENGINE";
	/** 是否初始脚本引擎 **/
	public static final String EXTRA_IS_INIT_SCRIPT_ENGINE = d_2.a().getPackageName() + ".EXTRA_IS_INIT_SCRIPT_ENGINE";
	/** 是否隐藏脚本界面 boolean **/
	public static final String EXTRA_IS_HIDE_SCRIPT_WEBVIEW = d_2.a().getPackageName() + ".EXTRA_IS_HIDE_SCRIPT_WEBVIEW";

	private static ScriptRunner mInstance;

	private Context mContext;

	private boolean mIsInit;

	ScriptRunnerListener mListener;

	IScriptModel mLastScriptModel;

	public static ScriptRunner getInstance(Context context) {
		if (mInstance == null)
			mInstance = new ScriptRunner(context);
		return mInstance;
	}

	private ScriptRunner(Context context) {
		this.mContext = context;
	}

	/*
	 * 执行脚本, 只允许同时执行一个脚本，不能同时多个
	 * IScriptModel 脚本Model
	 * ScriptRunnerListener 监听对象，由于UI组件的不同需要继承此监听对象实现回调
	 */
	public synchronized void onClickRun(IScriptModel model, ScriptRunnerListener listener) {
		if (mIsInit || model == null || listener == null) {
			return;
		}
		
		if (c_2.c(mContext)) {
			c_2.e(mContext);
		}
		
		reset();
		
		this.mListener = listener;

		mIsInit = true;

		// 下载游戏脚本
		if (model.getScriptInfo() == null) {
			// 直接下载
			mLastScriptModel = model;
			mListener.dispatchCallback(ScriptRunnerListener.SCRIPT_ENGINE_GANT_ROOT_START);
			String dsttPath = mLastScriptModel.getSavePath();
			mListener.dispatchCallback(ScriptRunnerListener.SCRIPT_PROCESS_CREATE, dsttPath, 0);
		} else if (!al.a(mContext)) {
			mListener.dispatchCallback(ScriptRunnerListener.SCRIPT_ENGINE_NO_NET);
			reset();
		} else {
			// 需要先检查更新
			if (!mListener.isLogin()) {
				reset();
				return;
			}
			mLastScriptModel = model;
			mListener.dispatchCallback(ScriptRunnerListener.SCRIPT_ENGINE_GANT_ROOT_START);
			String sptdPath = getScriptPath(mLastScriptModel.getScriptId());
			int scriptId = mLastScriptModel.getScriptId();
			mListener.dispatchCallback(ScriptRunnerListener.SCRIPT_PROCESS_CREATE, sptdPath, scriptId);
		}
	}

	public synchronized void doCheckUpdateAndDownload() {
		mListener.checkMatchRatio(mLastScriptModel);
		new Thread(new Runnable() {

			@Override
			public void run() {
				mLastScriptModel = (IScriptModel) mListener
						.checkUpdate(mLastScriptModel);
				downloadRunScript(mLastScriptModel);
			}
		}).start();
	}

	public synchronized void doPause() {
		Intent aIntent = new Intent(ScriptRunner.ACTION_SCRIPT_ENGINE);
		aIntent.putExtra(EXTRA_IS_HIDE_SCRIPT_WEBVIEW, true);
		mContext.sendBroadcast(aIntent);
	}

	public synchronized void doContinue() {
		Intent aIntent = new Intent(ScriptRunner.ACTION_SCRIPT_ENGINE);
		aIntent.putExtra(EXTRA_IS_HIDE_SCRIPT_WEBVIEW, false);
		mContext.sendBroadcast(aIntent);
	}
	
	public synchronized void doRotateScriptView() {
		c.b(TAG, "doRotateScriptView");
		Intent intent = new Intent(mContext.getPackageName() + ".ROTATE_WEBVIEW");
		mContext.sendBroadcast(intent);
	}

	public synchronized boolean isRunning() {
		return mIsInit;
	}

	public static String getEngineVersion() {
		return ScriptEngineRunnerProxy.newInstance(d_2.a()).getEngineVersion();
	}

	/*
	 * 删除所有的脚本文件
	 */
	public synchronized void doDeleteAllScriptFile() {
		File f = new File(mContext.getCacheDir().getParent() + "/script");
		if (f.exists()) {
			t.g(mContext.getCacheDir().getParent() + "/script");
		}
	}

	/*
	 * 下载此脚本文件
	 */
	final void downloadRunScript(IScriptModel aModel) {
		int lLocalScriptId = aModel.getScriptId();
		IScriptModel aLocalModel = (IScriptModel) mListener.findScriptFromDB(lLocalScriptId);
		
		boolean isHavaScript = aLocalModel != null && aLocalModel.getScriptInfo() != null;

		String savePath = null;
		
		ScriptDownloadResult aDownloadResult = null;
		boolean isNeedUpdate = false;
		if (!isHavaScript) {
			// 本地没有脚本
			mListener.dispatchCallback(ScriptRunnerListener.SCRIPT_LOADING_DOWNLOAD_UPDATE_START, false);
			aDownloadResult = downLoadScript(aModel.getScriptId());
			savePath = aDownloadResult.filePath;
		} else {
			// 本地有脚本
			if (aModel.isNeedUpdate()) {
				// 文件更新
				c.b(TAG, "need update");
				mListener.dispatchCallback(ScriptRunnerListener.SCRIPT_LOADING_DOWNLOAD_UPDATE_START, true);
				aDownloadResult = downLoadScript(aModel.getScriptId());
				savePath = aDownloadResult.filePath;
				isNeedUpdate = true;
			} else {
				// 文件存在 未更新
				if (checkFileExist(aLocalModel.getSavePath())) {
					savePath = aLocalModel.getSavePath();
				} else {
					mListener.dispatchCallback(ScriptRunnerListener.SCRIPT_LOADING_DOWNLOAD_UPDATE_START, false);
					aDownloadResult = downLoadScript(aModel.getScriptId());
					savePath = aDownloadResult.filePath;
				}
			}
		}

		// 保存路径 
		if (checkFileExist(savePath)) {
			aModel.setSavePath(savePath);
			if (aModel.getNewScriptInfo() != null) {
				aModel.setScriptInfo(aModel.getNewScriptInfo());
				aModel.setNewScriptInfo(null);
				if (isHavaScript) {
					updateScriptToLoacalDB(aModel, true);
				}
			}
		}

		// 更新或者添加脚本到数据库
		if (isHavaScript) {
			updateScriptToLoacalDB(aModel, false);
		} else {
			addScriptToLocalDB(aModel);
		}

		// 通知回调
		if (checkFileExist(savePath)) {
			c.b(TAG, "\u811a\u672c\u6587\u4ef6\u5b58\u5728");
			
			// 检查是否支持xps3
			String smallPath = getScriptSmallPath(aModel.getScriptId());
			if(checkFileExist(smallPath)) {
				c.b(TAG, "\u811a\u672c\u5c0f\u6587\u4ef6\u5b58\u5728\uff0c\u4f7f\u7528xps3\u7684\u65b9\u5f0f\u8fd0\u884c");
				String dsttPath = getScriptPath(aModel.getScriptId());
				mListener.dispatchCallback(ScriptRunnerListener.SCRIPT_LOADING_DOWNLOAD_UPDATE_SUCC, isNeedUpdate, dsttPath, smallPath);
			}else{
				c.b(TAG, "\u811a\u672c\u5c0f\u6587\u4ef6\u4e0d\u5b58\u5728\uff0c\u4f7f\u7528xps2\u7684\u65b9\u5f0f\u8fd0\u884c");
				mListener.dispatchCallback(ScriptRunnerListener.SCRIPT_LOADING_DOWNLOAD_UPDATE_SUCC, isNeedUpdate);
			}
		} else if (aDownloadResult != null && aDownloadResult.resultCode == ScriptDownloadResult.RC_NOT_FOUND_FILE_ERR) {
			// 通知脚本文件不存在
			mListener.dispatchCallback(ScriptRunnerListener.SCRIPT_LOADING_DOWNLOAD_UPDATE_FAILED_FILE_NOT_EXIST,
					isNeedUpdate);
			reset();
			c.b(TAG, "SCRIPT_LOADING_DOWNLOAD_UPDATE_FAILED_FILE_NOT_EXIST");
		} else if(aDownloadResult != null && aDownloadResult.resultCode == ScriptDownloadResult.RC_NOT_LOGIN){
			mListener.dispatchCallback(ScriptRunnerListener.SCIRPT_ENGINE_LOGIN_STATE_ERR, isNeedUpdate);
			reset();
			c.b(TAG, "SCIRPT_ENGINE_LOGIN_STATE_ERR");
		} else {
			mListener.dispatchCallback(ScriptRunnerListener.SCRIPT_LOADING_DOWNLOAD_UPDATE_FAILED, isNeedUpdate);
			reset();
			c.b(TAG, "SCRIPT_LOADING_DOWNLOAD_UPDATE_FAILED");
		}
	}

	public void reset() {
		mIsInit = false;
		mLastScriptModel = null;
		if (mListener != null) {
			mListener.release();
			mListener = null;
		}
	}

	private boolean checkFileExist(String filePath) {
		boolean isExists = false;
		if (filePath != null) {
			File file = new File(filePath);
			if (file.exists()) {
				if (file.isFile()) {
					isExists = true;
				}
			}
		}
		return isExists;
	}

	/*
	 * 脚本文件保存路径
	 */
	private static String getSaveDirPath(int scriptId) {
		return l.a().getCacheDir().getParent() + "/script/" + scriptId + "/";
	}

	private void updateScriptToLoacalDB(IScriptModel aModel, boolean hasApNum) {
		mListener.updateScriptToDB(aModel, hasApNum);
	}

	private void addScriptToLocalDB(IScriptModel aModel) {
		mListener.addScriptToDB(aModel);
	}

	/**
	 * 下载脚本
	 */
	private ScriptDownloadResult downLoadScript(int scriptId) {
		ScriptDownloadResult aResult = new ScriptDownloadResult();
		try {
			// 根据服务器返回的字节下载文件
			File fileDir = new File(getSaveDirPath(scriptId));
			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}
			c.b(TAG, "downLoadScript fileDir: " + fileDir.getPath());
			
			aResult = mListener.getScriptFileBytes(scriptId);

			switch (aResult.resultCode) {
			case ScriptDownloadResult.RC_DOWNLOAD_SUCC:
				// 下载成功
				if (aResult.filePath == null || aResult.smallFilePath == null) {
					c.b(TAG, "downLoadScript \u6587\u4ef6\u957f\u5ea6: " + aResult.data.length);
					aResult.filePath = getSaveDirPath(scriptId) + "/script.xsp";
					t.a(aResult.filePath, new ByteArrayInputStream(aResult.data));
				}
				c.b(TAG, "downLoadScript success");
				break;
			case ScriptDownloadResult.RC_NOT_FOUND_FILE_ERR:
				aResult.filePath = "";
				c.b(TAG, "downLoadScript not file");
				break;
			case ScriptDownloadResult.RC_NOT_LOGIN:
				aResult.filePath = "";
				c.b(TAG, "downLoadScript RC_NOT_LOGIN");
				break;
			default:
				aResult.filePath = "";
				c.b(TAG, "downLoadScript net error");
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
			if (aResult.filePath != null && aResult.filePath.length() > 0) {
				new File(aResult.filePath).delete();
			}
			aResult.filePath = "";
			aResult.resultCode = ScriptDownloadResult.RC_NET_ERR;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aResult;
	}
}
