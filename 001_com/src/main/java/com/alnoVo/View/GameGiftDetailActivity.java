/*
 * Shows the details of one game gift and controls downloading or launching the game the gift
 * belongs to. refresh reads a serialized GiftInfo, an optional SoftItem and some flags from the
 * launching Intent, fills the text views, chooses the code label and the top-bar action, then
 * calls updateDownloadView. updateDownloadView builds taskKey from a hash of the download URL and
 * sets the download controller's state from install status and any task held by DownloadManager.
 * Clicks on the controller post message 0 to the handler, which starts, pauses, resumes or adds a
 * task. Gift-change broadcasts and the gift button's callback replace giftInfo and call
 * refresh(false), which redraws without rereading the Intent.
 */
package com.alnoVo.View;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.protocol.gift.GiftInfo;
import com.proto.model.SoftItem;
import com.alnoVo.DialogView.DialogHelper;
import com.alnoVo.R;
import com.alnoVo.Utils.DownloadStats;
import com.alnoVo.Utils.GameLauncher;
import com.alnoVo.Utils.HashUtils;
import com.alnoVo.Utils.LoginUtils;
import com.alnoVo.Utils.PackageUtils;
import com.alnoVo.Utils.TimeUtils;
import com.alnoVo.View.UserModule.MyGameGiftActivity;
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.Widget.ExDetailDownloadController;
import com.alnoVo.Widget.GameGiftButtonListener;
import com.alnoVo.Widget.GameGiftButtonView;
import com.alnoVo.Widget.XxTopbar;
import com.alnoVo.database.DownloadDatabase;
import com.alnoVo.global.GlobalData;
import com.alnoVo.download.DownloadManager;
import com.alnoVo.net.DownloadTask;
import com.alnoVo.net.GiftRequest;
import com.alnoVo.net.ImageLoadCallback;
import com.alnoVo.net.ImageLoader;

import java.io.IOException;

