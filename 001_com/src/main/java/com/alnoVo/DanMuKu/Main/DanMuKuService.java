/*
 * Runs the in-game overlay as a foreground service and keeps its state in static fields that
 * views, receivers and callbacks read directly. onStartCommand takes the game from the start
 * intent, or from preferences saved by an earlier start, and then sets up the float views and
 * tools. It then asks the server for game details and the plugin list, shows an ongoing
 * notification, and starts a watchdog that polls the user's status each minute. Broadcasts,
 * notification clicks and DanMuKuEventBus events reach the overlay through mainHandler, whose
 * message codes 0 to 4 hide, show, start, ready and toast it on the main thread. onDestroy resets
 * the statics so a later start begins from defaults.
 */
package com.alnoVo.DanMuKu.Main;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.google.protobuf.InvalidProtocolBufferException;
import com.alnoVo.util.ContextHolder;
import com.protocol.data.GameInfo;
import com.proto.model.GameSoftData;
import com.proto.model.PluginNewestData;
import com.proto.model.PluginPayload;
import com.proto.model.ReconnectData;
import com.proto.model.ServerAddress;
import com.proto.model.ServerResponse;
import com.tendcloud.tenddata.TCAgent;
import com.alnoVo.Configs.Actions;
import com.alnoVo.Configs.NetConfig;
import com.alnoVo.DanMuKu.DanMuKuEventBus;
import com.alnoVo.DanMuKu.DanMuKuEventListener;
import com.alnoVo.DanMuKu.Tool.DanMuKuManager;
import com.alnoVo.DanMuKu.Tool.GameStateTool;
import com.alnoVo.DanMuKu.Tool.ToolInitializer;
import com.alnoVo.DanMuKu.Tool.ToolPreloader;
import com.alnoVo.DanMuKu.View.FloatState;
import com.alnoVo.DanMuKu.View.ScreenRecorde.NewScreenRecorderActivity;
import com.alnoVo.DanMuKu.View.ScreenRecorde.ScreenRecordView;
import com.alnoVo.DanMuKu.View.home.FloatPosition;
import com.alnoVo.DanMuKu.View.home.HomeView;
import com.alnoVo.DanMuKu.View.panel.ListPanel;
import com.alnoVo.DanMuKu.View.panel.MainPanel;
import com.alnoVo.DanMuKu.View.plugin.PluginView;
import com.alnoVo.DanMuKu.request.GameDetailRequest;
import com.alnoVo.DanMuKu.request.PluginListRequest;
import com.alnoVo.DanMuKu.request.StatusRequest;
import com.alnoVo.R;
import com.alnoVo.Utils.DeviceUtils;
import com.alnoVo.Utils.UserUtils;
import com.alnoVo.View.MainActivity;
import com.alnoVo.aidl.IServiceCallback;
import com.alnoVo.common.thread.ThreadPool;
import com.alnoVo.data.GameLaunchHelper;
import com.alnoVo.data.InstallChecker;
import com.xxlib.service.DanMuKuBaseService;
import com.xxlib.utils.EventUtils;
import com.alnoVo.Utils.FileUtils;
import com.xxlib.utils.ServiceHelper;
import com.xxlib.utils.SystemUtils;
import com.alnoVo.Utils.ToastUtils;
import com.alnoVo.View.xxApplication;
import com.alnoVo.log.Logger;
import com.alnoVo.storage.SpUtils;
import com.xxlib.utils.status.StatusHolder;
import com.alnoVo.config.AppConfig;
import com.alnoVo.net.http.HttpCallback;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DanMuKuService extends DanMuKuBaseService {
    /**
     * Set on every start command and by MainHandler message 2, and cleared in onDestroy. Receivers
     * and callbacks skip their work while it is null, and WatchDog stops once it no longer points
     * at its own service.
     */
    public static DanMuKuService instance = null;

    public static int pendingState = -1;

    public static int gameFloatViewControl = 0;
    public static String gameSpeedWording = "";
    public static String gameAppName = "";

    /**
     * Role, nickname and level come from status replies in handleReconnectSuccess and go back to
     * defaults in onDestroy.
     */
    public static int userRoleCode = 0;
    public static String userNickname = "";
    public static int userLevel = 0;
    public static int pluginCountM = 0;
    public static int userPoints = 0;

    /**
     * Last requested overlay visibility: set by showFloatView and hideFloatView, set true on start
     * and false on destroy.
     */
    public static boolean floatViewShown = false;
    public static boolean pluginFlagQ = false;

    public static int pluginCountR = 0;

    /**
     * While true, startStatusPolling sends no status request.
     */
    public static boolean overlayDisabled = false;
    public static String userToken = "";
    public static boolean speedEnabled = false;
    public static boolean pluginFlagA = false;
    public static boolean pluginFlagB = false;

    public static int pluginStateCode;
    public static int pluginTypeCode;
    public static boolean pluginFlagX;

    public static int pluginVipLevel;
    public static String pluginLastVersion;
    public static String serverNotice;
    /**
     * Read and set by MainHandler so that message 2 or 3 adds the views at most once for this
     * service object.
     */
    boolean pluginReady = false;

    /** Start mode of a start from a plugin button (DanMuKuManager.start), and its extra. */
    public static final int START_MODE = 1;
    public static final String EXTRA_START_MODE = "StartMode";

    /** The channel the user is in, and its vote: votes so far and votes needed. */
    public static String channelName = "";
    public static int channelId;
    public static int voteCount;
    public static int voteMaxCount;

    private ScreenReceiver screenReceiver;
    private NotificationCompat.Builder notificationBuilder;
    private RemoteViews notificationView;
    private NotificationClickReceiver notificationClickReceiver;

    /**
     * Parsed from the start intent's GameSoftDataV2 extra or rebuilt by loadGameInfo. Its plugin
     * id list drives plugin creation in onStartCommand, and a null value skips creating the
     * PluginView.
     */
    public static GameSoftData gameSoftData;
    /**
     * One id for notify, startForeground and cancelNotification, so all three act on the same
     * notification; the click PendingIntents use this id plus 1 and plus 2 as request codes.
     */
    private int notificationId = 174656;
    private boolean isFromScript;

    /**
     * Latest plugin data per plugin id, filled from the start intent's
     * Service_PluginNewestData<id> extras; entries are added or replaced, never removed here.
     */
    public static Map<Integer, PluginNewestData> pluginDataMap = new Hashtable();
    public static PluginPayload pluginPayload;
    public static GameInfo gameInfo;
    /**
     * Holds the last game detail that parsed, and is restored into gameInfo when a later request
     * fails.
     */
    public static GameInfo gameInfoBackup;

    public DanMuKuService() {
    }


    @Override
    public IBinder onBind(Intent onBind) {
        Logger.debug("AIDL", "onBind");
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void showFloatView() {
        // Message 1 makes MainHandler show the views on the handler's thread; the flag changes at
        // once, before the message runs.
        this.mainHandler.sendEmptyMessage(1);
        floatViewShown = true;
    }

    @Override
    public void hideFloatView() {
        this.mainHandler.sendEmptyMessage(0);
        floatViewShown = false;
    }

    @Override
    public void stopGameService() {
        // Hides the overlay through message 0 before stopping; nothing is stopped when no instance
        // is running.
        this.mainHandler.sendEmptyMessage(0);
        if(instance != null) {
            Intent intent = new Intent(instance, DanMuKuService.class);
            this.getApplicationContext().stopService(intent);
            this.onDestroy();
        }

    }

    private IServiceCallback aidlStub = new ServiceCallbackImpl(this);
    private DanMuKuEventListener floatListener = new FloatEventListener(this);

    /**
     * Created during construction, so it is bound to the looper of the thread that creates the
     * service, which is the main thread for an Android service.
     */
    Handler mainHandler = new MainHandler(this);
    BroadcastReceiver startReceiver = new StartReceiver(this);
    BroadcastReceiver gameInfoReceiver = new GameInfoReceiver(this);
    BroadcastReceiver settingsReceiver = new SettingsReceiver(this);
    /**
     * Built once per service object; onStartCommand starts it, and every later start command meets
     * a thread that is already running.
     */
    private Thread watchDogThread = new Thread(new WatchDog(this));

    /**
     * Persists the current game under fixed keys so loadGameInfo can restore it when a later start
     * carries no package, for example when the intent is null.
     */
    private void saveGameInfo(String pkgName, String appName, int floatViewControl, String speedWording, String pluginLastVersion) {
        SpUtils.put("GAME_INFO_PKG", pkgName, SpUtils.FILE_GAME_INFO);
        SpUtils.put("GAME_INFO_APP_NAME", appName, SpUtils.FILE_GAME_INFO);
        SpUtils.put("GAME_INFO_FLOAT_CONTROL", floatViewControl, SpUtils.FILE_GAME_INFO);
        SpUtils.put("GAME_INFO_SPEED_WORDING", speedWording, SpUtils.FILE_GAME_INFO);
        SpUtils.put("GAME_INFO_PLUGIN_VERSION", pluginLastVersion, SpUtils.FILE_GAME_INFO);
    }

    /**
     * Restores the game saved by saveGameInfo; the first log line shows the package from before
     * the read. Absent keys give empty strings and 0. When a package is found, the soft data is
     * rebuilt through GameLaunchHelper, and any failure there is printed and leaves gameSoftData
     * as it was.
     */
    private void loadGameInfo() {
        Logger.debug("DanMuKuService", "getGameInfoFromSp mGamePkgName " + gamePkgName);
        gamePkgName = SpUtils.get("GAME_INFO_PKG", "", SpUtils.FILE_GAME_INFO);
        gameAppName = SpUtils.get("GAME_INFO_APP_NAME", "", SpUtils.FILE_GAME_INFO);
        gameFloatViewControl = SpUtils.get("GAME_INFO_FLOAT_CONTROL", 0, SpUtils.FILE_GAME_INFO);
        gameSpeedWording = SpUtils.get("GAME_INFO_SPEED_WORDING", "", SpUtils.FILE_GAME_INFO);
        if(this.gamePkgName != null && this.gamePkgName.length() != 0) {
            try {
                gameSoftData = (new GameLaunchHelper(this)).getGame(this.gamePkgName).getSoftData();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        Logger.debug("DanMuKuService", "mGamePkgName " + gamePkgName);
        Logger.debug("DanMuKuService", "mGameAppName " + gameAppName);
        Logger.debug("DanMuKuService", "mGameFloatViewControl " + gameFloatViewControl);
        Logger.debug("DanMuKuService", "mGameSpeedWording " + gameSpeedWording);
    }

    @Override
    public int onStartCommand(Intent intent, int flag, int startId) {
        // Must be set first, because the init calls, the receivers and the handler messages below
        // all reach the service through this static.
        instance = this;
        StatusHolder.state = -1;
        TCAgent.init(instance);
        ToastUtils.init(instance);
        this.handleIntent(intent);
        this.registerReceivers();

        // The saved game fills in only when the intent carried no package, so a package from the
        // intent always wins over preferences.
        if(TextUtils.isEmpty(gamePkgName)) {
            this.loadGameInfo();
        }

        GameStateTool.setState(false, gamePkgName);
        FloatViewManager.ensureInit();
        ToolInitializer.init();
        ToolPreloader.init();
        ConnectHelper.reset();
        this.loadGameDetails();
        requestPluginList();
        floatViewShown = true;
        HomeView.pendingItems.clear();
        HomeView.currentViewId = 1000;

        // On a repeat start the views already exist, so they are removed and added again to
        // rebuild them for the current game.
        if(FloatViewManager.homeView != null) {
            FloatViewManager.removeViews(this.getApplicationContext());
            FloatViewManager.addViews(this.getApplicationContext());
        }

        FloatViewManager.ensureInit();
        // isStarted stays true from the end of an earlier start until onDestroy, so the views are
        // added and the home view (id 1000) shown only on the first start.
        if(!isStarted) {
            FloatViewManager.addViews(this.getApplicationContext());
            FloatViewManager.showView(1000);

            if(gameSoftData != null) {
                PluginViewHolder.pluginView = new PluginView(FloatViewManager.getContainer());
            }

            // A start from a script adds the overlay but keeps it hidden.
            if(this.isFromScript) {
                Logger.debug("DanMuKuService", "Danmuku service onStartCommand isFromScript " + this.isFromScript);
                FloatViewManager.hide();
            }
        }

        this.showNotification(this, this.notificationId, R.drawable.ic_launcher, this.getResources().getString(R.string.app_name), this.getResources().getString(R.string.danmuku_server_start), MainActivity.class);

        // Thread.start throws when the watchdog already runs, which is the case on every start
        // command after the first. The exception is caught and ignored, so one watchdog runs per
        // service object.
        try {
            Logger.debug("DanMuKuService", "mWatchDog.start()");
            this.watchDogThread.start();
        } catch (Exception ignored) {
        }

        // The speed switch defaults to on when the preference was never written; SettingsReceiver
        // re-reads it later.
        speedEnabled = SpUtils.get("is_open_xx_speed", true);
        EventUtils.send(this.getApplicationContext(), 18);
        if(gameSoftData != null) {
            InstallChecker installChecker = new InstallChecker(instance);

            // For each plugin id of the game, a new plugin object replaces any earlier one in
            // DanMuKuManager.pluginMap. The installed version is recorded only when InstallChecker
            // finds the plugin installed; other ids keep whatever version entry they had.
            for (Integer pluginIdValue : gameSoftData.getPluginIdList()) {
                int pluginId = pluginIdValue;
                if(DanMuKuManager.pluginMap.containsKey(pluginId)) {
                    DanMuKuManager.pluginMap.remove(Integer.valueOf(pluginId));
                }

                DanMuKuManager.pluginMap.put(pluginId, DanMuKuManager.createPlugin(instance, pluginId));

                if(installChecker.isInstalled(pluginId)) {
                    DanMuKuManager.versionMap.put(pluginId, installChecker.getInstalled(pluginId).getInfo().getVersion());
                }
            }
        }

        Logger.debug("DanMuKuService", "onStartCommand finish");
        // From here on, repeat starts skip the first-start branch above and MainHandler message 2
        // skips its start branch.
        isStarted = true;
        // From here on, DanMuKuEventBus show, hide and stop events reach this service through
        // floatListener.
        DanMuKuEventBus.getInstance().addListener(this.floatListener);

        ProcessKeeperRunnable runnable = new ProcessKeeperRunnable(this);
        (new Thread(runnable)).start();

        return super.onStartCommand(intent, flag, startId);
    }

    /**
     * Reads the game from the start intent into the statics. Speed wording and float control are
     * always overwritten, with absent extras giving null and 0, while package and app name change
     * only when the intent carries non-empty values. Soft data is parsed only with a new package,
     * and a parse failure keeps the previous soft data. Newest data is parsed for each plugin id;
     * a missing or unreadable extra is skipped and leaves that id's entry untouched.
     */
    private void handleIntent(Intent intent) {
        if(intent != null) {
            String pkg = intent.getStringExtra("GamePkgName");
            String appName = intent.getStringExtra("GameAppName");
            gameSpeedWording = intent.getStringExtra("GameSpeedWording");
            gameFloatViewControl = intent.getIntExtra("GameFloatViewControl", 0);
            String pluginVersion = intent.getStringExtra("Service_PluginLastVersionStr");
            this.isFromScript = intent.getBooleanExtra("IsFromScript", false);

            if(pkg != null && pkg.length() != 0) {
                gamePkgName = pkg;
                try {
                    byte[] softData = intent.getByteArrayExtra("GameSoftDataV2");
                    gameSoftData = GameSoftData.parseFrom(softData);
                } catch (InvalidProtocolBufferException invalidProtocolBufferException) {
                    invalidProtocolBufferException.printStackTrace();
                }
            }

            if(gameSoftData != null) {
                List<Integer> list = gameSoftData.getPluginIdList();
                Iterator<Integer> iterator = list.iterator();

                while(iterator.hasNext()) {
                    int pluginId = iterator.next().intValue();

                    try {
                        byte[] newestDataBytes = intent.getByteArrayExtra("Service_PluginNewestData" + pluginId);
                        PluginNewestData newestData = PluginNewestData.parseFrom(newestDataBytes);
                        pluginDataMap.put(Integer.valueOf(pluginId), newestData);
                    } catch (Exception ignored) {
                    }
                }
            }

            if(appName != null && appName.length() != 0) {
                gameAppName = appName;
            }

            // Saves only once a package is known, so a start without any game never overwrites the
            // saved game with empty values.
            if(!TextUtils.isEmpty(gamePkgName)) {
                this.saveGameInfo(gamePkgName, gameAppName, gameFloatViewControl, gameSpeedWording, pluginVersion);
            }

            // The current game is recorded on the thread pool, after the statics above are set.
            ThreadPool.getInstance().execute(new CurrentGameTask(this, intent));
        } else {
            Logger.debug("DanMuKuService", "intent is null");
        }

    }

    @Override
    public void unbindService(ServiceConnection conn) {
        Logger.debug("daemon", "unbind");
        super.unbindService(conn);
    }

    /**
     * Sends a status request only when the overlay is enabled and the user is logged in. The reply
     * is handled on the main thread by StatusHandler, which passes it to handleReconnectSuccess.
     */
    public static void startStatusPolling() {
        if(!overlayDisabled && UserUtils.isLoggedIn()) {
            StatusRequest.send(new StatusHandler(Looper.getMainLooper()));
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug("DanMuKuService", "onDestroy");

        // All resets share one try, so an exception in any step silently skips every step after
        // it. Clearing instance here also ends WatchDog's loop on its next pass.
        try {
            isStarted = false;
            instance = null;
            userRoleCode = 0;
            // The server address and lists go back to placeholders; handleReconnectSuccess refills
            // them from the next status reply.
            NetConfig.serverIp = "0.0.0.0";
            NetConfig.serverPort = "0";
            NetConfig.serverIpList = new ArrayList<>();
            NetConfig.serverPortList = new ArrayList<>();
            MainPanel.reset();
            ListPanel.clear();
            userNickname = "";
            userLevel = 0;
            userPoints = 0;
            FloatPosition.lastX = -10;
            FloatPosition.lastY = -10;
            pluginFlagQ = false;
            pluginPayload = null;
            gameInfo = null;
            pluginCountM = 0;
            pluginVipLevel = 0;
            pluginTypeCode = 0;
            MainPanel.needRefresh = true;
            userToken = "";
            serverNotice = null;
            floatViewShown = false;
            MainPanel.lastText = "";
            FloatState.savedText = "";
            FloatState.firstShow = true;
            HomeView.currentViewId = 1000;
            HomeView.pendingItems.clear();
            ConnectHelper.reset();
            this.cancelNotification(this.notificationId);
            this.deleteScreenRecordFiles();
            this.unregisterReceivers();
            // Drops queued show, hide and toast messages so none of them runs after the views are
            // released below.
            this.mainHandler.removeCallbacksAndMessages(null);
            FloatViewManager.release();
            ServiceHelper.release(this);
        } catch (Exception ignored) {
        }

    }

    /**
     * Removes the recording files of the screen record view (view id 1802), if that view exists.
     * Below API 21 the file is the view's recorder path. From API 21 the input and output files
     * come from NewScreenRecorderActivity.recordInfo, and nothing is deleted while that is null.
     * Any error is logged and swallowed.
     */
    private void deleteScreenRecordFiles() {
        try {
            ScreenRecordView screenRecordView = (ScreenRecordView) FloatViewManager.findView(1802);
            Logger.debug("DanMuKuService", "screenRecordView " + screenRecordView);
            if(screenRecordView != null) {
                if(Build.VERSION.SDK_INT < 21) {
                    Logger.debug("DanMuKuService", "delete success < 21");
                    FileUtils.deletePath(screenRecordView.recorder.getFilePath());
                } else if(NewScreenRecorderActivity.recordInfo != null) {
                    Logger.debug("DanMuKuService", "delete success >= 21");
                    FileUtils.deleteFile(new File(NewScreenRecorderActivity.recordInfo.outputPath));
                    FileUtils.deleteFile(new File(NewScreenRecorderActivity.recordInfo.inputPath));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.debug("DanMuKuService", "" + ex.toString());
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FloatViewManager.ensureInit();
        // lastOrientation starts at -1, below every orientation value, so the first configuration
        // change always counts; later changes that keep the orientation do nothing here.
        if(newConfig.orientation != this.lastOrientation) {
            this.lastOrientation = newConfig.orientation;
            // A rotation resets the float views and tells speed views to clear; AppConfig hears of
            // it only while it is running.
            FloatViewManager.reset();
            Logger.debug("zzd", "send cleanListener speed view");
            this.sendBroadcast(new Intent(Actions.ACTION_CLEAN_SPEED_VIEW));
            if(AppConfig.getInstance(instance).isRunning()) {
                AppConfig.getInstance(instance).onOrientationChanged();
            }
        }

    }

    private int lastOrientation = -1;

    /**
     * Posts to the main handler so the dialog is built on the main thread, where the two resource
     * ids become its title and message.
     */
    final void showResourceToast(int titleResId, int contentResId) {
        this.mainHandler.post(new ShowToastRunnable(this, titleResId, contentResId));
    }

    /**
     * Applies a status reply. The first server becomes the current address, and then every server
     * in the reply is appended to NetConfig's lists, which onDestroy empties. With an empty server
     * list, the address and the lists stay as they were. The payload is replaced only when the
     * reply has one, while notice, type code and VIP level are always replaced. The plugin view
     * refreshes 400 ms later, and the role is reported together with the login state.
     */
    private void handleReconnectSuccess(ServerResponse response) {
        int i = 0;
        Logger.debug("DanMuKuService", "handleReConnectSucc");
        ReconnectData responseData = response.getData();
        userRoleCode = responseData.getRoleCode();
        userNickname = responseData.getNickname();
        userLevel = responseData.getLevel();

        if(responseData.getServerList().size() > 0) {
            NetConfig.serverIp = SystemUtils.formatAddress(((ServerAddress)responseData.getServerList().get(0)).getIp());
            NetConfig.serverPort = ((ServerAddress)responseData.getServerList().get(0)).getPort() + "";
        }

        for(; i < responseData.getServerList().size(); ++i) {
            NetConfig.serverIpList.add(SystemUtils.formatAddress(((ServerAddress)responseData.getServerList().get(i)).getIp()));
            NetConfig.serverPortList.add(((ServerAddress)responseData.getServerList().get(i)).getPort() + "");
        }

        if(responseData.hasPayload()) {
            pluginPayload = responseData.getPayload();
        }

        serverNotice = responseData.getServerNotice();
        pluginTypeCode = responseData.getTypeCode();
        pluginVipLevel = responseData.getVipLevel();

        (new Handler(Looper.getMainLooper())).postDelayed(new DelayedRefreshRunnable(this), 400L);
        ConnectHelper.reportRole(this.getApplicationContext(), UserUtils.isLoggedIn(), responseData.getRoleCode(), new RoleReportCallback(this));
    }

    /**
     * Sets the home view id to 1001 before the request goes out; the reply lands in
     * GameDetailCallback. GameInfoReceiver calls this again whenever the package changes.
     */
    public void loadGameDetails() {
        HomeView.currentViewId = 1001;
        GameDetailRequest.send(gamePkgName, gameAppName, DeviceUtils.getDeviceId(this.getApplicationContext()), UserUtils.getToken(), UserUtils.getUid(), new GameDetailCallback(this));
    }

    /**
     * Does nothing unless the user is logged in; the reply sets pluginCountR through
     * PluginListCallback.
     */
    public static void requestPluginList() {
        if(UserUtils.isLoggedIn()) {
            PluginListRequest.send(UserUtils.getUid().intValue(), UserUtils.getToken(), new PluginListCallback());
        }

    }

    /**
     * A game id of 0, like a missing gameInfo, counts as no active game.
     */
    public static boolean hasActiveGame() {
        return gameInfo != null && gameInfo.getId() != 0;
    }

    /**
     * Builds the ongoing custom notification and makes the service foreground with it. A receiver
     * for NOTIFICATION_ACTION is registered first so clicks can be heard. The body sends click
     * type 1 and the close button sends type 2.
     */
    @Override
    protected void createNotification(Context context, int notificationId, int iconResId, String title, String content, Class activityClass) {
        this.notificationClickReceiver = new NotificationClickReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("NOTIFICATION_ACTION");
        this.registerReceiver(this.notificationClickReceiver, intentFilter);
        this.notificationBuilder = new NotificationCompat.Builder(this);
        this.notificationView = new RemoteViews(this.getPackageName(), R.layout.xx_float_custom_notification);
        Intent pendingIntent = new Intent("NOTIFICATION_ACTION");
        pendingIntent.putExtra("INTENT_KEY_CLICK_NOTIFY_TYPE", 1);
        // The two PendingIntents share one action and differ only in extras, and extras do not
        // make PendingIntents distinct, so separate request codes keep them apart. The flag value
        // is FLAG_CANCEL_CURRENT, which replaces any earlier PendingIntent with the same code.
        PendingIntent pendingIntent1 = PendingIntent.getBroadcast(ContextHolder.getContext(), this.notificationId + 1, pendingIntent, 268435456);
        Intent pendingIntentClose = new Intent("NOTIFICATION_ACTION");
        pendingIntentClose.putExtra("INTENT_KEY_CLICK_NOTIFY_TYPE", 2);
        PendingIntent pendingIntentClose1 = PendingIntent.getBroadcast(ContextHolder.getContext(), this.notificationId + 2, pendingIntentClose, 268435456);
        this.notificationView.setOnClickPendingIntent(R.id.xx_float_custom_notification_root_view, pendingIntent1);
        this.notificationView.setOnClickPendingIntent(R.id.xx_float_custom_notification_btn_close, pendingIntentClose1);
        this.notificationBuilder.setContent(this.notificationView);
        this.notificationBuilder.setSmallIcon(R.drawable.ic_stat_xx_logo);
        this.notificationBuilder.setAutoCancel(false);
        this.notificationBuilder.setOngoing(true);
        NotificationManager notificationManager = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
        // notify and startForeground use the same id, so the foreground service shows this one
        // notification.
        notificationManager.notify(this.notificationId, this.notificationBuilder.build());
        this.startForeground(this.notificationId, this.notificationBuilder.build());
    }

    @Override
    protected void onCancelNotification(int id) {
        // stopForeground(true) also removes the notification. Unregistering is guarded because the
        // receiver may not be registered.
        this.stopForeground(true);

        try {
            this.unregisterReceiver(this.notificationClickReceiver);
        } catch (Exception ignored) {
        }

    }

    /**
     * Registers ScreenReceiver for ACTION_START with priority 1000, which ranks it early for
     * ordered broadcasts, then the game info and settings receivers.
     */
    private void registerReceivers() {
        this.screenReceiver = new ScreenReceiver(this);
        IntentFilter startFilter = new IntentFilter(Actions.ACTION_START);
        startFilter.setPriority(1000);
        this.registerReceiver(this.screenReceiver, startFilter);
        IntentFilter gameInfoFilter = new IntentFilter(Actions.ACTION_GAME_INFO);
        this.registerReceiver(this.gameInfoReceiver, gameInfoFilter);
        IntentFilter settingsFilter = new IntentFilter(Actions.ACTION_SETTINGS);
        this.registerReceiver(this.settingsReceiver, settingsFilter);
    }

    /**
     * Each unregister has its own try, so a receiver that was never registered throws only for
     * itself and the others are still removed.
     */
    private void unregisterReceivers() {
        try {
            if(this.screenReceiver != null) {
                this.unregisterReceiver(this.screenReceiver);
            }
        } catch (Exception ignored) {
        }

        try {
            this.unregisterReceiver(this.gameInfoReceiver);
        } catch (Exception ignored) {
        }

        try {
            this.unregisterReceiver(this.settingsReceiver);
        } catch (Exception ignored) {
        }

    }

    /**
     * Closes the notification shade by reflection on the status bar service: the method is
     * collapse up to API 16 and collapsePanels after that. Any failure is printed and ignored.
     */
    public static void collapseStatusBar(Context context) {
        try {
            Object statusBarService = context.getSystemService("statusbar");
            Class statusbarManager = statusBarService.getClass();
            Method collapse;
            if(Build.VERSION.SDK_INT <= 16) {
                collapse = statusbarManager.getMethod("collapse");
            } else {
                collapse = statusbarManager.getMethod("collapsePanels");
            }

            collapse.invoke(statusBarService);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Clicks on the overlay's notification: type 1 (the body) shows the overlay, type 2 (close)
     * stops the service.
     */
    public static class NotificationClickReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Clicks that arrive after the service is gone do nothing.
            DanMuKuService service = DanMuKuService.instance;
            if (service == null) {
                return;
            }
            // The shade is collapsed first so the overlay is not left behind it.
            DanMuKuService.collapseStatusBar(context);
            switch (intent.getIntExtra("INTENT_KEY_CLICK_NOTIFY_TYPE", 0)) {
                case 1:
                    service.showFloatView();
                    break;
                case 2:
                    service.stopGameService();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The user's plugin list: its size is kept as pluginCountR and the plugin view refreshes.
     */
    static class PluginListCallback implements HttpCallback {

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(int code, Object object) {
            try {
                // The reply bytes parse as GameSoftData and only its plugin id count is kept; an
                // unreadable reply leaves the count and the view as they were.
                DanMuKuService.pluginCountR = GameSoftData.parseFrom((byte[]) object).getPluginIdCount();
                if (PluginViewHolder.pluginView != null) {
                    PluginViewHolder.pluginView.refresh();
                }
            } catch (Exception ignored) {
            }
        }

        @Override
        public void onFailure(int code, Object object) {
        }
    }

    /**
     * A start broadcast marks the service started and adds its views (main handler message 2).
     */
    static class StartReceiver extends BroadcastReceiver {
        final DanMuKuService service;

        StartReceiver(DanMuKuService service) {
            this.service = service;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The handler runs message 2 on the main thread, where it falls through into message
            // 3.
            service.mainHandler.sendEmptyMessage(2);
        }
    }

    /**
     * A game-info broadcast names the game now in front: its package and name replace the service's,
     * and its details are fetched again.
     */
    static class GameInfoReceiver extends BroadcastReceiver {
        final DanMuKuService service;

        GameInfoReceiver(DanMuKuService service) {
            this.service = service;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String pkg = intent.getStringExtra("GamePkgName");
            // A broadcast with no package is ignored. A missing name keeps the previous name while
            // the package still changes.
            if (!TextUtils.isEmpty(pkg)) {
                DanMuKuService.gamePkgName = pkg;
                String name = intent.getStringExtra("GameAppName");
                if (!TextUtils.isEmpty(name)) {
                    DanMuKuService.gameAppName = name;
                }
                service.loadGameDetails();
            }
        }
    }

    /**
     * A settings broadcast re-reads the speed switch.
     */
    static class SettingsReceiver extends BroadcastReceiver {
        final DanMuKuService service;

        SettingsReceiver(DanMuKuService service) {
            this.service = service;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            DanMuKuService.speedEnabled = SpUtils.get("is_open_xx_speed", true);
        }
    }

    /**
     * Watchdog: while the service runs, polls the user's overlay status once a minute.
     */
    static class WatchDog implements Runnable {
        final DanMuKuService service;

        WatchDog(DanMuKuService service) {
            this.service = service;
        }

        @Override
        public void run() {
            Handler handler = new Handler(Looper.getMainLooper());
            // Ends once instance is cleared or points at another service object. The first poll is
            // posted at once, before the first sleep.
            while (DanMuKuService.instance == service) {
                // The poll is posted to the main thread, where startStatusPolling and its
                // StatusHandler run.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        DanMuKuService.startStatusPolling();
                    }
                });
                try {
                    Thread.sleep(60000L);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /**
     * The service's listener on DanMuKuEventBus: show, hide or stop the overlay.
     */
    static class FloatEventListener implements DanMuKuEventListener {
        final DanMuKuService service;

        FloatEventListener(DanMuKuService service) {
            this.service = service;
        }

        @Override
        public void onEvent(int event, Object data) {
            switch (event) {
                case DanMuKuEventBus.EVENT_SHOW:
                    service.showFloatView();
                    break;
                case DanMuKuEventBus.EVENT_HIDE:
                    service.hideFloatView();
                    break;
                case DanMuKuEventBus.EVENT_STOP:
                    service.stopGameService();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Off the main thread after a start: the started game becomes the app's current game, the one
     * local scripts run for.
     */
    static class CurrentGameTask implements Runnable {
        final DanMuKuService service;
        final Intent intent;

        CurrentGameTask(DanMuKuService service, Intent intent) {
            this.service = service;
            this.intent = intent;
        }

        @Override
        public void run() {
            String pkg = intent.getStringExtra("GamePkgName");
            // An empty or missing package leaves the current game unchanged.
            if (pkg != null && pkg.length() != 0) {
                xxApplication.currentGame = pkg;
            }
        }
    }

    /**
     * Status poll result: a server response (message 0) refreshes the user's role, servers and
     * payload; anything else leaves them.
     */
    static class StatusHandler extends Handler {

        StatusHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Any other message, or a reply that arrives after the service is gone, is ignored.
            if (msg.what == 0 && msg.obj instanceof ServerResponse && DanMuKuService.instance != null) {
                DanMuKuService.instance.handleReconnectSuccess((ServerResponse) msg.obj);
            }
        }
    }

    /**
     * After the role is reported the main panel shows it on its next refresh.
     */
    static class RoleReportCallback implements ConnectHelper.ReportCallback {
        final DanMuKuService service;

        RoleReportCallback(DanMuKuService service) {
            this.service = service;
        }

        @Override
        public void onReported(int roleCode) {
            MainPanel.needRefresh = true;
        }
    }

    /**
     * Game detail reply: the game becomes the service's gameInfo (kept as backup too) and the plugin
     * view refreshes; a failure falls back to the backup.
     */
    static class GameDetailCallback implements HttpCallback {
        final DanMuKuService service;

        GameDetailCallback(DanMuKuService service) {
            this.service = service;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(int code, Object object) {
            try {
                // Both fields point at the same parsed object.
                GameInfo info = GameInfo.parseFrom((byte[]) object);
                DanMuKuService.gameInfo = info;
                DanMuKuService.gameInfoBackup = info;
                if (PluginViewHolder.pluginView != null) {
                    PluginViewHolder.pluginView.refresh();
                }
            } catch (Exception e) {
                Logger.warn("DanMuKuService", "bad game detail: " + e);
                // The backup stays null until some reply parses, so a failure before then leaves
                // gameInfo null.
                DanMuKuService.gameInfo = DanMuKuService.gameInfoBackup;
            }
        }

        @Override
        public void onFailure(int code, Object object) {
            DanMuKuService.gameInfo = DanMuKuService.gameInfoBackup;
        }
    }
}
