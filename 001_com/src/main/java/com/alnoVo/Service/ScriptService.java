package com.alnoVo.Service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.proto.message.ScriptConfig;
import com.proto.message.ScriptData;
import com.alnoVo.Configs.UrlConfig;
import com.alnoVo.DanMuKu.Main.FloatViewManager;
import com.alnoVo.Model.PluginModel;
import com.alnoVo.Utils.AccountUtils;
import com.alnoVo.Utils.SoftOpener;
import com.alnoVo.Utils.UserInfoManager;
import com.alnoVo.data.InstallChecker;
import com.alnoVo.data.ScriptChecker;
import com.xxlib.prefs.AppPreferences;
import com.alnoVo.utils.ContextUtils;
import com.xxlib.utils.ProcessUtils;
import com.xxlib.utils.ThreadUtils;
import com.alnoVo.log.Logger;
import com.xxlib.utils.sp.SpHelper;
import com.fenbevik.engine.ScriptEngineRunnerListener;
import com.fenbevik.engine.ScriptEngineRunnerParam;
import com.fenbevik.engine.ScriptEngineRunnerProxy;
import com.alnoVo.config.AppConfig;

import java.util.ArrayList;
import java.util.TimerTask;

/**
 * Runs a script engine for one target package in a foreground service, and ends its own process
 * once neither the float process nor the script is running.
 */
public class ScriptService extends Service {

    private ScriptEngineRunnerListener runnerListener;
    private PluginModel appInfo;

    Context context;
    ScriptEngineRunnerParam runnerParam;
    ScriptData scriptData;
    String packageName;
    ScriptConfig scriptConfig;
    long trialTimeLeft;
    boolean ok = false, trialOver = false;
    AppPreferences preferences;
    // 悬浮窗进程和脚本都已停止时销毁服务
    private Thread thdProcessWDog = new Thread(new Runnable() {
        // Polls every 500 ms and never leaves the loop. destroyScript kills the process, which is
        // what ends it.
        public void run() {
            do {
                ThreadUtils.sleep(500);
                boolean isFloatProcess = ProcessUtils.isFloatProcessRunning(ScriptService.this);
                if (!isFloatProcess && !ScriptEngineRunnerProxy.newInstance(context).isRunning()) {
                    Logger.warn("ScriptService", "isFloatProcessRunning " + isFloatProcess + ", and script is not running");
                    destroyScript();
                }

            } while (true);
        }
    });

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.debug("ScriptService", "ScriptService onCreate");

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug("ScriptService", "ScriptService onStartCommand");
        // A null intent means there is nothing to run. Stop at once, and START_NOT_STICKY keeps
        // the system from restarting with another null intent.
        if (intent == null) {
            stopSelf();
            return Service.START_NOT_STICKY;
        }

        // The watchdog, receivers and callbacks all read context, so they depend on this
        // assignment having run.
        context = this;

        // This registers again on every start command. unregisterVolumeReceiver swallows any
        // failure.
        registerVolumeReceiver();

        startForegroundNotification();

        preferences = new AppPreferences(context);
        preferences.putBoolean("XXLIB_IS_SCRIPT_RUNNING", false);
        ContextUtils.init(this);
        FloatViewManager.ensureInit();
        try {
            // A second start command calls start() on the same Thread, which throws. The catch
            // lets the rest of this method still run.
            thdProcessWDog.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (intent.hasExtra(AppConfig.EXTRA_PACKAGE_NAME)) {
            packageName = intent.getStringExtra(AppConfig.EXTRA_PACKAGE_NAME);
            Logger.debug("ScriptService", "PackageName:" + packageName);
            new AppPreferences(this).putString("SCRIPT_TENGINE_PACKAGE_NAME", packageName);
        }

        if (intent.hasExtra(AppConfig.EXTRA_SCRIPT_DATA)) {
            try {
                // If parsing fails, scriptData keeps its earlier value, or stays null.
                scriptData = ScriptData.parseFrom(intent.getByteArrayExtra(AppConfig.EXTRA_SCRIPT_DATA));
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }

        }

        runnerListener = new ScriptRunnerListener(this, context);
        runnerParam = new ScriptEngineRunnerParam();
        runnerParam.setFilePath(intent.getStringExtra(AppConfig.EXTRA_FILE_PATH));
        // A missing id defaults to 0, and findById below gets the same default.
        runnerParam.setId(intent.getIntExtra(AppConfig.EXTRA_SCRIPT_ID, 0));
        runnerParam.setUserInfoBytes(UserInfoManager.getInstance(context).getUserInfoBytes());
        runnerParam.setUin(AccountUtils.getUin());
        runnerParam.setLoginKey(AccountUtils.getLoginKey());
        appInfo = new ScriptChecker(getBaseContext()).findById(intent.getIntExtra(AppConfig.EXTRA_SCRIPT_ID, 0));

        // With no match, scriptConfig keeps whatever it held before.
        if (appInfo != null) {
            scriptConfig = appInfo.getScriptConfig();
        }

        // The URLs are set before doGentRoot so the runner already has them.
        ScriptEngineRunnerProxy.newInstance(context).setVerifyUrl(UrlConfig.VERIFY_URL);
        ScriptEngineRunnerProxy.newInstance(context).setFeedbackUrl(UrlConfig.FEEDBACK_URL);
        ScriptEngineRunnerProxy.newInstance(context).setHeartBreakUrl(UrlConfig.HEART_BREAK_URL);

        ScriptEngineRunnerProxy.newInstance(context).doGentRoot(runnerListener, runnerParam, 2);

        // Each start command adds one more of these threads. Every 60 s it calls keepAlive on this
        // service's pid, and the catch keeps the loop alive after an error.
        new Thread(new Runnable() {
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(60 * 1000);

                        int scriptServicePid = SoftOpener.getServicePid(context, ScriptService.class);
                        Logger.debug("ScriptService", "scriptServicePid " + scriptServicePid);
                        // Only a positive pid is passed on.
                        if (scriptServicePid > 0) {
                            SoftOpener.watchProcess(context, scriptServicePid);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        }).start();

        return Service.START_NOT_STICKY;
    }

    private void startForegroundNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        // 2 is NotificationCompat.PRIORITY_MAX.
        builder.setPriority(2);

        // startForeground rejects id 0, and -1 is accepted.
        startForeground(-1, builder.build());
    }

