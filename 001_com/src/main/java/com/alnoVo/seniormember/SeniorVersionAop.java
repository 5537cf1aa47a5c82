/*
 * Gates script use behind a senior-membership status that comes from cloud switch settings and a
 * server check. Static state is shared by a login listener, a background SeniorCheckTask, a
 * main-thread Handler and a SeniorMemberInfoHud service registered under a fixed key: the switch
 * flags, isSeniorMember and permissionFailCount. When SdkAvailability reports available,
 * registerListeners binds the info service, hooks login changes and starts a check; otherwise it
 * registers an observer so the service pushes status changes into this class's isSeniorMember.
 * Callers use hasPermission for a synchronous answer, or checkPermission to post a dialog that
 * prompts login or opens a purchase or info web page.
 */
package com.alnoVo.seniormember;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.veltevio.user.model.LoginHelper;
import com.veltevio.user.model.LoginListener;
import com.veltevio.user.model.UserManager;
import com.alnoVo.Configs.SeniorSwitches;
import com.alnoVo.Configs.ServerUrls;
import com.alnoVo.account.LoginLauncher;
import com.alnoVo.account.LoginResultCallback;
import com.alnoVo.aspect.AdviceJoinPoint;
import com.alnoVo.aspect.AspectBindException;
import com.alnoVo.util.AppContext;
import com.alnoVo.common.StringUtils2;
import com.alnoVo.dialog.DialogListener;
import com.alnoVo.dialog.DialogManager;
import com.alnoVo.env.SdkAvailability;
import com.alnoVo.floatwindow.FloatWindowManager;
import com.alnoVo.support.LoginUtil;
import com.alnoVo.navigation.ScriptNavigator;
import com.alnoVo.Model.AppInfo;
import com.alnoVo.net.NetworkClient;
import com.alnoVo.packet.PacketSender;
import com.alnoVo.prefs.PreferenceEditor;
import com.alnoVo.proto.ScriptMessages;
import com.alnoVo.proto.ServerProtos;
import com.alnoVo.remote.CloudSwitchKeys;
import com.alnoVo.net.http.HttpRequester;
import com.alnoVo.script.ScriptRuntimeManager;
import com.alnoVo.runtime.ServiceRegistry;
import com.alnoVo.config.AppConfig;
import com.alnoVo.config.AppConfig2;
import com.alnoVo.config.Urls;
import com.alnoVo.utils.Encryptor;
import com.alnoVo.utils.Hasher;
import com.alnoVo.log.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONObject;

