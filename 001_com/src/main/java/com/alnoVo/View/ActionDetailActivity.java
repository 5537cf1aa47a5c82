/*
 * Shows an event web page in a WebView above a download controller for the game whose serialized
 * GameSoftInfo came with the launching intent. onCreate reads the intent and builds the views. It
 * then derives the controller state and task key from install status and download URL, and matches
 * that key against DownloadManager's live tasks. Pages reach native code through the "GPP"
 * JavaScript bridge, whose calls are posted to the main-thread handler and routed to goToGameZone
 * or startDownload. startDownload branches on the controller's current state, so it relies on
 * those two setup steps having run.
 */
package com.alnoVo.View;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.protocol.message.GameSoftInfo;
import com.alnoVo.DanMuKu.Tool.JsBridge;
import com.alnoVo.DanMuKu.Tool.JsCallback;
import com.alnoVo.R;
import com.alnoVo.Utils.AppUtils;
import com.alnoVo.Utils.DownloadStats;
import com.alnoVo.Utils.HashUtils;
import com.alnoVo.Utils.GameLauncher;
import com.alnoVo.Utils.LogUtil;
import com.alnoVo.Utils.ToastUtil;
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.Widget.ExDetailDownloadController;
import com.alnoVo.Widget.XxTopbar;
import com.alnoVo.database.DownloadDatabase;
import com.alnoVo.download.DownloadManager;
import com.alnoVo.net.DownloadTask;

import java.io.IOException;

/**
 * 活动详细
 */
@SuppressLint("SetJavaScriptEnabled")
public class ActionDetailActivity extends BaseActivity {

    private Context context;
    private DownloadChangeReceiver receiver = null;

    XxTopbar topBar;
    WebView webView;

    //底部下载、专区按钮
    ExDetailDownloadController downloadController;

    //消息体
    GameSoftInfo softData;

    //任务key
    String taskKey;

    //数据
    private String url;
    /**
     * Persistent download records, created in syncDownloadState and queried in startDownload to
     * tell whether a task for taskKey already exists.
     */
    private DownloadDatabase downloadTaskManager;

    /**
     * Time of the last accepted or dropped download tap in milliseconds, used by startDownload to
     * ignore taps under one second apart.
     */
    private long lastClickTime;