public class GameGiftDetailActivity extends BaseActivity {
    private XxTopbar topbar;
    private GameGiftButtonView giftButton;
    private TextView nameText;
    private TextView countText;
    private TextView codeText;
    private TextView getTimeText;
    private TextView descText;
    private TextView useTimeText;
    private TextView useMethodText;
    private ImageView logoImage;
    private TextView remainLabel;
    private TextView unitText;
    private DownloadChangeReceiver downloadReceiver;
    /**
     * Set from the "isDownloadNow" extra; updateDownloadView reads it, posts message 1 once and
     * clears it, so later refreshes do not start the download again.
     */
    private boolean downloadNow;
    /**
     * Set from the "isOutOfDate" extra; when true, refresh shows the delete action and hides the
     * gift button and the unit label.
     */
    private boolean outOfDate;
    private boolean fromMyGift;
    /**
     * Set only when GlobalData.updateMap holds the game's package and never reset, so once true it
     * stays true for the life of the activity.
     */
    private boolean hasUpdate;
    private View bottomView;
    Context context;
    GiftInfo giftInfo;
    SoftItem softItem = null;
    /**
     * Starts as the "GameReceiverMarkName" extra, but updateDownloadView replaces it with the hash
     * of the download URL whenever hashing succeeds; DownloadManager and DownloadDatabase both use
     * it as the task key.
     */
    String taskKey = "";
    /**
     * Runs on the thread that created the activity. Message 0 comes from a click on the download
     * controller. Message 1 is the automatic start requested by downloadNow.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Created lazily because downloadDatabase is a field that is not set anywhere else in
            // this class.
            if (GameGiftDetailActivity.this.downloadDatabase == null) {
                GameGiftDetailActivity.this.downloadDatabase = new DownloadDatabase(GameGiftDetailActivity.this.context);
            }
            switch (message.what) {
                case 0: {
                    long currentTimeMillis = System.currentTimeMillis();
                    // ignore repeated clicks within one second
                    if (currentTimeMillis - GameGiftDetailActivity.this.lastClickTime < 1000L) {
                        // The timestamp also moves on an ignored click, so a steady stream of taps
                        // less than a second apart stays ignored until a one-second gap occurs.
                        GameGiftDetailActivity.this.lastClickTime = currentTimeMillis;
                        break;
                    }
                    GameGiftDetailActivity.this.lastClickTime = currentTimeMillis;
                    // The checks below form a chain on the controller's state. A paused task is
                    // resumed, a finished one is restarted, a running one is paused, and an
                    // installed game is launched. Only a state not matched by these falls through
                    // to create a new task.
                    if (GameGiftDetailActivity.this.downloadController.downloadState == DownloadState.STOPING) {
                        GameGiftDetailActivity.this.downloadController.setDownloadState(DownloadState.DOWNLOADING);
                        // The controller switches to DOWNLOADING even when DownloadManager has no
                        // task under this key; only the start call is skipped.
                        if (DownloadManager.getTask(GameGiftDetailActivity.this.taskKey) != null) {
                            DownloadManager.startTask(GameGiftDetailActivity.this.taskKey);
                        }
                        break;
                    }
                    if (GameGiftDetailActivity.this.downloadController.downloadState == DownloadState.DOWNLOADFINISH) {
                        if (DownloadManager.getTask(GameGiftDetailActivity.this.taskKey) != null) {
                            DownloadManager.getTask(GameGiftDetailActivity.this.taskKey).start();
                        }
                        break;
                    }
                    if (GameGiftDetailActivity.this.downloadController.downloadState == DownloadState.DOWNLOADING) {
                        GameGiftDetailActivity.this.downloadController.setDownloadState(DownloadState.STOPING);
                        if (DownloadManager.getTask(GameGiftDetailActivity.this.taskKey) != null) {
                            DownloadManager.pauseTask(GameGiftDetailActivity.this.taskKey);
                        }
                        break;
                    }
                    // Reads softItem without a null check, so this chain relies on the controller
                    // being reachable only when updateDownloadView found a SoftItem.
                    if (GameGiftDetailActivity.this.downloadController.downloadState == DownloadState.INSTALLED) {
                        GameLauncher.launch(GameGiftDetailActivity.this.softItem.getPackageName(), GameGiftDetailActivity.this.context,
                                GameGiftDetailActivity.this.softItem.getSoftData().getBaseInfo().getName());
                        break;
                    }
                    // A new task needs file info and a non-empty URL. Either one missing shows the
                    // same address-error toast and leaves the state unchanged.
                    if (GameGiftDetailActivity.this.softItem.getSoftData().getBaseInfo().getFileInfo() == null) {
                        Toast.makeText(GameGiftDetailActivity.this.context, R.string.address_erroe, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (GameGiftDetailActivity.this.softItem.getSoftData().getBaseInfo().getFileInfo().getDownloadUrl().length() == 0) {
                        Toast.makeText(GameGiftDetailActivity.this.getApplicationContext(),
                                GameGiftDetailActivity.this.getResources().getString(R.string.address_erroe), 1).show();
                        break;
                    }
                    // A row already saved under taskKey in the download database blocks adding a
                    // second task with the same key.
                    if (GameGiftDetailActivity.this.downloadDatabase.find(GameGiftDetailActivity.this.taskKey) != null) {
                        Toast.makeText(GameGiftDetailActivity.this.getApplicationContext(),
                                GameGiftDetailActivity.this.getResources().getString(R.string.task_exist), 1).show();
                        break;
                    }
                    // Sets the state, records the download in DownloadStats, stores the SoftItem
                    // in the database, then registers and starts the task in DownloadManager. The
                    // task must be added before startTask can find it by key.
                    GameGiftDetailActivity.this.downloadController.setDownloadState(DownloadState.DOWNLOADING);
                    DownloadStats.getInstance().record(GameGiftDetailActivity.this.softItem.getSoftData().getBaseInfo().getName(),
                            GameGiftDetailActivity.this.softItem.getSoftData().getTag());
                    GameGiftDetailActivity.this.downloadDatabase.add(GameGiftDetailActivity.this.taskKey, GameGiftDetailActivity.this.softItem);
                    DownloadManager.addTask(GameGiftDetailActivity.this.taskKey,
                            new DownloadTask(GameGiftDetailActivity.this.getApplicationContext(), GameGiftDetailActivity.this.softItem.getSoftData()));
                    DownloadManager.startTask(GameGiftDetailActivity.this.taskKey);
                    break;
                }
                // Runs only when a SoftItem exists and the game is not installed. An unknown key
                // gets a new saved and started task. For a known key, only states 2 and 3 are
                // restarted and any other state is left alone.
                case 1:
                    if (GameGiftDetailActivity.this.softItem != null
                            && !PackageUtils.isInstalled(GameGiftDetailActivity.this.context, GameGiftDetailActivity.this.softItem.getPackageName())) {
                        if (!DownloadManager.getTasks().containsKey(GameGiftDetailActivity.this.taskKey)) {
                            new DownloadDatabase(GameGiftDetailActivity.this.context).add(GameGiftDetailActivity.this.taskKey, GameGiftDetailActivity.this.softItem);
                            DownloadManager.addTask(GameGiftDetailActivity.this.taskKey,
                                    new DownloadTask(GameGiftDetailActivity.this.getApplicationContext(), GameGiftDetailActivity.this.softItem.getSoftData()));
                            DownloadManager.startTask(GameGiftDetailActivity.this.taskKey);
                            break;
                        }
                        if (DownloadManager.getTask(GameGiftDetailActivity.this.taskKey).state != 3
                                && DownloadManager.getTask(GameGiftDetailActivity.this.taskKey).state != 2) {
                            break;
                        }
                        DownloadManager.startTask(GameGiftDetailActivity.this.taskKey);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    ExDetailDownloadController downloadController;
    View loadingView;
    /**
     * Registered in initViews and removed in onDestroy. It accepts only the gift-change action
     * carrying a serialized GiftInfo.
     */
    private BroadcastReceiver giftChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.alnoVo.gift_change") && intent.hasExtra("giftInfoExtraKey")) {
                try {
                    GiftInfo changedGift = GiftInfo.parseFrom(intent.getByteArrayExtra("giftInfoExtraKey"));
                    // Gifts are matched by id, so a broadcast about a different gift is ignored. A
                    // payload that fails to parse is logged and dropped.
                    if (changedGift.getId() == GameGiftDetailActivity.this.giftInfo.getId()) {
                        GameGiftDetailActivity.this.giftInfo = changedGift;
                        GameGiftDetailActivity.this.refresh(false);
                    }
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Time of the last accepted or ignored click on the download controller, in milliseconds.
     */
    long lastClickTime;
    DownloadDatabase downloadDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_game_gift_detail);
        this.context = this;
        // initViews must run before refresh, because refresh writes into the views it looks up.
        initViews();
        refresh(true);
    }

    private void initViews() {
        this.topbar = (XxTopbar) findViewById(R.id.top_bar);
        this.topbar.setTitle("礼包详情");
        this.topbar.setLeftButton(R.drawable.icon_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameGiftDetailActivity.this.finish();
            }
        });
        this.giftButton = (GameGiftButtonView) findViewById(R.id.view_gift_btn);
        this.loadingView = findViewById(R.id.loading);
        this.nameText = (TextView) findViewById(R.id.tv_name);
        this.countText = (TextView) findViewById(R.id.tv_count);
        this.codeText = (TextView) findViewById(R.id.tv_code);
        this.getTimeText = (TextView) findViewById(R.id.tv_get_time);
        this.descText = (TextView) findViewById(R.id.tv_desc);
        this.useTimeText = (TextView) findViewById(R.id.tv_use_time);
        this.useMethodText = (TextView) findViewById(R.id.tv_use_method);
        this.logoImage = (ImageView) findViewById(R.id.iv_logo);
        this.remainLabel = (TextView) findViewById(R.id.tv_remain_label);
        this.unitText = (TextView) findViewById(R.id.tv_ge);
        this.bottomView = findViewById(R.id.view_bottom);
        this.downloadController = (ExDetailDownloadController) findViewById(R.id.download_game_controller);
        // Switches the controller out of simple mode before any state is set on it.
        this.downloadController.setIsSimpleMode(false);
        IntentFilter mIntentFilter = new IntentFilter("com.alnoVo.gift_change");
        // Registered before any data is loaded, so a change broadcast arriving early would use
        // giftInfo while it is still null.
        registerReceiver(this.giftChangeReceiver, mIntentFilter);
        this.giftButton.setGameGiftButtonListener(new GameGiftButtonListener() {
            @Override
            public void onGiftResult(GiftInfo gift) {
                if (gift != null) {
                    GameGiftDetailActivity.this.giftInfo = gift;
                    GameGiftDetailActivity.this.refresh(false);
                }
                GameGiftDetailActivity.this.loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onRequestStart() {
                GameGiftDetailActivity.this.loadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean onBeforeGetGift(GiftInfo gift) {
                boolean intercepted;
                // the game has to be installed before its gift can be taken
                if (GameGiftDetailActivity.this.softItem != null
                        && !PackageUtils.isInstalled(GameGiftDetailActivity.this.context, GameGiftDetailActivity.this.softItem.getPackageName())) {
                    DialogHelper.showInstallDialog(GameGiftDetailActivity.this.context, "请先安装游戏后再领取礼包",
                            GameGiftDetailActivity.this.softItem, null);
                    intercepted = true;
                } else {
                    intercepted = false;
                }
                return intercepted;
            }

            @Override
            public boolean onClickCopy(GiftInfo gift) {
                return false;
            }
        });
        this.downloadController.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zero is View.VISIBLE, so clicks on a hidden controller post no message.
                if (GameGiftDetailActivity.this.downloadController.getVisibility() == 0) {
                    GameGiftDetailActivity.this.handler.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * When getData is true, all state is reloaded from the Intent; otherwise only the current
     * giftInfo and the flags already stored are redrawn.
     */
    final void refresh(boolean getData) {
        if (getData) {
            // Without the required gift extra, or when it fails to parse, the activity finishes at
            // once and nothing is drawn.
            if (!getIntent().hasExtra("GameGifInfo")) {
                finish();
                return;
            }
            try {
                this.giftInfo = GiftInfo.parseFrom(getIntent().getByteArrayExtra("GameGifInfo"));
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                e.printStackTrace();
                finish();
                return;
            }
            // A missing or unparsable SoftItem is ignored and leaves softItem null, which later
            // hides the whole bottom download area.
            try {
                this.softItem = SoftItem.parseFrom(getIntent().getByteArrayExtra("GameSoftObject"));
            } catch (Exception e2) {
            }
            if (getIntent().hasExtra("GameReceiverMarkName")) {
                this.taskKey = getIntent().getStringExtra("GameReceiverMarkName");
            }
            if (getIntent().hasExtra("isOutOfDate")) {
                this.outOfDate = getIntent().getBooleanExtra("isOutOfDate", false);
            }
            if (getIntent().hasExtra("isFromMyGift")) {
                this.fromMyGift = getIntent().getBooleanExtra("isFromMyGift", false);
            }
            if (getIntent().hasExtra("isDownloadNow")) {
                this.downloadNow = getIntent().getBooleanExtra("isDownloadNow", false);
            }
        }
        // End of the time window, in seconds, used for the code label. Without a code it is the
        // claim end time, or 0 when that is -1. With a code it is the use end time.
        long endTime;
        this.nameText.setText(this.giftInfo.getName());
        this.countText.setText(this.giftInfo.getRemainCount() + "/" + this.giftInfo.getTotalCount());
        this.codeText.setText(this.giftInfo.getCode());
        // An end time of -1 leaves the claim-period text unset rather than formatting -1.
        if (this.giftInfo.getEndTime() != -1) {
            this.getTimeText.setText(TimeUtils.formatDate(this.giftInfo.getStartTime()) + " 至 " + TimeUtils.formatDate(this.giftInfo.getEndTime()));
        }
        this.descText.setText(this.giftInfo.getDescription());
        this.useTimeText.setText(TimeUtils.formatDate(this.giftInfo.getUseStartTime()) + " 至 " + TimeUtils.formatDate(this.giftInfo.getUseEndTime()));
        this.useMethodText.setText(this.giftInfo.getUseMethod());
        // The logo is loaded only for a non-empty URL. The callback keeps the current image when
        // loading yields null.
        if (this.giftInfo.getLogo().getUrl().length() > 0) {
            new ImageLoader().loadImage(this.giftInfo.getLogo().getUrl(), this.logoImage, new ImageLoadCallback() {
                @Override
                public void onImageLoaded(Drawable drawable, ImageView imageView, String url) {
                    if (drawable != null) {
                        imageView.setImageDrawable(drawable);
                    }
                }
            });
        }
        this.giftButton.setData(this.giftInfo);
        // With no code yet, the code field shows a prompt to claim. It is replaced by the
        // not-claimed label when no gifts remain.
        if (TextUtils.isEmpty(this.giftInfo.getCode())) {
            this.codeText.setText("请领取");
            if (this.giftInfo.getEndTime() == -1) {
                endTime = 0;
            } else {
                endTime = this.giftInfo.getEndTime();
            }
            if (this.giftInfo.getRemainCount() == 0) {
                this.codeText.setText("未领取");
            }
        } else {
            endTime = this.giftInfo.getUseEndTime();
        }
        // Times are compared in seconds. For example, with no code and an end time of -1, endTime
        // is 0, so any current time exceeds it and the not-claimed label is shown. Before the
        // start time, a gift with no code gets the same label.
        if (System.currentTimeMillis() / 1000 > endTime) {
            if (TextUtils.isEmpty(this.giftInfo.getCode())) {
                this.codeText.setText("未领取");
            }
        } else if (System.currentTimeMillis() / 1000 < this.giftInfo.getStartTime() && TextUtils.isEmpty(this.giftInfo.getCode())) {
            this.codeText.setText("未领取");
        }
        // Only one top-bar mode applies. Out of date gives a delete action, from My Gift hides the
        // right button, and otherwise a link to the user's gifts is shown.
        if (this.outOfDate) {
            this.topbar.setRightText(R.string.delete, new DeleteGiftClickListener(this));
            this.remainLabel.setText("状态：");
            this.countText.setText("已过期");
            this.unitText.setVisibility(View.GONE);
            this.giftButton.setVisibility(View.GONE);
        } else if (this.fromMyGift) {
            this.topbar.hideRightButton();
        } else {
            this.topbar.setRightText(R.string.view_my_gamegif, new MyGiftClickListener(this));
        }
        updateDownloadView();
    }

    /**
     * Does nothing to the download area beyond hiding it when there is no SoftItem. Otherwise it
     * shows size, install or update status and live task progress, and may trigger the automatic
     * download.
     */
    private void updateDownloadView() {
        if (this.softItem == null) {
            this.bottomView.setVisibility(View.GONE);
        } else {
            // The receiver is created once and kept, so repeated refresh calls do not register it
            // again. unregisterReceiver throws for a receiver that is not registered, so on the
            // first pass the catch block does the registration.
            if (this.downloadReceiver == null) {
                this.downloadReceiver = new DownloadChangeReceiver(this);
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.alnoVo.download_change");
                try {
                    unregisterReceiver(this.downloadReceiver);
                    registerReceiver(this.downloadReceiver, filter);
                } catch (Exception e) {
                    registerReceiver(this.downloadReceiver, filter);
                }
            }
            // Divides the size by one million and cuts the text after the first decimal digit,
            // without rounding. For example, 23456789 gives "23.456789", then "23.4M". A size of 0
            // gives "0.0" and sets no size.
            String fileSize = String.valueOf(this.softItem.getSoftData().getBaseInfo().getFileInfo().getFileSize() / 1000000.0d);
            fileSize = fileSize.substring(0, fileSize.indexOf(".") + 2);
            if (!fileSize.equals("0.0")) {
                this.downloadController.setDownloadSize(fileSize + "M");
            }
            if (GlobalData.updateMap != null && GlobalData.updateMap.containsKey(this.softItem.getPackageName())) {
                this.hasUpdate = true;
            }
            try {
                // A hashing IOException leaves taskKey as it came from the Intent.
                this.taskKey = String.valueOf(HashUtils.hash(this.softItem.getSoftData().getBaseInfo().getFileInfo().getDownloadUrl()));
            } catch (IOException e2) {
            }
            // Install status is checked in order: a URL and no install means UNDOWNLOAD, installed
            // without an update means INSTALLED, installed with an update means UPDATE. Not
            // installed and no URL hides the controller and the bottom area.
            if (this.softItem.getSoftData().getBaseInfo().getFileInfo().getDownloadUrl().length() != 0
                    && !PackageUtils.isInstalled(this.context, this.softItem.getPackageName())) {
                this.downloadController.setDownloadState(DownloadState.UNDOWNLOAD);
                this.downloadController.setVisibility(View.VISIBLE);
            } else if (!this.hasUpdate && PackageUtils.isInstalled(this.context, this.softItem.getPackageName())) {
                this.downloadController.setDownloadState(DownloadState.INSTALLED);
                this.downloadController.setVisibility(View.VISIBLE);
            } else if (this.hasUpdate && PackageUtils.isInstalled(this.context, this.softItem.getPackageName())) {
                this.downloadController.setDownloadState(DownloadState.UPDATE);
                this.downloadController.setVisibility(View.VISIBLE);
            } else if (!PackageUtils.isInstalled(this.context, this.softItem.getPackageName())
                    && this.softItem.getSoftData().getBaseInfo().getFileInfo().getDownloadUrl().length() == 0) {
                this.downloadController.setVisibility(View.GONE);
                this.bottomView.setVisibility(View.GONE);
            }
            // task status: 0 downloading, 1 installed, 2 finished, 3 stopped, 7 waiting
            if (DownloadManager.getTasks().containsKey(this.taskKey)) {
                if (((DownloadTask) DownloadManager.getTasks().get(this.taskKey)).state == 2) {
                    this.downloadController.updateDownloadState(DownloadState.DOWNLOADFINISH, 1, 1);
                    return;
                } else if (((DownloadTask) DownloadManager.getTasks().get(this.taskKey)).state == 0) {
                    this.downloadController.updateDownloadState(DownloadState.DOWNLOADING, ((DownloadTask) DownloadManager.getTasks().get(this.taskKey)).totalSize,
                            ((DownloadTask) DownloadManager.getTasks().get(this.taskKey)).currentSize);
                } else if (((DownloadTask) DownloadManager.getTasks().get(this.taskKey)).state == 1) {
                    this.downloadController.updateDownloadState(DownloadState.INSTALLED, 1, 1);
                    return;
                } else if (((DownloadTask) DownloadManager.getTasks().get(this.taskKey)).state == 3) {
                    this.downloadController.updateDownloadState(DownloadState.STOPING, ((DownloadTask) DownloadManager.getTasks().get(this.taskKey)).totalSize,
                            ((DownloadTask) DownloadManager.getTasks().get(this.taskKey)).currentSize);
                } else if (((DownloadTask) DownloadManager.getTasks().get(this.taskKey)).state == 7) {
                    this.downloadController.updateDownloadState(DownloadState.WAITNG, ((DownloadTask) DownloadManager.getTasks().get(this.taskKey)).totalSize,
                            ((DownloadTask) DownloadManager.getTasks().get(this.taskKey)).currentSize);
                }
            }
            // Sent after the task state is read, so handler case 1 sees the same taskKey and can
            // resume a stopped or finished task instead of adding a new one.
            if (this.downloadNow) {
                this.handler.sendEmptyMessage(1);
                this.downloadNow = false;
            }
        }
    }

    /**
     * Opens the user's gift list only when logged in; otherwise it shows a login-required message.
     */
    public void openMyGift() {
        if (LoginUtils.isLoggedIn()) {
            startActivity(new Intent(this, MyGameGiftActivity.class));
        } else {
            DialogHelper.showMessage(this.context, "需要登录后才能打开");
        }
    }

    public void deleteGift() {
        // A visible loading view stands in for a request already in progress, so a second delete
        // tap during a request does nothing.
        if (this.loadingView.getVisibility() != 0) {
            this.loadingView.setVisibility(View.VISIBLE);
            GiftRequest.deleteGift(this, false, this.giftInfo.getId(), new Handler() {
                @Override
                public void handleMessage(Message message) {
                    super.handleMessage(message);
                    String result;
                    switch (message.what) {
                        case 0:
                            result = GameGiftDetailActivity.this.getString(R.string.delete_success);
                            // Message 0 means success. The activity returns RESULT_OK (-1) with
                            // the deleted gift's id under "deleteId" and finishes. Any other
                            // message keeps the activity open and shows the failure text.
                            GameGiftDetailActivity.this.setResult(-1, new Intent().putExtra("deleteId", GameGiftDetailActivity.this.giftInfo.getId()));
                            GameGiftDetailActivity.this.finish();
                            break;
                        default:
                            result = GameGiftDetailActivity.this.getString(R.string.delete_fail);
                            break;
                    }
                    Toast.makeText(GameGiftDetailActivity.this, result, 200).show();
                    GameGiftDetailActivity.this.loadingView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Launches by the gift's own package name with an empty display name, unlike the handler,
     * which uses softItem's package and name.
     */
    public void onClickOpenGame(View v) {
        GameLauncher.launch(this.giftInfo.getPackageName(), this, "");
    }

    @Override
    protected void onDestroy() {
        // Each unregister is wrapped on its own, because unregisterReceiver throws for a receiver
        // that was never registered. A failure on the first one must not stop the second.
        try {
            unregisterReceiver(this.giftChangeReceiver);
        } catch (Exception e) {
        }
        try {
            if (this.downloadReceiver != null) {
                unregisterReceiver(this.downloadReceiver);
            }
        } catch (Exception e2) {
        }
        super.onDestroy();
    }
}
