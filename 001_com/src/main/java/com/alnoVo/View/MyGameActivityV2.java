package com.alnoVo.View;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.protocol.data.ActivityInfo;
import com.protocol.data.GameInfo;
import com.alnoVo.DialogView.DialogHelper;
import com.alnoVo.R;
import com.alnoVo.Utils.ClickStats;
import com.alnoVo.log.Logger;
import com.veltevio.user.model.UserManager;
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.Widget.ExListView.ExListView;
import com.alnoVo.Widget.ExListView.XListViewListener;
import com.alnoVo.Widget.RecommendView;
import com.xxlib.widget.RoundAngleImageView;
import com.alnoVo.adapter.MyGameAdapter;
import com.alnoVo.helper.DownloadHelper;
import com.alnoVo.helper.PluginHelper;
import com.alnoVo.net.ImageLoader;
import com.alnoVo.logic.SpeedListener;
import com.alnoVo.core.SpeedManager;
import com.alnoVo.logic.UserInfoRequest;
import com.alnoVo.mygame.GameDatabase;
import com.alnoVo.mygame.MyGameManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Home screen listing the user's games, with a user header, recommendation views and
 * pull-to-refresh.
 */
public class MyGameActivityV2 extends BaseActivity implements XListViewListener {

    MyGameManager myGameManager;
    MyGameReceiver userReceiver;
    MyGameAdapter adapter;
    Context context;
    ExListView gameListView;
    Handler handler;
    ImageView rightIcon;
    TextView titleText;
    TextView commendText;
    Bitmap bitmap;
    RoundAngleImageView userIcon;
    /**
     * Static, so each onCreate replaces the views that the previous instance created.
     */
    static RecommendView headerRecommendView;
    static RecommendView footerRecommendView;
    ImageLoader imageLoader;
    Timer exitTimer;
    TimerTask exitTask;
    View footerView;
    View headerView;
    /**
     * Set in onCreate; the listener classes reach the activity through this field.
     */
    public static MyGameActivityV2 instance = null;
    TextView authorizeText;
    TextView authorizeNowText;
    /**
     * Filled in initViews; the item-click listener indexes it by list position minus 2.
     */
    public static ArrayList myGameList = null;
    DownloadHelper downloadHelper;
    PluginHelper pluginHelper;
    public static ArrayList pendingList = null;
    boolean loadingInProgress;
    View authorizeLayout;
    LinearLayout recommendLayout;
    View noNetView;
    View noGameView;
    View footView;
    View userInfoLayout;
    View loadingView;
    int statusCode = 0;
    /**
     * Static, so it is shared by every instance of this activity.
     */
    static Boolean exitTipShown = false;
    private SpeedListener loginListener;

    public MyGameActivityV2() {
        exitTimer = new Timer();
        // onKeyDown replaces this task with a new one before anything is scheduled.
        exitTask = new MyGameActivityV2$5(this);
        loadingInProgress = false;
        loginListener = new MyGameActivityV2$1(this);
        handler = new MyGameActivityV2$2(this);
    }

    /**
     * Lets the companion listener classes call the private cacheActivityInfo.
     */
    static void access$1300(MyGameActivityV2 activity, ActivityInfo info) {
        activity.cacheActivityInfo(info);
    }