    /**
     * Created while the activity is constructed on the main thread, so runnables posted from the
     * JavaScript bridge run on the UI thread.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_action_detail);
        context = this;

        // Must run first, because url and softData set here are read by every later step.
        loadIntentData();

        // finish() only asks the activity to close and does not return from onCreate, so the steps
        // below still run.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.show(this, "活动url为空");
            finish();
        }

        initViews();

        updateDownloadState();

        // Needs taskKey, which updateDownloadState sets only for an uninstalled game with a
        // download URL.
        syncDownloadState();

        webView.loadUrl(url);
    }

    /**
     * A missing extra or a protobuf parse failure leaves softData null, which later methods check
     * before using it.
     */
    private void loadIntentData() {
        url = getIntent().getStringExtra("Url_Key");
        if (TextUtils.isEmpty(url)) {
            LogUtil.log("ActionDetailActivity", "图片 url is null");
        }

        byte[] message = getIntent().getByteArrayExtra("Content_Key");
        try {
            if (message != null) {
                softData = GameSoftInfo.parseFrom(message);
            }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        if (softData == null) {
            LogUtil.log("ActionDetailActivity", "XXSoftDataV2 is null");
        }
    }

    /**
     * Picks one of three states. Not installed with no URL hides the controller. Not installed
     * with a URL shows not-downloaded and hashes the URL into taskKey. Installed shows installed.
     * taskKey stays null in the other cases and when hashing throws.
     */
    private void updateDownloadState() {
        boolean installed = false;
        String downloadurl = "";
        if (softData != null) {
            installed = AppUtils.isInstalled(context, softData.getPackageName());
            //通过是否有下载地址来 判断是否显示底部下载分享控制按钮
            downloadurl = softData.getDetail().getBaseInfo().getDownloadInfo().getUrl();
            // The size label is the download size divided by 1024000 with "M" appended.
            downloadController.setDownloadSize(softData.getDetail().getBaseInfo().getDownloadInfo().getSize() / 1024000 + "M");
        }
        if (installed == false && TextUtils.isEmpty(downloadurl)) {
            LogUtil.log("ActionDetailActivity", "下载游戏的url为null");
            downloadController.setVisibility(View.GONE);
        } else if (installed == false && !TextUtils.isEmpty(downloadurl)) {
            downloadController.setDownloadState(DownloadState.UNDOWNLOAD);
            try {
                taskKey = String.valueOf(HashUtils.hash(downloadurl));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (installed == true) {
            downloadController.setDownloadState(DownloadState.INSTALLED);
        }
    }

    /**
     * 同步状态
     */
    protected void syncDownloadState() {
        // The null check keeps the receiver from being registered twice; registration errors are
        // ignored.
        if (receiver == null) {
            receiver = new DownloadChangeReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.alnoVo.download_change");
            try {
                registerReceiver(receiver, filter);
            } catch (Exception e) {
            }
        }

        //下载管理器
        downloadTaskManager = new DownloadDatabase(context);
        // Copies a live task's state code into the controller: 2 finished, 0 downloading, 1
        // installed, 3 paused, 7 waiting. Progress is passed as maximum, then current; finished
        // and installed pass 1 of 1. Any other code, or no task, keeps the state set by
        // updateDownloadState.
        if (DownloadManager.getTasks().containsKey(taskKey)) {
            if (DownloadManager.getTasks().get(taskKey).state == 2) {
                downloadController.updateDownloadState(DownloadState.DOWNLOADFINISH, 1, 1);
            } else if (DownloadManager.getTasks().get(taskKey).state == 0) {
                int currentValue = DownloadManager.getTasks().get(taskKey).currentSize;
                int maxValue = DownloadManager.getTasks().get(taskKey).totalSize;
                downloadController.updateDownloadState(DownloadState.DOWNLOADING, maxValue, currentValue);
            } else if (DownloadManager.getTasks().get(taskKey).state == 1) {
                downloadController.updateDownloadState(DownloadState.INSTALLED, 1, 1);
            } else if (DownloadManager.getTasks().get(taskKey).state == 3) {
                downloadController.updateDownloadState(DownloadState.STOPING, DownloadManager.getTasks().get(taskKey).totalSize,
                        DownloadManager.getTasks().get(taskKey).currentSize);
            } else if (DownloadManager.getTasks().get(taskKey).state == 7) {
                downloadController.updateDownloadState(DownloadState.WAITNG, DownloadManager.getTasks().get(taskKey).totalSize,
                        DownloadManager.getTasks().get(taskKey).currentSize);
            }
        }
    }

    private void initViews() {
        topBar = (XxTopbar) findViewById(R.id.top_bar);
        topBar.resetButtons();
        topBar.setTitle(R.string.view_activity_info_activity_summary);
        topBar.setLeftButton(R.drawable.icon_back_selector, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }

            }
        });

        downloadController = (ExDetailDownloadController) findViewById(R.id.download_game_controller);
        downloadController.setOnClickListener(new DownloadClickListener(this));
        downloadController.setIsSimpleMode(false);

        webView = (WebView) findViewById(R.id.webview);
        // A wide viewport with overview mode lays the page out at full width and zooms out to fit
        // the screen.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webView.getSettings().supportMultipleWindows();
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setNeedInitialFocus(true);
        // JavaScript must be on for pages to call the GPP bridge registered below.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setInitialScale(10);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        //网页通过 GPP 调用本地接口
        webView.addJavascriptInterface(new JsBridge(context, jsCallback), "GPP");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the event's own site stays here, with the GPP bridge; other sites open in the browser.
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(ActionDetailActivity.this.url).getHost())) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // Returning true tells the WebView the navigation was handled here, both for the
                // same-host load and for the hand-off to another app; a link with no app to open
                // it is only logged.
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The string resource set above shows only until the page reports a non-empty
                // title.
                if (!title.isEmpty()) {
                    topBar.setTitle(title);
                }
            }
        });
    }

    /**
     * WebView runs bridge methods off the UI thread, so each call is reposted to the main-thread
     * handler before touching views. Only param1 is read. "autoDownload" runs startDownload as a
     * page-triggered action; other values are ignored.
     */
    private JsCallback jsCallback = new JsCallback() {

        @Override
        public void onCall(final String param1, final String param2, final String param3) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    if (param1.equals("goToGameZone")) {
                        goToGameZone();
                    } else if (param1.equals("autoDownload")) {
                        startDownload(true);
                    }
                }
            });

        }
    };

    /**
     * 去往游戏专区
     */
    final void goToGameZone() {
        if (softData == null) {
            ToastUtil.show(ActionDetailActivity.this, "进入专区出错");
        } else {
            // The game travels as protobuf bytes under "message" with isFromWeb set, the same
            // extras the search screen uses to open LauncherDownloadDetailActivity.
            Bundle bundle = new Bundle();
            bundle.putByteArray("message", softData.toByteArray());
            bundle.putBoolean("isFromWeb", true);

            Intent intent = new Intent(ActionDetailActivity.this, LauncherDownloadDetailActivity.class);
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * 开始下载
     * 
     * @param isAuto 是否由网页自动触发
     */
    final void startDownload(boolean isAuto) {
        if (softData == null) {
            ToastUtil.show(ActionDetailActivity.this, "下载出错");
        } else {

            // A dropped tap still moves lastClickTime forward. For taps at 0, 800 and 1600 ms, the
            // first proceeds. The second is 800 ms after it and is dropped. The third is 800 ms
            // after the second and is also dropped.
            long thisClickTime = System.currentTimeMillis();
            if (thisClickTime - lastClickTime < 1000) {
                lastClickTime = thisClickTime;
                return;
            }
            lastClickTime = thisClickTime;

            //开始暂停
            if (downloadController.downloadState == DownloadState.STOPING) {
                downloadController.setDownloadState(DownloadState.DOWNLOADING);
                if (DownloadManager.getTask(taskKey) != null) {
                    DownloadManager.startTask(taskKey);
                }
                return;
            }
            //打开安装
            else if (downloadController.downloadState == DownloadState.DOWNLOADFINISH) {
                if (DownloadManager.getTask(taskKey) != null) {
                    DownloadManager.getTask(taskKey).start();
                }
            }
            //暂停下载
            else if (downloadController.downloadState == DownloadState.DOWNLOADING) {

                // Page-triggered calls only report that a download is running; a manual tap pauses
                // it.
                if (isAuto) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.downloading), Toast.LENGTH_LONG).show();
                } else {
                    downloadController.setDownloadState(DownloadState.STOPING);
                    if (DownloadManager.getTask(taskKey) != null) {
                        DownloadManager.pauseTask(taskKey);
                    }
                }
                return;
            } else if (downloadController.downloadState == DownloadState.INSTALLED) {
                // Page-triggered calls only report that the game is installed; a manual tap
                // launches it by package name.
                if (isAuto) {
                    ToastUtil.show(ActionDetailActivity.this, "已安装");
                    return;
                }
                GameLauncher.launch(softData.getPackageName(), context, softData
                        .getDetail().getBaseInfo().getAppName());
                return;
            }

            // Reached from the not-downloaded and waiting states and after the finished branch; a
            // missing or empty download address stops here with a toast.
            if (softData.getDetail().getBaseInfo().getDownloadInfo() == null) {
                Toast.makeText(context, R.string.address_erroe, Toast.LENGTH_SHORT).show();
                return;
            }

            if (softData.getDetail().getBaseInfo().getDownloadInfo().getUrl().length() == 0) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.address_erroe), Toast.LENGTH_LONG).show();
                return;
            }

            // If the database already holds taskKey, nothing starts unless the download has
            // finished. Without a record, the controller switches to downloading. The download is
            // then counted in stats, stored in the database, registered with DownloadManager and
            // started, in that order.
            if (taskKey != null && downloadTaskManager.find(taskKey) != null) {
                if (downloadController.downloadState != DownloadState.DOWNLOADFINISH) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.task_exist), Toast.LENGTH_LONG).show();
                    return;
                }
            } else {
                downloadController.setDownloadState(DownloadState.DOWNLOADING);
                DownloadStats.getInstance().record(softData.getDetail().getBaseInfo().getAppName(), "" + softData.getDetail().getId());
                downloadTaskManager.add(taskKey, softData);
                DownloadManager.addTask(taskKey, new DownloadTask(getApplicationContext(), softData.getDetail()));
                DownloadManager.startTask(taskKey);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            try {
                unregisterReceiver(receiver);
            } catch (Exception e) {
            }
        }
    }
}