public class SeniorVersionAop{
    /**
     * Keeps any Throwable thrown during static initialization, so getInstance can report it as the
     * cause instead of the class failing to load.
     */
    private static Throwable initError = null;
    /**
     * Written from several threads: the check task's worker thread, the main thread through a
     * posted Runnable, observer callbacks and checkPermissionNow. It is reset to false on logout.
     */
    public static boolean isSeniorMember = false;
    /**
     * One shared task; its running flag is what lets requestUserPermission avoid starting a second
     * check thread while one is polling.
     */
    public static SeniorCheckTask checkTask = new SeniorCheckTask();
    /**
     * Created lazily by postPermissionDialog or the check task on the main looper, so the dialog
     * tasks and the posted status write run on the UI thread.
     */
    private static Handler mainHandler;
    public static SeniorVersionAop INSTANCE = null;
    /**
     * For state 1 it starts a check and, if denied, tears down scripts and opens a web page; for
     * state 2, logged as logout, it clears membership and tells observers.
     */
    private static LoginListener loginListener = new LoginListener() {
        @Override
        public void onLoginStateChanged(int state) {
            if (state == 1) {
                Logger.info("SeniorVersionAop", "hook notifyLoginChange");
                if (SeniorSwitches.seniorEnabled) {
                    requestUserPermission(new PermissionListener() {
                        @Override
                        public void onPermitted() {
                        }

                        @Override
                        public void onDenied() {
                            // Running scripts and floating windows are closed before the web page
                            // opens, so nothing keeps running for a user who was just denied.
                            ScriptRuntimeManager.stopRuntimeProcesses();
                            FloatWindowManager.getInstance().dismissAll();
                            // In purchase mode the fixed purchase URL is used; otherwise
                            // Urls.seniorUrl, which loadSeniorConfig may have replaced with a
                            // cloud-supplied URL.
                            if (AppConfig2.seniorPurchase) {
                                ScriptNavigator.openWebPage("购买高级服务", ServerUrls.SENIOR_PURCHASE);
                            } else {
                                ScriptNavigator.openWebPage("星空加油站", Urls.seniorUrl);
                            }
                        }
                    });
                }
            } else if (state == 2) {
                Logger.info("SeniorVersionAop", "hook onLogout");
                if (SeniorSwitches.seniorEnabled) {
                    isSeniorMember = false;
                    try {
                        // Pushes the cleared value to every registered observer so they also see
                        // false; a failed service lookup is only printed.
                        SeniorMemberInfoHud.Stub.asInterface(
                                ServiceRegistry.getInstance().getService("KEY_FOR_SENIOR_MEMBER_INFO_HUD")).notifyInfoChange();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    /**
     * Counts failed permission checks made while logged in with the feature enabled; it is reset
     * when it triggers a fresh server check.
     */
    private static int permissionFailCount = 0;

    static {
        // Any failure is stored rather than rethrown, so the class still loads and getInstance
        // raises AspectBindException later.
        try {
            initInstance();
        } catch (Throwable t) {
            initError = t;
        }
    }

    public static void runInstanceCheck(SeniorVersionAop instance) {
        // Delegates to the private instance method that resets the stored script-running flags.
        instance.clearScriptRunningFlags();
    }

    public static SeniorVersionAop getInstance() {
        if (INSTANCE == null) {
            // INSTANCE stays null only when initInstance threw, so the stored throwable is passed
            // as the cause.
            throw new AspectBindException("com.alnoVo.aspectj.SeniorVersionAop", initError);
        }
        return INSTANCE;
    }

    public static boolean hasPermission() {
        // Synchronous: reloads config and queries the service on every call, so it costs a JSON
        // parse plus a service call each time.
        return checkPermissionNow();
    }

    public static void checkPermission() {
        // Asynchronous: posts a dialog task with no callback and no delay; the task shows nothing
        // for a logged-in member.
        postPermissionCheck();
    }

    private static void initInstance() {
        INSTANCE = new SeniorVersionAop();
    }

    public static void loadSeniorConfig() {
        // Each key must be present as an int, or getInt throws and the remaining assignments are
        // skipped while earlier ones keep their new values. The empty default makes the JSONObject
        // constructor throw, so no switch changes and the error is only logged.
        try {
            String json = CloudSwitchKeys.getCloudSwitch(CloudSwitchKeys.KEY_CONFIG, "");
            JSONObject jo = new JSONObject(json);
            SeniorSwitches.switchB = (jo.getInt(CloudSwitchKeys.KEY_B) == 1);
            SeniorSwitches.switchC = (jo.getInt(CloudSwitchKeys.KEY_C) == 1);
            SeniorSwitches.switchD = (jo.getInt(CloudSwitchKeys.KEY_D) == 1);
            SeniorSwitches.switchF = (jo.getInt(CloudSwitchKeys.KEY_F) == 1);
            SeniorSwitches.switchG = (jo.getInt(CloudSwitchKeys.KEY_G) == 1);
            SeniorSwitches.seniorEnabled = (jo.getInt(CloudSwitchKeys.KEY_SENIOR_ENABLED) == 1);
            // Purchase mode needs both a mode value of 0 and the feature enabled; for example mode
            // 0 with the enable key 0 gives false.
            AppConfig2.seniorPurchase = jo.getInt(CloudSwitchKeys.KEY_PURCHASE_MODE) == 0 && SeniorSwitches.seniorEnabled;
            // The URL is overridden only when it is not locked and not in purchase mode; an empty
            // cloud value keeps the current URL.
            if (AppConfig2.lockWebUrl == false && AppConfig2.seniorPurchase == false) {
                String urlFromCloudSwitch = CloudSwitchKeys.getCloudSwitch(CloudSwitchKeys.KEY_WEB_URL, "");
                Logger.debug("SeniorVersionAop", "urlFromCloudSwitch = " + urlFromCloudSwitch);
                if (TextUtils.isEmpty(urlFromCloudSwitch) == false) {
                    Urls.seniorUrl = urlFromCloudSwitch;
                }
            }
        } catch (Exception e) {
            Logger.error("SeniorVersionAop", e);
        }
    }

    public static void registerListeners() {
        // The listener and service are bound before the config loads and the first check starts;
        // requestUserPermission reads seniorEnabled, so a check started before loadSeniorConfig
        // would see the earlier value.
        if (SdkAvailability.isAvailable()) {
            UserManager.getInstance().addLoginListener(loginListener);
            try {
                ServiceRegistry.getInstance().bind("KEY_FOR_SENIOR_MEMBER_INFO_HUD", new SeniorMemberInfoService());
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadSeniorConfig();
            requestUserPermission();
        } else {
            try {
                // Here the info service is reached through the registry, and the observer keeps
                // this class's isSeniorMember in step with values it pushes.
                SeniorMemberInfoHud.Stub.asInterface(
                        ServiceRegistry.getInstance().getService("KEY_FOR_SENIOR_MEMBER_INFO_HUD")).registerObserver(new SeniorInfoObserver());
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadSeniorConfig();
        }
    }

    private void clearScriptRunningFlags() {
        // Resets both stored flags to false through a PreferenceEditor on the application context.
        PreferenceEditor pe = new PreferenceEditor(AppContext.getContext());
        pe.putBoolean("XXLIB_IS_SCRIPT_RUNNING", false);
        pe.putBoolean("is_paying_script", false);
    }

    /**
     * Runs as advice when a web view activity is destroyed; if it showed the purchase or info
     * page, membership is re-queried after the user leaves it.
     */
    public void onWebViewActivityDestroy(AdviceJoinPoint joinPoint) {
        Logger.info("SeniorVersionAop", "onWebViewActivityDestroy");
        if (false == SeniorSwitches.seniorEnabled) {
            return;
        }
        Object target = joinPoint.getTarget();
        if (target instanceof Activity) {
            Intent intent = ((Activity) target).getIntent();
            if (intent.hasExtra("webview_url")) {
                String url = intent.getStringExtra("webview_url");
                // An exact string match against the same URL choice the other code uses when
                // opening the page, so the two must stay in step.
                if (url.equals(AppConfig2.seniorPurchase ? ServerUrls.SENIOR_PURCHASE : Urls.seniorUrl)) {
                    Logger.info("SeniorVersionAop", "requestUserPermission caused by webview activity destroy");
                    requestUserPermission();
                }
            }
        }
    }

    /**
     * Returns true when the feature is disabled, otherwise only for a logged-in member. Example:
     * enabled, logged in, not a member gives false and bumps permissionFailCount.
     */
    private static boolean checkPermissionNow() {
        loadSeniorConfig();
        try {
            // The service's value overwrites the local one; if the lookup throws, the previous
            // local value is used for the result.
            isSeniorMember = SeniorMemberInfoHud.Stub.asInterface(
                    ServiceRegistry.getInstance().getService("KEY_FOR_SENIOR_MEMBER_INFO_HUD")).isSeniorMember();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.info("SeniorVersionAop", String.format(Locale.ENGLISH, "checkPermission Checklist.IS_HAS_PAID_TO_USE_SCRIPT(%s) LoginDataUtility.isLogin()(%s) isSeniorMember(%s)",
                SeniorSwitches.seniorEnabled ? "true" : "false",
                LoginUtil.isLoggedIn() ? "true" : "false", isSeniorMember ? "true" : "false"));
        boolean result = !SeniorSwitches.seniorEnabled || (LoginUtil.isLoggedIn() && isSeniorMember);
        Logger.info("SeniorVersionAop", "checkPermission result " + result);
        if (!result && LoginUtil.isLoggedIn() && SeniorSwitches.seniorEnabled) {
            Logger.info("SeniorVersionAop", "checkPermission find isAccount =  " + isSeniorMember);
            // Pre-increment means the first two failures pass silently; on the third the count
            // reaches 3, is reset to 0 and a new background check starts.
            if (++permissionFailCount > 2) {
                Logger.info("SeniorVersionAop", "checkPermission fail count > 2, retry to requestUserPermission");
                permissionFailCount = 0;
                requestUserPermission();
            }
        }
        return result;
    }

    private static void postPermissionCheck() {
        postPermissionDialog(null, 0);
    }

    private static void postPermissionDialog(DialogCallback callback, int delay) {
        if (mainHandler == null) {
            mainHandler = new Handler(AppContext.getContext().getMainLooper());
        }
        // Clears every pending message on this handler, so rapid calls leave only the latest
        // dialog task queued.
        mainHandler.removeCallbacksAndMessages(null);
        // The delay is in milliseconds; checkPermission always passes 0.
        mainHandler.postDelayed(new PermissionDialogTask(callback), delay);
    }

    public static void requestUserPermission() {
        requestUserPermission((PermissionListener) null);
    }

    public static void requestUserPermission(PermissionListener l) {
        // Each branch ends in at most one listener call from here: disabled gives onDenied, the
        // non-SDK path asks the service directly, and the SDK path hands the listener to the check
        // task or denies at once if a check is already running.
        if (true == SeniorSwitches.seniorEnabled) {
            if (SdkAvailability.isAvailable()) {
                if (!checkTask.isRunning()) {
                    // The listener is set before the thread starts, and the worker thread reads it
                    // when the check finishes.
                    checkTask.setListener(l);
                    new Thread(checkTask).start();
                } else {
                    if (l != null) {
                        l.onDenied();
                    }
                }
            } else {
                try {
                    // Synchronous query of the shared info service; any exception counts as
                    // denied.
                    if (SeniorMemberInfoHud.Stub.asInterface(
                            ServiceRegistry.getInstance().getService("KEY_FOR_SENIOR_MEMBER_INFO_HUD")).isSeniorMember()) {
                        if (l != null) {
                            l.onPermitted();
                        }
                    } else {
                        if (l != null) {
                            l.onDenied();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (l != null) {
                        l.onDenied();
                    }
                }
            }
        } else {
            if (l != null) {
                l.onDenied();
            }
        }
    }

    public interface PermissionListener {
        void onPermitted();

        void onDenied();
    }

    public interface DialogCallback {
        void onConfirm();

        void onCancel();
    }

    /**
     * Serves the shared isSeniorMember value and keeps observers in a list; contains prevents
     * duplicate registration.
     */
    public static class SeniorMemberInfoService extends SeniorMemberInfoHud.Stub {
        private List mSeniorMemberInfoObservers = new ArrayList();

        @Override
        public boolean isSeniorMember() {
            return SeniorVersionAop.isSeniorMember;
        }

        @Override
        public void registerObserver(SeniorMemberInfoObserver observer) {
            if (!mSeniorMemberInfoObservers.contains(observer)) mSeniorMemberInfoObservers.add(observer);
        }

        @Override
        public void notifyInfoChange() {
            // Pushes the current value to each observer in turn; one that throws is skipped but
            // stays in the list.
            for (Iterator i = mSeniorMemberInfoObservers.iterator(); i.hasNext(); ) {
                SeniorMemberInfoObserver o = (SeniorMemberInfoObserver) i.next();
                try {
                    o.onInfoChange(SeniorVersionAop.isSeniorMember);
                } catch (Exception e) {
                    continue;
                }
            }
        }
    }

    public static class SeniorInfoObserver extends SeniorMemberInfoObserver.Stub {
        @Override
        public void onInfoChange(boolean isSeniorMember) {
            // Copies the pushed value into the local static, which checkPermissionNow and the
            // dialog task then read.
            SeniorVersionAop.isSeniorMember = isSeniorMember;
        }
    }

    /**
     * Runs on the main thread and picks one of three outcomes: a logged-in member sees nothing, a
     * logged-in non-member gets the membership dialog, and a logged-out user gets a login prompt.
     */
    private static class PermissionDialogTask implements Runnable {
        private DialogCallback callback;

        public PermissionDialogTask(DialogCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            if (LoginUtil.isLoggedIn()) {
                if (!isSeniorMember) {
                    DialogListener.DialogConfig config = new DialogListener.DialogConfig();
                    config.positiveListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PermissionDialogTask.this.callback != null) {
                                PermissionDialogTask.this.callback.onConfirm();
                            }
                        }
                    };
                    // Dismissing this dialog also reports onConfirm to the callback, the same as
                    // the positive button.
                    config.dismissListener = new DialogListener.DialogConfig.DialogDismissListener() {
                        @Override
                        public void onDismiss() {
                            if (callback != null) {
                                callback.onConfirm();
                            }
                        }
                    };
                    config.negativeListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The callback hears onCancel before the purchase or info page opens,
                            // using the same page choice as the login listener.
                            if (PermissionDialogTask.this.callback != null) {
                                PermissionDialogTask.this.callback.onCancel();
                            }
                            if (AppConfig2.seniorPurchase) {
                                ScriptNavigator.openWebPage("购买高级服务", ServerUrls.SENIOR_PURCHASE);
                            } else {
                                ScriptNavigator.openWebPage("星空加油站", Urls.seniorUrl);
                            }
                        }
                    };
                    DialogManager.getInstance().getHost().show(1024001, config);
                }
            } else {
                DialogListener.DialogConfig config = new DialogListener.DialogConfig();
                // The prompt text depends on purchase mode; title, cancelability and button labels
                // are shared.
                if (AppConfig2.seniorPurchase) {
                    config.message = "需要登录并解锁高级会员服务，才能安装和使用脚本";
                } else {
                    config.message = "请先登录会员账号";
                }
                config.title = "提示";
                config.cancelable = true;
                config.positiveText = "现在登录";
                config.negativeText = "取消";
                config.positiveListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PermissionDialogTask.this.callback != null) {
                            PermissionDialogTask.this.callback.onConfirm();
                        }
                    }
                };
                //HACK:没登录的情况，取消和确定是调用同一个接口
                config.negativeListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starts login and confirms to the callback only for result types 1 or 2;
                        // other types, or no callback, end silently.
                        LoginLauncher.getInstance().login(new LoginResultCallback() {
                            @Override
                            public void onResult(int type, int code) {
                                if (((type != 1) && (type != 2)) || PermissionDialogTask.this.callback == null) {
                                    return;
                                }
                                PermissionDialogTask.this.callback.onConfirm();
                            }
                        });
                    }
                };
                // Only the positive button is shown, so the login flow wired to the negative
                // button is not reachable from this dialog.
                config.showNegativeButton = false;
                DialogManager.getInstance().getHost().show(100001, config);
            }
        }
    }