    @Override
    public void onDestroy() {

        Logger.debug("ScriptService", "ScriptService onDestroy");
        super.onDestroy();
    }

    private void registerVolumeReceiver() {
        Logger.debug("ScriptService", "initReceiver VOLUME_CHANGED_ACTION");
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeReceiver, filter);
    }

    private void unregisterVolumeReceiver() {
        try {
            Logger.debug("ScriptService", "unregisterReceiver mVolumeReceiver");
            unregisterReceiver(volumeReceiver);
        } catch (Exception ex) {
        }
    }

    /**
     * killProcess comes last so the receiver, the listener and the service are all released before
     * the process ends.
     */
    public void destroyScript() {
        Logger.debug("ScriptService", "ScriptService destroyScriptService");
        unregisterVolumeReceiver();
        if (runnerListener != null) {
            runnerListener.release();
        }

        Intent i = new Intent(context, ScriptService.class);
        stopService(i);

        runnerListener = null;

        ProcessUtils.killProcess(context);

    }

    private void broadcastCallback(int p_iType, ScriptEngineRunnerListener.OnCallbackListener p_args,
                                   Object... values) {
        Intent i = new Intent(AppConfig.ACTION_SCRIPT_CALLBACK);
        i.putExtra(AppConfig.EXTRA_CALLBACK_TYPE, p_iType);
        // With null values, no args extra is added. Every element is put into a Serializable
        // ArrayList, so each one must be serializable too.
        if (values != null) {
            ArrayList<Object> alArgs = new ArrayList<Object>();
            for (Object value : values) {
                alArgs.add(value);
            }
            i.putExtra(AppConfig.EXTRA_CALLBACK_ARGS, alArgs);
        }
        context.sendBroadcast(i);
    }

    private void handleRunAppByScript(final String pkgName) {
        Logger.debug("ScriptService", "handleRunAppByScript, pkgNameToOpenByScript " + pkgName);
        // This acts only for the package the service was started for, and only when that app is
        // not already running.
        if (!TextUtils.isEmpty(pkgName) && pkgName.equals(packageName) && !ProcessUtils.isAppRunning(this, pkgName)) {
            final int uid = SoftOpener.getUid(this, pkgName);
            Logger.debug("ScriptService", "game " + pkgName + " uid is " + uid);

            if (isUidRunning(uid, this)) {
                Logger.debug("ScriptService", "handleRunAppByScript AppTool.writeNativeFile :" + pkgName);
                SoftOpener.writeNativeFile(this, uid, pkgName);
            }

            // Runs on the main thread 2000 ms later.
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    Logger.debug("ScriptService", "handleRunAppByScript dotoStartService " + uid);
                    SoftOpener.startService(pkgName, ScriptService.this, uid, scriptData, true);
                }
            }, 2000);
        }
    }

    private boolean isUidRunning(int uid, Context context) {
        // The uid counts only when it is positive and InstallChecker has a record for it.
        if (uid > 0 && (new InstallChecker(context).findByUid(uid)) != null)
            return true;
        else
            return false;
    }

    /**
     * 监听音量键
     */
    long lastVolumeTime = 0l;
    boolean handling;
    /**
     * Volume key handler. Presses closer than 200 ms apart are ignored. lastVolumeTime is updated
     * even for an ignored press, so a rapid stream keeps being ignored. Math.abs also accepts a
     * clock that moved backwards.
     */
    BroadcastReceiver volumeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.debug("ScriptService", "VOLUME_CHANGED_ACTION ");
            if (!handling) {
                handling = true;

                boolean enabled = SpHelper.getBoolean(
                        "IS_ENABLE_VOLUME_CTR_SCRIPT_STOP_VIEW",
                        true, SpHelper.DEFAULT_FILE); //是否开启音量键控制

                if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION") && FloatViewManager.homeView != null && enabled) {
                    long curTime = System.currentTimeMillis();
                    Logger.debug("ScriptService", "curTime " + curTime);
                    if (Math.abs(curTime - lastVolumeTime) >= 200) {
                        FloatViewManager.homeView.onVolumeKeyPressed();
                    }
                    lastVolumeTime = curTime;
                }

                handling = false;
            }
        }
    };

    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Logger.debug("ScriptService", action + "");
            // Only ACTION_SCREEN_OFF reaches onScreenOff.
            if (!Intent.ACTION_SCREEN_ON.equals(action) && Intent.ACTION_SCREEN_OFF.equals(action)) {
                AppConfig.getInstance(ScriptService.this.context).onScreenOff();
            }
        }
    };

    /**
     * Each run takes off 10000 ms, so the timer is expected to run every 10 s. For example, 25000
     * left stops the script on the third run, after which the task cancels itself.
     */
    TimerTask trialTimerTask = new TimerTask() {

        @Override
        public void run() {
            trialTimeLeft -= 10000;

            Logger.debug("ScriptService", "Check Trial Time:" + trialTimeLeft);
            if (trialTimeLeft <= 0) {
                ScriptEngineRunnerProxy.newInstance(context).doStop();
                trialOver = true;

                this.cancel();
            }
        }
    };
}