    /**
     * Lets the companion listener classes call the private handleGameList; MyGameActivityV2$11
     * uses it.
     */
    static void access$1400(MyGameActivityV2 activity, List list) {
        activity.handleGameList(list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long time = System.currentTimeMillis();
        this.setContentView(R.layout.view_my_game_v2);
        this.context = this;
        // Set before the init steps so listeners created there can read it.
        instance = this;
        // Must run before initGameList, which reads myGameList, recommendLayout, footView and
        // noGameView from here.
        this.initViews();
        this.initHelpers();
        this.initGameList();
        this.initListListeners();
        this.userReceiver = new MyGameReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.alnoVo.download_change");
        filter.addAction("com.alnoVo.plugin_switch");
        filter.addAction("refresh_user_info_action");
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addAction("android.intent.action.PACKAGE_REMOVED");
        // Unregistered in onDestroy; the null check there covers a failure before this point.
        this.registerReceiver(this.userReceiver, filter);
        this.showAuthorizeIfNeeded();
        Logger.debug("MyGameActivityV2", "xx cost onCreate " + (System.currentTimeMillis() - time));
    }

    /**
     * Only sends a user-info request when logged in; when logged out it does nothing.
     */
    private void showAuthorizeIfNeeded() {
        if(UserManager.isLogin()) {
            UserInfoRequest.send(this, null, true);
        }

    }

    @Override
    protected void onResume() {
        long time = System.currentTimeMillis();
        // Recomputes the recommended-game messages on every resume, before super.onResume.
        this.handleGameList(this.myGameManager.getRecommendGames());
        this.loadUserInfo();
        Logger.debug("MyGameActivityV2", "xx cost onResune " + (System.currentTimeMillis() - time));
        super.onResume();
        Logger.debug("MyGameActivityV2", "xx cost onResume " + (System.currentTimeMillis() - time));
    }

    /**
     * If SpeedManager has already loaded, the info is cached now; otherwise loginListener waits
     * and is removed in onDestroy.
     */
    private void loadUserInfo() {
        if(SpeedManager.getInstance().isLoaded()) {
            this.cacheActivityInfo(SpeedManager.getInstance().getActivityInfo());
        } else {
            SpeedManager.getInstance().addListener(this.loginListener);
        }

    }

    private void cacheActivityInfo(ActivityInfo info) {
        // Mode 0 is Context.MODE_PRIVATE.
        SpeedManager.saveActivityInfo(this, this.getSharedPreferences("activity_info", 0), info);
    }

    private void initListListeners() {
        this.gameListView.setOnItemClickListener(new MyGameActivityV2$7(this));
        this.gameListView.setOnItemLongClickListener(new MyGameActivityV2$8(this));
        this.gameListView.setXListViewListener(this);
    }

    void showGameDialog(int position, GameInfo game, boolean hasUpdate) {

        // Offers an open action and a remove action; the remove action needs the position to
        // report which row went away.
        DialogHelper.showGameDialog(this.context, hasUpdate, new MyGameActivityV2$9(this, game), new MyGameActivityV2$10(this, game, position), null);
        ClickStats.onMyGameLongClick(this.context, game.getSoftData().getBaseInfo().getGameId());
    }

    private void initHelpers() {
        this.downloadHelper = new DownloadHelper(this);
        this.pluginHelper = new PluginHelper(this);
    }

    private void initViews() {

        // Order matters: the header must exist before addHeaderView and initRecommendViews, and
        // the footer before addFooterView.
        new GameDatabase(context).init();
        pendingList = new ArrayList();
        this.myGameManager = new MyGameManager(this);
        this.gameListView = (ExListView)this.findViewById(R.id.view_mygame_listview);
        // Pull-to-refresh only; onLoadMore is never triggered.
        this.gameListView.setPullLoadEnable(false);
        this.gameListView.setPullRefreshEnable(true);
        this.imageLoader = new ImageLoader(100);
        this.loadingView = this.findViewById(R.id.loading);
        // 8 is View.GONE and 0 is View.VISIBLE throughout this class.
        this.loadingView.setVisibility(8);
        this.gameListView.setXListViewListener(this);
        this.footView = this.findViewById(R.id.view_mygame_listview_footview_layout);
        this.footView.setVisibility(8);
        this.initHeader();
        this.gameListView.addHeaderView(this.headerView);
        this.initRecommendViews();
        this.initFooter();
        this.gameListView.addFooterView(this.footerView);
        myGameList = this.myGameManager.getGameList();
        this.adapter = new MyGameAdapter(this.context, myGameList, null, this.noGameView);
        this.gameListView.setAdapter(this.adapter);
    }

    private void initGameList() {

        // Replaces the manager built in initViews with one that reports load results to
        // MyGameActivityV2$11.
        this.myGameManager = new MyGameManager(this, new MyGameActivityV2$11(this));
        // With an empty list, the no-network view and the foot view show while recommendations and
        // the footer are hidden.
        if (myGameList.size() == 0) {
            this.recommendLayout.setVisibility(8);
            this.noNetView.setVisibility(0);
            this.noGameView.setVisibility(8);
            this.footView.setVisibility(0);
            this.footerView.setVisibility(8);
        } else {
            this.noGameView.setVisibility(8);
            this.handler.sendEmptyMessage(5);
        }

    }

    private void initRecommendViews() {

        headerRecommendView = new RecommendView(this.context);
        headerRecommendView.init();
        footerRecommendView = new RecommendView(this.context);
        footerRecommendView.init();
        // Index 0 puts the header recommendation first and the footer one last, around any other
        // children of the layout.
        this.recommendLayout.addView(headerRecommendView, 0);
        this.recommendLayout.addView(footerRecommendView);
    }

    public void clickAuthozire(View view) {
    }


    public void clickLogin(View view) {
        if (MainActivity.instance != null) {
            MainActivity.instance.showLogin();
        }

    }

    public void clickAddMygameList(View view) {
        Intent intent = new Intent(this.context, AddMyGameListActivity.class);
        // Request code 2001 is the one onActivityResult checks.
        instance.startActivityForResult(intent, 2001);
    }

    // Messages 1001/1003 carry the first/second recommended game when it is not installed yet.
    private void handleGameList(List list) {
        // Both slots are reset first, so an empty or null list leaves them cleared and the
        // branches below only override them.
        this.sendGameMessage(1002, null);
        this.sendGameMessage(1004, null);
        if (list != null && list.size() > 0) {
            GameDatabase database = new GameDatabase(this.context);
            Map installedMap;
            // Uses the shared installed-package cache when present and reads the database only
            // when it is null.
            if (GameDatabase.installedCache == null) {
                installedMap = database.loadInstalled();
            } else {
                installedMap = GameDatabase.installedCache;
            }

            if (!installedMap.containsKey(((GameInfo)list.get(0)).getPackageName())) {
                this.sendGameMessage(1001, (GameInfo)list.get(0));
            } else {
                // A recommended game that is already installed is saved to the user's games
                // instead of being offered.
                this.myGameManager.saveInstalledGame(this.context, (GameInfo)list.get(0));
                this.sendGameMessage(1002, null);
            }

            if (list.size() > 1) {
                if (list.get(1) != null) {
                    if (!installedMap.containsKey(((GameInfo)list.get(1)).getPackageName())) {
                        this.sendGameMessage(1003, (GameInfo)list.get(1));
                    } else {
                        this.myGameManager.saveInstalledGame(this.context, (GameInfo)list.get(1));
                        this.sendGameMessage(1004, null);
                    }
                } else {
                    this.sendGameMessage(1004, null);
                }
            }
        }

    }

    void sendGameMessage(int what, GameInfo game) {
        // Sent, not handled inline, so the views are updated by the handler in message order.
        // Once the screen is destroyed the recommendation views are gone, and nothing is sent.
        if (headerRecommendView == null || footerRecommendView == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = what;
        message.obj = game;
        this.handler.sendMessage(message);
    }

    private void initFooter() {
        this.footerView = View.inflate(this.context, R.layout.view_mygame_listview_footer, null);
    }

    private void initHeader() {
        this.headerView = View.inflate(this.context, R.layout.view_mygame_listview_header, null);
        this.authorizeLayout = this.headerView.findViewById(R.id.view_mygame_listview_header_authorize_layout);
        this.authorizeLayout.setVisibility(8);
        this.authorizeLayout.setOnClickListener(new MyGameActivityV2$12(this));
        this.authorizeText = (TextView)this.headerView.findViewById(R.id.view_mygame_listview_header_authorize_text);
        this.authorizeNowText = (TextView)this.headerView.findViewById(R.id.view_mygame_listview_header_authorize_nowtext);
        this.userInfoLayout = this.headerView.findViewById(R.id.view_mygame_listview_header_userlayout);
        this.userIcon = (RoundAngleImageView)this.headerView.findViewById(R.id.user_icon);
        this.titleText = (TextView)this.headerView.findViewById(R.id.title);
        this.commendText = (TextView)this.headerView.findViewById(R.id.commend);
        this.rightIcon = (ImageView)this.headerView.findViewById(R.id.right_icon);
        this.recommendLayout = (LinearLayout)this.headerView.findViewById(R.id.view_mygame_listview_header_recommend_layout);
        this.noGameView = this.headerView.findViewById(R.id.view_mygame_nogame);
        this.noNetView = this.headerView.findViewById(R.id.view_mygame_nonet);
        this.noNetView.setOnClickListener(new MyGameActivityV2$13(this));
    }

    final void refreshUserHeader() {

        if(UserManager.isLogin()) {
            // A nickname that is blank after trimming falls back to the default name.
            this.titleText.setText(UserManager.getNickName().trim().equals("")?"果果":UserManager.getNickName());
            this.titleText.setTextColor(this.getResources().getColor(R.color.black));
            this.commendText.setTextColor(this.getResources().getColor(R.color.Grey));
            this.rightIcon.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.icon_right_grey));
            this.userInfoLayout.setBackgroundColor(this.getResources().getColor(R.color.mygame_header_user_layout_logined_bg));
            this.imageLoader.loadImage(UserManager.getUserInfo().getImgurl(), this.userIcon, new MyGameActivityV2$14(this));
        } else {
            this.titleText.setTextColor(this.getResources().getColor(R.color.white));
            this.rightIcon.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.icon_right_bright));
            this.commendText.setTextColor(this.getResources().getColor(R.color.white));
            this.userInfoLayout.setBackgroundColor(this.getResources().getColor(R.color.mygame_header_user_layout_unlogin_bg));
            this.titleText.setText("点击登录");
            this.userIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_register_default_user_head));
        }

    }

    @Override
    public void onRefresh() {

        // A pull while a refresh is running is ignored; stopListRefresh clears the flag.
        if(!this.loadingInProgress) {
            this.loadingInProgress = true;
            // A delay of 0 still defers the work until after the current message on the handler's
            // looper.
            this.handler.postDelayed(new MyGameActivityV2$3(this), 0L);
        }

    }

    @Override
    public void onLoadMore() {
    }

    final void stopListRefresh() {
        this.gameListView.stopRefresh();
        this.gameListView.stopLoadMore();
        this.gameListView.updateRefreshTime();
        // Must be reset here or every later pull-to-refresh is ignored.
        this.loadingInProgress = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(this.userReceiver != null) {
            this.unregisterReceiver(this.userReceiver);
        }

        SpeedManager.getInstance().removeListener(this.loginListener);
        this.exitTimer.cancel();
        exitTipShown = false;
        this.handler.removeCallbacksAndMessages(null);
        if(instance == this) {
            instance = null;
            headerRecommendView = null;
            footerRecommendView = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; only a confirmed return from the add-game screen triggers a
        // reload.
        if(resultCode == -1 && requestCode == 2001) {
            Message message = Message.obtain();
            message.what = 5;
            // MyGameActivityV2$10 sends the same message code with arg1 set to a list position
            // instead.
            message.arg1 = 999;
            this.handler.sendMessage(message);
        }

    }

    @Override
    protected void onStart() {
        long time = System.currentTimeMillis();
        // The header is repainted on every start so a login change made elsewhere shows up.
        this.refreshUserHeader();
        super.onStart();
        Logger.debug("MyGameActivityV2", "xx cost onStart " + (System.currentTimeMillis() - time));
    }

    public void clickShowXXBar(View view) {
        // Unlike clickLogin, this does not check MainActivity.instance for null.
        MainActivity.instance.handler.sendEmptyMessage(6);
    }

    public void hideAuthorizeLayout() {
        this.authorizeLayout.setVisibility(8);
    }

    public void showAuthorizeLayout() {
        this.authorizeLayout.setVisibility(0);
    }

    public void showToolGuide() {
        this.authorizeLayout.setVisibility(0);
        this.authorizeText.setText(this.getString(R.string.tool_guide_text));
        this.authorizeNowText.setText(this.getString(R.string.now_goto_tool));
        this.authorizeNowText.setVisibility(8);
        // Swaps the authorize click handler for the tool-guide one; it stays swapped until
        // initHeader runs again.
        this.authorizeLayout.setOnClickListener(new MyGameActivityV2$4(this));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    // A second back press while the exit tip is shown closes the app.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KeyEvent.KEYCODE_BACK.
        if(keyCode == 4) {
            if(exitTipShown.booleanValue()) {
                this.finish();
                // Ends the whole process after finishing the activity.
                System.exit(0);
            } else {
                exitTipShown = Boolean.valueOf(true);
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this, this.getResources().getString(R.string.exit_tip), 0).show();
                this.exitTask = null;
                this.exitTask = new MyGameActivityV2$6(this);
                // The task runs on the Timer's background thread 2000 ms later, not on the main
                // thread.
                this.exitTimer.schedule(this.exitTask, 2000L);
            }
            return true;
        }

        // Other keys go to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
