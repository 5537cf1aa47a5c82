package com.fenbevik.main;

import android.content.Context;
import android.content.Intent;

import com.fenbevik.engine.ScriptEngineRunnerListener.OnCallbackListener;

public interface IScriptRunnerListener extends IntentCallback {
	String TAG = "IScriptRunnerListener";
	
	// ******** 脚本控制层的错误问题 1~100  *************

	// 检查更新开始
	public static final int SCRIPT_LOADING_CHECK_UPDATE_START = 1;
	// 开始下载
	public static final int SCRIPT_LOADING_DOWNLOAD_UPDATE_START = 2;
	// 下载更新文件失败 boolean 表示是否为更新下载
	public static final int SCRIPT_LOADING_DOWNLOAD_UPDATE_FAILED = 3;
	// 下载更新文件失败，服务器找不到文件 boolean 表示是否为更新下载
	public static final int SCRIPT_LOADING_DOWNLOAD_UPDATE_FAILED_FILE_NOT_EXIST = 4;
	// 下载更新文件成功 boolean 表示是否为更新下载，可附带大文件路径与小文件路径
	public static final int SCRIPT_LOADING_DOWNLOAD_UPDATE_SUCC = 5;
	// 进入脚本进程
	public static final int SCRIPT_PROCESS_CREATE = 6;
	// 帐号登录态出错
	public static final int SCIRPT_ENGINE_LOGIN_STATE_ERR = 13;
	// 无网络链接
	public static final int SCRIPT_ENGINE_NO_NET = 14;
	// 显示Debug对话框
	public static final int HANDLE_SHOW_DEBUG_DIALOG = 15;
	// 取消加载对话框
	public static final int HANDLE_DISMISS_LOADING = 18;
	
	// ******** 脚本引擎执行层的错误问题 *************
	
	// ---------- 播放前阶段  ----------
	
	// Root失败，非机型
	public static final int SCRIPT_ENGINE_GANT_ROOT_FAILED_NORMAL = 117;
	// Root失败，设备
	public static final int SCRIPT_ENGINE_GANT_ROOT_FAILED_DEVICE = 118;
	// e.root
	public static final int SCRIPT_ENGINE_GANT_ROOT_START = 115;
	// e.root 成功
	public static final int SCRIPT_ENGINE_GANT_ROOT_SUCCESS = 116;
	// 资源释放-开启下载加载界面
	public static final int SCRIPT_ENGINE_RUN_BEFORE = 209;
	// 脚本比例-资源释放成功
	public static final int SCRIPT_ENGINE_LOADING_FINISHING = 210;
	// Script_Error_Illegal_Use
	public static final int SCRIPT_ENGINE_INIT_ILLEGAL_USE_ERR = 211;
	// Script_Error_Not_Exist
	public static final int SCRIPT_ENGINE_INIT_SCRIPT_NOT_EXIST_ERR = 212;
	// Script_Error_XiaJia
	public static final int SCRIPT_ENGINE_INIT_SCRIPT_XIAJIA_ERR = 213;
	// 脚本检测-校验成功
	public static final int SCRIPT_ENGINE_INIT_VERIFY_SUC = 214;

	// 脚本错误-脏数据错误
	public static final int SCRIPT_ENGINE_INIT_DIRTY_DATA_ERR = 201;
	// 脚本错误-文件类型错误
	public static final int SCRIPT_ENGINE_INIT_FILE_TYPE_ERR = 202;
	// 脚本错误-找不到文件
	public static final int SCRIPT_ENGINE_INIT_FILE_NOT_FOUND_ERR = 203;
	// 脚本检测-权限验证错误
	public static final int SCRIPT_ENGINE_INIT_SCRIPT_VERIFY_ERR = 205;
	// 脚本检测-没有充值无权使用
	public static final int SCRIPT_ENGINE_INIT_NO_PAY_ERR = 206;
	// 脚本错误-其它未知错误
	public static final int SCRIPT_ENGINE_INIT_OTHER_ERR = 207;
	// 脚本错误-未知错误
	public static final int SCRIPT_ENGINE_UNKNOW_ERR = 208;

	// ---------- 播放阶段  ----------
	
	// 脚本结束
	public static final int SCRIPT_ENGINE_RUN_END = 309;
	// 脚本异常退出
	public static final int SCRIPT_ENGINE_RUN_STOP = 308;
	// 脚本运行失败
	public static final int SCRIPT_ENGINE_RUN_FAILED = 306;
	// 弹出脚本结束对话框
	public static final int SCRIPT_ENGINE_RUN_FAILED_DIALOG = 305;
	// 脚本成功运行
	public static final int SCRIPT_ENGINE_RUN_SUCCESS = 307;
	// 重启游戏
	public static final int SCRIPT_ENGINE_RUN_RESTART = 310;
	// 脚本通过启动xx启动,挑战打开游戏
	public static final int SCRIPT_ENGINE_RUN_ON_RUN_APP = 311;
	// 脚本因心跳中断而停止
	public static final int SCRIPT_ENGINE_RUN_ON_STOP_BY_HEART_BREAK = 312;
	
	void init(final Context pContext, boolean runOnUiThread);
	
	void release();
	
	void dispatchCallback(final int cmd, final Object... args);
	
	void dispatchCallback(final int cmd, final OnCallbackListener puid, final Object... args);
	
	void onCallback(final int cmd, final OnCallbackListener puid, final Object... args);
	
	void onCallback(Intent pIntent);
}