    private static class SeniorCheckTask implements Runnable {
        private boolean running = false;
        private PermissionListener listener;

        public void setListener(PermissionListener listener) {
            this.listener = listener;
        }

        public boolean isRunning() {
            return running;
        }

        /**
         * Builds a GET URL from device and account fields plus a sign value: the same fields
         * concatenated, hashed, encrypted and URL-encoded. realmodelid, the model with all
         * whitespace removed, is not part of the signature. Membership means ret and status both
         * 0; a reply missing either field throws.
         */
        private boolean checkViaWeb() throws Exception {
            String urlTemplate = ServerUrls.SENIOR_CHECK + "?sv=%s&modelid=%s&udid=%s&did=%s&pid=%s&cv=%s&uin=%s&key=%s&cid=%s&sign=%s&realmodelid=%s";
            String urlParam = StringUtils2.encode(Encryptor.encrypt(Hasher.hash(Build.VERSION.SDK_INT + StringUtils2.encode(Build.MODEL) + AppInfo.udid + AppInfo.deviceId
                    + ScriptMessages.ProductId.PI_ZalraRel.getNumber() + AppContext.getVersionName(AppContext.getContext()) + LoginUtil.getLoginData().getUin() + LoginUtil.getLoginData().getLoginKey() + AppConfig.appId, "SIGN_KEY_PLACEHOLDER")));
            urlTemplate = String.format(Locale.ENGLISH, urlTemplate, Build.VERSION.SDK_INT, StringUtils2.encode(Build.MODEL), AppInfo.udid, AppInfo.deviceId,
                    ScriptMessages.ProductId.PI_ZalraRel.getNumber(), AppContext.getVersionName(AppContext.getContext()),
                    "" + LoginUtil.getLoginData().getUin(), LoginUtil.getLoginData().getLoginKey(), AppConfig.appId, urlParam, Build.MODEL.replaceAll("\\s", ""));
            String jsonString = HttpRequester.get(urlTemplate);
            try {
                JSONObject jsonResult = new JSONObject(jsonString);
                if (!jsonResult.has("ret") || !jsonResult.has("status")) {
                    throw new Exception("json result " + jsonString + " has no ret || status");
                }
                Logger.info("SeniorVersionAop", String.format(Locale.ENGLISH, "result has field ret(%d) and status(%d) ", jsonResult.getInt("ret"), jsonResult.getInt("status")));
                return (jsonResult.getInt("ret") == 0 && jsonResult.getInt("status") == 0) ? true : false;
            } catch (Exception e) {
                e.printStackTrace();
                Logger.info("SeniorVersionAop", Logger.getStackTrace(e));
                throw e;
            }
        }

        /**
         * Wraps an empty-header Response message of type 0, version 1 into packet 3119 and posts
         * it; here membership means ret 0 and status 2, unlike the web check.
         */
        private boolean checkViaServer() {
            ServerProtos.Header.Builder header = ServerProtos.Header.newBuilder();
            ScriptMessages.Packet packet = PacketSender.wrap(3119,
                    ServerProtos.Response.newBuilder()
                            .setType(0)
                            .setVersion(1)
                            .setHeader(header)
                            .build()
                            .toByteArray());

            NetworkClient client = NetworkClient.getInstance();
            ServerProtos.Response res = (ServerProtos.Response) client.post(ServerUrls.SENIOR_SERVER, packet.toByteArray()).body;

            return res.getRet() == 0 && res.getStatus() == 2;

        }

        /**
         * A logged-out user returns false without any network call, which run treats as a
         * completed check and reports as denied.
         */
        private boolean checkSeniorStatus() throws Exception {
            if (LoginHelper.isLoggedIn() == false) {
                return false;
            }
            if (AppConfig2.seniorPurchase) {
                return checkViaWeb();
            }
            return checkViaServer();
        }

        @Override
        public void run() {
            // The first pass checks at once because waitTime starts at 0; each pass waits until
            // lastCheckTime plus waitTime.
            running = true;
            long lastCheckTime = System.currentTimeMillis();
            long waitTime = 0;
            Random random = new Random();
            int failCount = 0;
            // Polls until a check succeeds, waiting 5-7 s after each failure
            while (true) {
                if (System.currentTimeMillis() >= lastCheckTime + waitTime) {
                    lastCheckTime = System.currentTimeMillis();
                    try {
                        final boolean seniorMember = checkSeniorStatus();
                        isSeniorMember = seniorMember;
                        Logger.info("SeniorVersionAop", "now isSeniorMember value = " + isSeniorMember + " thread id = " + Thread.currentThread().getId());
                        if (mainHandler == null) {
                            mainHandler = new Handler(AppContext.getContext().getMainLooper());
                        }
                        // The value is also written again on the main thread through the handler,
                        // after observers may already have been notified from this thread.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Logger.info("SeniorVersionAop", "in post now isSeniorMember value = " + isSeniorMember + " thread id = " + Thread.currentThread().getId());
                                SeniorVersionAop.isSeniorMember = seniorMember;
                                Logger.info("SeniorVersionAop", "in post now after set isSeniorMember value = " + isSeniorMember + " thread id = " + Thread.currentThread().getId());
                            }
                        });
                        try {
                            SeniorMemberInfoHud.Stub.asInterface(
                                    ServiceRegistry.getInstance().getService("KEY_FOR_SENIOR_MEMBER_INFO_HUD")).notifyInfoChange();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (listener != null) {
                            if (seniorMember) {
                                listener.onPermitted();
                            } else {
                                listener.onDenied();
                            }
                        }
                        // Any completed check, member or not, ends the loop; only an exception
                        // leads to another attempt.
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.info("SeniorVersionAop", Logger.getStackTrace(e));
                        // failCount grows only while a listener is set; on the fourth failure the
                        // listener gets onDenied and is cleared, so a later success no longer
                        // calls it.
                        if (listener != null && ++failCount > 3) {
                            listener.onDenied();
                            listener = null;
                        }
                        // nextInt(3) yields 0 to 2, so a result of 1 gives (5 + 1) * 1000 = 6000
                        // ms before the next attempt.
                        waitTime = (5 + Math.abs(random.nextInt(3))) * 1000;
                        Logger.info("SeniorVersionAop", "isSeniorMember=" + isSeniorMember);
                    }
                }
            }
            // Reached only after a break; after this a later requestUserPermission may start a
            // fresh thread with the same task.
            running = false;
        }
    }
}
