/*
 * Shows the user's own games in a pull-to-refresh list whose header holds the user banner, an
 * authorize or tool-guide banner, two recommendation slots and the empty or no-network views.
 * onCreate builds the views, list, manager and listeners and registers a broadcast receiver;
 * onStart redraws the user header; onResume fills the recommendation slots and caches activity
 * info. Loads go through MyGameManager.load(), whose result reaches GameListCallback, and every
 * view change is then made by PageHandler messages. The static fields instance, myGameList, the
 * two recommendation views and exitTipShown are shared with the nested listeners and are reset in
 * onDestroy.
 */
package com.alnoVo.View;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.protocol.data.ActivityInfo;
import com.protocol.data.GameInfo;
import com.alnoVo.DialogView.DialogHelper;
import com.alnoVo.R;
import com.alnoVo.Utils.AppUtils;
import com.alnoVo.Utils.ClickStats;
import com.alnoVo.Utils.ToastUtil;
import com.alnoVo.Utils.ToastUtils;
import com.alnoVo.log.Logger;
import com.veltevio.user.model.UserManager;
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.Widget.ExListView.ExListView;
import com.alnoVo.Widget.ExListView.XListViewListener;
import com.alnoVo.Widget.RecommendView;
import com.xxlib.widget.RoundAngleImageView;
import com.alnoVo.adapter.MyGameAdapter;
import com.alnoVo.config.SharedPrefs;
import com.alnoVo.helper.DownloadHelper;
import com.alnoVo.helper.PluginHelper;
import com.alnoVo.net.ImageLoader;
import com.alnoVo.logic.SpeedListener;
import com.alnoVo.core.SpeedManager;
import com.alnoVo.logic.UserInfoRequest;
import com.alnoVo.model.MyGameItem;
import com.alnoVo.mygame.GameDatabase;
import com.alnoVo.mygame.LoadState;
import com.alnoVo.mygame.MyGameCallback;
import com.alnoVo.mygame.MyGameManager;
import com.alnoVo.net.ImageLoadCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MyGameActivityV2 extends BaseActivity implements XListViewListener {

    /**
     * Created twice: initViews builds one without a callback to read the saved list, and
     * initGameList replaces it with one that reports loads to GameListCallback.
     */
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
     * Static so PageHandler and sendGameMessage can reach them; onDestroy sets them to null, and
     * sendGameMessage then stops sending.
     */
    static RecommendView headerRecommendView;
    static RecommendView footerRecommendView;
    ImageLoader imageLoader;
    /**
     * One Timer runs every exit-tip timeout; it is cancelled in onDestroy.
     */
    Timer exitTimer;
    TimerTask exitTask;
    View footerView;
    View headerView;
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at the same activity, so
     * a newer screen keeps its own instance.
     */
    public static MyGameActivityV2 instance = null;
    TextView authorizeText;
    TextView authorizeNowText;
    /**
     * The same list object is given to the adapter, so message 5 refills it in place and then
     * notifies the adapter instead of replacing it.
     */
    public static ArrayList myGameList = null;
    DownloadHelper downloadHelper;
    PluginHelper pluginHelper;
    public static ArrayList pendingList = null;
    /**
     * True from a pull-to-refresh until stopListRefresh, so a second pull during a load is
     * ignored.
     */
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
     * True for about two seconds after a first back press; a back press while it is true exits.
     */
    static Boolean exitTipShown = false;
    private SpeedListener loginListener;

    /**
     * The handler is built here, before onCreate, so it is bound to the looper of the thread that
     * constructs the activity.
     */
    public MyGameActivityV2() {
        exitTimer = new Timer();
        exitTask = new ExitTipTimeout(this);
        loadingInProgress = false;
        loginListener = new ActivityInfoListener(this);
        handler = new PageHandler(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long time = System.currentTimeMillis();
        // The order matters: initViews creates myGameList and the header views that initGameList
        // reads, and the list listeners are set once the list exists.
        this.setContentView(R.layout.view_my_game_v2);
        this.context = this;
        instance = this;
        this.initViews();
        this.initHelpers();
        this.initGameList();
        this.initListListeners();
        this.userReceiver = new MyGameReceiver(this);
        // The receiver listens for five actions, download and plugin changes, user-info refreshes
        // and package installs and removals, and onDestroy unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.alnoVo.download_change");
        filter.addAction("com.alnoVo.plugin_switch");
        filter.addAction("refresh_user_info_action");
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addAction("android.intent.action.PACKAGE_REMOVED");
        this.registerReceiver(this.userReceiver, filter);
        // Only sends a user info request when a user is logged in; the authorize banner is not
        // changed here.
        this.showAuthorizeIfNeeded();
        Logger.debug("MyGameActivityV2", "xx cost onCreate " + (System.currentTimeMillis() - time));
    }

    private void showAuthorizeIfNeeded() {
        if(UserManager.isLogin()) {
            UserInfoRequest.send(this, null, true);
        }

    }

    @Override
    protected void onResume() {
        long time = System.currentTimeMillis();
        // Refills the two recommendation slots from the manager's current recommendations on each
        // resume, before the superclass runs.
        this.handleGameList(this.myGameManager.getRecommendGames());
        this.loadUserInfo();
        Logger.debug("MyGameActivityV2", "xx cost onResune " + (System.currentTimeMillis() - time));
        super.onResume();
        Logger.debug("MyGameActivityV2", "xx cost onResume " + (System.currentTimeMillis() - time));
    }

    private void loadUserInfo() {
        // If SpeedManager has already loaded, its info is cached right away; otherwise
        // loginListener caches it once loading ends, and onDestroy removes that listener.
        if(SpeedManager.getInstance().isLoaded()) {
            this.cacheActivityInfo(SpeedManager.getInstance().getActivityInfo());
        } else {
            SpeedManager.getInstance().addListener(this.loginListener);
        }

    }

    private void cacheActivityInfo(ActivityInfo info) {
        // Mode 0 is private mode, so the "activity_info" preferences belong to this app only.
        SpeedManager.saveActivityInfo(this, this.getSharedPreferences("activity_info", 0), info);
    }

    private void initListListeners() {
        this.gameListView.setOnItemClickListener(new GameClickListener(this));
        this.gameListView.setOnItemLongClickListener(new GameLongClickListener(this));
        this.gameListView.setXListViewListener(this);
    }

    /**
     * The position is kept by the remove listener, and hasUpdate picks the dialog form; the
     * long-click path always passes false.
     */
    void showGameDialog(int position, GameInfo game, boolean hasUpdate) {

        DialogHelper.showGameDialog(this.context, hasUpdate, new OpenGameClickListener(this, game), new RemoveGameClickListener(this, game, position), null);
        ClickStats.onMyGameLongClick(this.context, game.getSoftData().getBaseInfo().getGameId());
    }

    private void initHelpers() {
        this.downloadHelper = new DownloadHelper(this);
        this.pluginHelper = new PluginHelper(this);
    }

    private void initViews() {

        // The game database is set up before the manager reads it, and pendingList starts empty
        // each time the page is built.
        new GameDatabase(context).init();
        pendingList = new ArrayList();
        this.myGameManager = new MyGameManager(this);
        this.gameListView = (ExListView)this.findViewById(R.id.view_mygame_listview);
        // Only pull-to-refresh is on, which is why onLoadMore does nothing.
        this.gameListView.setPullLoadEnable(false);
        this.gameListView.setPullRefreshEnable(true);
        this.imageLoader = new ImageLoader(100);
        this.loadingView = this.findViewById(R.id.loading);
        this.loadingView.setVisibility(View.GONE);
        this.gameListView.setXListViewListener(this);
        this.footView = this.findViewById(R.id.view_mygame_listview_footview_layout);
        this.footView.setVisibility(View.GONE);
        // initHeader must come first, because initRecommendViews adds to recommendLayout, which is
        // found inside the header.
        this.initHeader();
        this.gameListView.addHeaderView(this.headerView);
        this.initRecommendViews();
        this.initFooter();
        this.gameListView.addFooterView(this.footerView);
        myGameList = this.myGameManager.getGameList();
        // The adapter receives noGameView as well as the list, so it can control that header view.
        this.adapter = new MyGameAdapter(this.context, myGameList, null, this.noGameView);
        this.gameListView.setAdapter(this.adapter);
    }

    private void initGameList() {

        // Replaces the manager built in initViews with one that reports load results to
        // GameListCallback.
        this.myGameManager = new MyGameManager(this, new GameListCallback(this));
        // With no saved games the no-network view and the foot layout show while the
        // recommendations and footer hide; otherwise message 5 copies the manager's list into the
        // page.
        if (myGameList.size() == 0) {
            this.recommendLayout.setVisibility(View.GONE);
            this.noNetView.setVisibility(View.VISIBLE);
            this.noGameView.setVisibility(View.GONE);
            this.footView.setVisibility(View.VISIBLE);
            this.footerView.setVisibility(View.GONE);
        } else {
            this.noGameView.setVisibility(View.GONE);
            this.handler.sendEmptyMessage(5);
        }

    }

    private void initRecommendViews() {

        headerRecommendView = new RecommendView(this.context);
        headerRecommendView.init();
        footerRecommendView = new RecommendView(this.context);
        footerRecommendView.init();
        // The header slot goes first in recommendLayout, at index 0, and the footer slot is added
        // last.
        this.recommendLayout.addView(headerRecommendView, 0);
        this.recommendLayout.addView(footerRecommendView);
    }

    public void clickAuthozire(View view) {
    }


    public void clickLogin(View view) {
        // Does nothing when no MainActivity instance is alive.
        if (MainActivity.instance != null) {
            MainActivity.instance.showLogin();
        }

    }

    public void clickAddMygameList(View view) {
        Intent intent = new Intent(this.context, AddMyGameListActivity.class);
        // Request code 2001 is matched in onActivityResult to reload the list after games are
        // added.
        instance.startActivityForResult(intent, 2001);
    }

    // Messages 1001/1003 carry the first/second recommended game when it is not installed yet.
    private void handleGameList(List list) {
        // Both slots are cleared first, then refilled. For example, with the list [A installed, B
        // not installed], the messages are 1002, 1004, then 1002 with A saved, then 1003 with B,
        // so the header slot ends empty and the footer slot shows B.
        this.sendGameMessage(1002, null);
        this.sendGameMessage(1004, null);
        if (list != null && list.size() > 0) {
            GameDatabase database = new GameDatabase(this.context);
            Map installedMap;
            // The cached installed-package map is used when present; otherwise it is read from the
            // database.
            if (GameDatabase.installedCache == null) {
                installedMap = database.loadInstalled();
            } else {
                installedMap = GameDatabase.installedCache;
            }

            // A recommended game that is already installed is saved into the user's games, not
            // shown as a recommendation.
            if (!installedMap.containsKey(((GameInfo)list.get(0)).getPackageName())) {
                this.sendGameMessage(1001, (GameInfo)list.get(0));
            } else {
                this.myGameManager.saveInstalledGame(this.context, (GameInfo)list.get(0));
                this.sendGameMessage(1002, null);
            }

            // A second entry is looked at only when the list has at least two; a null second entry
            // just clears the footer slot.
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
        // Message.obtain takes a message from the system pool instead of allocating a new one.
        Message message = Message.obtain();
        message.what = what;
        message.obj = game;
        this.handler.sendMessage(message);
    }

    private void initFooter() {
        // Inflated without a parent; the list adds it as its footer in initViews.
        this.footerView = View.inflate(this.context, R.layout.view_mygame_listview_footer, null);
    }

    private void initHeader() {
        this.headerView = View.inflate(this.context, R.layout.view_mygame_listview_header, null);
        this.authorizeLayout = this.headerView.findViewById(R.id.view_mygame_listview_header_authorize_layout);
        // The banner starts hidden and appears only through showAuthorizeLayout or showToolGuide.
        this.authorizeLayout.setVisibility(View.GONE);
        this.authorizeLayout.setOnClickListener(new AuthorizeClickListener(this));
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
        // Tapping the no-network view starts a reload through RetryClickListener.
        this.noNetView.setOnClickListener(new RetryClickListener(this));
    }

    /**
     * Runs on every onStart, so the header follows logins made elsewhere. A logged-in user gets
     * dark text, an avatar loaded asynchronously and a nickname, with a fixed fallback when the
     * trimmed nickname is empty (for example "  "). A logged-out user gets light text, a fixed
     * prompt and the default head image.
     */
    final void refreshUserHeader() {

        if(UserManager.isLogin()) {
            this.titleText.setText(UserManager.getNickName().trim().equals("")?"果果":UserManager.getNickName());
            this.titleText.setTextColor(this.getResources().getColor(R.color.black));
            this.commendText.setTextColor(this.getResources().getColor(R.color.Grey));
            this.rightIcon.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.icon_right_grey));
            this.userInfoLayout.setBackgroundColor(this.getResources().getColor(R.color.mygame_header_user_layout_logined_bg));
            this.imageLoader.loadImage(UserManager.getUserInfo().getImgurl(), this.userIcon, new UserIconCallback(this));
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

        // Example: a pull starts a load and sets the flag, and a second pull before
        // stopListRefresh has run is dropped.
        if(!this.loadingInProgress) {
            this.loadingInProgress = true;
            // Posted with a zero delay, so the load starts on the handler's thread after the
            // current message finishes, not inside the list callback.
            this.handler.postDelayed(new ReloadTask(this), 0L);
        }

    }

    @Override
    public void onLoadMore() {
    }

    /**
     * Called when message 5 or 12 is handled; clearing the flag is what allows the next
     * pull-to-refresh.
     */
    final void stopListRefresh() {
        this.gameListView.stopRefresh();
        this.gameListView.stopLoadMore();
        this.gameListView.updateRefreshTime();
        this.loadingInProgress = false;
    }

    @Override
    protected void onDestroy() {
        // Pending handler messages are dropped so that none reach the views after destroy; the
        // statics are cleared only when this is still the current instance.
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
        // Result -1 is RESULT_OK; any other result or request code is ignored.
        if(resultCode == -1 && requestCode == 2001) {
            Message message = Message.obtain();
            message.what = 5;
            // RemoveGameClickListener sends the same message code with arg1 set to a list position
            // instead.
            message.arg1 = 999;
            this.handler.sendMessage(message);
        }

    }

    @Override
    protected void onStart() {
        long time = System.currentTimeMillis();
        // The header is redrawn before the superclass onStart, so it is already current when the
        // page shows.
        this.refreshUserHeader();
        super.onStart();
        Logger.debug("MyGameActivityV2", "xx cost onStart " + (System.currentTimeMillis() - time));
    }

    public void clickShowXXBar(View view) {
        // Message 6 is handled by MainActivity's handler, not by this page.
        MainActivity.instance.handler.sendEmptyMessage(6);
    }

    public void hideAuthorizeLayout() {
        this.authorizeLayout.setVisibility(View.GONE);
    }

    public void showAuthorizeLayout() {
        this.authorizeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Reuses the authorize banner for the tool guide: it swaps the texts, hides the second text
     * and replaces the banner's click listener, so a later tap opens the tool list instead of the
     * authorize dialog.
     */
    public void showToolGuide() {
        this.authorizeLayout.setVisibility(View.VISIBLE);
        this.authorizeText.setText(this.getString(R.string.tool_guide_text));
        this.authorizeNowText.setText(this.getString(R.string.now_goto_tool));
        this.authorizeNowText.setVisibility(View.GONE);
        this.authorizeLayout.setOnClickListener(new ToolGuideClickListener(this));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    // A second back press while the exit tip is shown closes the app.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the back key. The first press shows the tip and arms a 2000 ms timeout;
        // finish is followed by System.exit(0), which ends the whole process.
        if(keyCode == 4) {
            if(exitTipShown.booleanValue()) {
                this.finish();
                System.exit(0);
            } else {
                exitTipShown = true;
                Toast.makeText(this, this.getResources().getString(R.string.exit_tip), Toast.LENGTH_SHORT).show();
                // A fresh task is needed each time, because java.util.Timer refuses to schedule a
                // TimerTask that was already scheduled.
                this.exitTask = null;
                this.exitTask = new ExitTipTimeout(this);
                this.exitTimer.schedule(this.exitTask, 2000L);
            }
            return true;
        }

        // Other keys go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Registered with SpeedManager when its data is not loaded yet; it caches the info once
     * loading ends.
     */
    static class ActivityInfoListener implements SpeedListener
    {
        final MyGameActivityV2 activity;

        ActivityInfoListener(MyGameActivityV2 activity)
        {
            this.activity = activity;
        }

        public void onLoaded(ActivityInfo info)
        {
            activity.cacheActivityInfo(info);
        }
    }

    /**
     * The page's messages: 5 the user's games changed (reload the list), 12 the load failed, 13 new
     * games were found; 1001/1002 show or clear the first recommendation, 1003/1004 the second.
     */
    static class PageHandler extends Handler
    {
        final MyGameActivityV2 activity;

        PageHandler(MyGameActivityV2 activity)
        {
            this.activity = activity;
        }

        /**
         * Every view change from loads, removals and recommendations runs here, on the handler's
         * looper thread, in the order the messages were sent.
         */
        public void handleMessage(Message msg)
        {
            switch (msg.what) {
                case 5:
                    // Message 5 ignores arg1 and always rebuilds the whole list from the manager,
                    // whether it came from a load, a removal or an added game.
                    MyGameActivityV2.myGameList.clear();
                    MyGameActivityV2.myGameList.addAll(activity.myGameManager.getGameList());
                    activity.adapter.notifyDataSetChanged();
                    activity.loadingView.setVisibility(View.GONE);
                    activity.noNetView.setVisibility(View.GONE);
                    activity.footView.setVisibility(View.GONE);
                    activity.recommendLayout.setVisibility(View.VISIBLE);
                    activity.footerView.setVisibility(View.VISIBLE);
                    activity.stopListRefresh();
                    break;
                case 12:
                    activity.loadingView.setVisibility(View.GONE);
                    // After a failed refresh, games already on screen stay visible; the no-network
                    // view appears only when there is nothing to show.
                    if (MyGameActivityV2.myGameList.size() == 0) {
                        activity.noNetView.setVisibility(View.VISIBLE);
                    }
                    activity.stopListRefresh();
                    break;
                case 13:
                    // The count comes from the manager's static newGameList at the moment the
                    // message is handled.
                    ToastUtil.show(activity, "发现" + MyGameManager.newGameList.size() + "款新游戏，已加入我的游戏");
                    break;
                case 1001:
                    MyGameActivityV2.headerRecommendView.setGame((GameInfo) msg.obj);
                    break;
                case 1002:
                    MyGameActivityV2.headerRecommendView.setGame(null);
                    break;
                case 1003:
                    MyGameActivityV2.footerRecommendView.setGame((GameInfo) msg.obj);
                    break;
                case 1004:
                    MyGameActivityV2.footerRecommendView.setGame(null);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runnable posted by onRefresh; loadingInProgress stays true until the load result arrives as
     * message 5 or 12.
     */
    static class ReloadTask implements Runnable
    {
        final MyGameActivityV2 activity;

        ReloadTask(MyGameActivityV2 activity)
        {
            this.activity = activity;
        }

        public void run()
        {
            // The manager's callback (GameListCallback) ends the refresh.
            activity.myGameManager.load();
        }
    }

    /**
     * Set as the banner's click listener by showToolGuide. It records the click, opens
     * ToolListActivity, hides the banner and stores IS_USER_CLICK_TOOL_GUIDE as true.
     */
    static class ToolGuideClickListener implements View.OnClickListener
    {
        final MyGameActivityV2 activity;

        ToolGuideClickListener(MyGameActivityV2 activity)
        {
            this.activity = activity;
        }

        public void onClick(View view)
        {
            ClickStats.onToolGuideClick(MyGameActivityV2.instance);
            Intent intent = new Intent(this.activity, ToolListActivity.class);
            this.activity.startActivity(intent);
            this.activity.hideAuthorizeLayout();
            SharedPrefs.putBoolean("IS_USER_CLICK_TOOL_GUIDE", true);
        }
    }

    /**
     * Runs on the exitTimer thread, not the main thread, and only writes the static flag.
     */
    static class ExitTipTimeout extends TimerTask
    {
        final MyGameActivityV2 activity;

        ExitTipTimeout(MyGameActivityV2 activity)
        {
            this.activity = activity;
        }

        public void run()
        {
            // The exit tip has timed out: the next back press shows it again.
            MyGameActivityV2.exitTipShown = false;
        }
    }

    static class GameClickListener implements AdapterView.OnItemClickListener
    {
        final MyGameActivityV2 activity;

        GameClickListener(MyGameActivityV2 activity)
        {
            this.activity = activity;
        }

        /**
         * For a game row, this hides the row's update tip, serializes the GameInfo into the
         * "message" byte array with isFromMyGame set to true, and opens the download detail page.
         */
        public void onItemClick(AdapterView parent, View view, int position, long id)
        {
            // the first two list positions are taken by header views
            if (position - 2 >= 0 && position - 2 < MyGameActivityV2.myGameList.size()) {
                RelativeLayout updateTip = (RelativeLayout) view.findViewById(R.id.update_tip);
                if (updateTip != null) {
                    updateTip.setVisibility(View.INVISIBLE);
                }
                GameInfo game = ((MyGameItem) MyGameActivityV2.myGameList.get(position - 2)).getGame();
                Bundle bundle = new Bundle();
                bundle.putByteArray("message", game.toByteArray());
                bundle.putBoolean("isFromMyGame", true);
                Intent intent = new Intent(activity.context, LauncherDownloadDetailActivity.class);
                intent.putExtras(bundle);
                activity.context.startActivity(intent);
                ClickStats.onMyGameItemClick(activity.context, game.getSoftData().getBaseInfo().getGameId());
            }
        }
    }

    static class GameLongClickListener implements AdapterView.OnItemLongClickListener
    {
        final MyGameActivityV2 activity;

        GameLongClickListener(MyGameActivityV2 activity)
        {
            this.activity = activity;
        }

        /**
         * Returns true only for a game row, so the long press is consumed there; header and footer
         * rows return false.
         */
        public boolean onItemLongClick(AdapterView parent, View view, int position, long id)
        {
            // the first two list positions are taken by header views
            if (position - 2 >= 0 && position - 2 < MyGameActivityV2.myGameList.size()) {
                MyGameItem item = (MyGameItem) MyGameActivityV2.myGameList.get(position - 2);
                activity.showGameDialog(position - 2, item.getGame(), false);
                return true;
            }
            return false;
        }
    }

    /**
     * Opens the game by its package name and records the click with the game id.
     */
    static class OpenGameClickListener implements View.OnClickListener
    {
        final MyGameActivityV2 activity;
        final GameInfo game;

        OpenGameClickListener(MyGameActivityV2 activity, GameInfo game)
        {
            this.activity = activity;
            this.game = game;
        }

        public void onClick(View view)
        {
            AppUtils.openApp(MyGameActivityV2.instance, game.getPackageName());
            ClickStats.onMyGameOpenClick(activity.context, game.getSoftData().getBaseInfo().getGameId());
        }
    }

    /**
     * The position is stored, but the message 5 it sends rebuilds the whole list anyway.
     */
    static class RemoveGameClickListener implements View.OnClickListener
    {
        final MyGameActivityV2 activity;
        final GameInfo game;
        final int position;

        RemoveGameClickListener(MyGameActivityV2 activity, GameInfo game, int position)
        {
            this.activity = activity;
            this.game = game;
            this.position = position;
        }

        public void onClick(View view)
        {
            // The list is reloaded and the click recorded only when the manager reports the
            // removal succeeded.
            if (activity.myGameManager.removeGame(activity.context, game)) {
                Message message = Message.obtain();
                message.what = 5;
                message.arg1 = position;
                activity.handler.sendMessage(message);
                ClickStats.onMyGameRemoveClick(activity.context, game.getSoftData().getBaseInfo().getGameId());
            }
        }
    }

    /**
     * Receives every result of MyGameManager.load() and turns it into handler messages, so no view
     * is touched here.
     */
    static class GameListCallback implements MyGameCallback
    {
        final MyGameActivityV2 activity;

        GameListCallback(MyGameActivityV2 activity)
        {
            this.activity = activity;
        }

        public void onResult(LoadState state, Object... args)
        {
            if (state == LoadState.SUCCESS) {
                // On success the recommendations are sent first, then message 5 if loaded games
                // exist, then message 13 if new games were found, and the handler runs them in
                // that order. Any other state sends 12.
                activity.handleGameList(activity.myGameManager.getRecommendGames());
                if (activity.myGameManager.getLoadedGames() != null) {
                    activity.handler.sendEmptyMessage(5);
                }
                MyGameManager manager = activity.myGameManager;
                if (MyGameManager.newGameList.size() > 0) {
                    activity.handler.sendEmptyMessage(13);
                }
            } else {
                activity.handler.sendEmptyMessage(12);
            }
        }
    }

    /**
     * Set on the authorize banner in initHeader. The banner hides in both branches, and the
     * dismiss and cancel listeners bring it back.
     */
    static class AuthorizeClickListener implements View.OnClickListener
    {
        final MyGameActivityV2 activity;

        AuthorizeClickListener(MyGameActivityV2 activity)
        {
            this.activity = activity;
        }

        public void onClick(View view)
        {
            if (MainActivity.instance == null){
                activity.hideAuthorizeLayout();
                return;
            }
            ClickStats.onAuthorizeLayoutClick(MyGameActivityV2.instance);
            try {
                // The three listeners handle dismiss, confirm and cancel; any exception from
                // showing the dialog is swallowed, so the banner still hides.
                DialogHelper.showAuthorizeDialog(activity, new AuthorizeDismissListener(this), new AuthorizeConfirmListener(this), new AuthorizeCancelListener(this));
            }catch (Exception e){
                // failures while showing the dialog are ignored
            }
            activity.hideAuthorizeLayout();
        }
    }

    /**
     * Acts only while a page instance exists.
     */
    static class AuthorizeDismissListener implements View.OnClickListener
    {
        final AuthorizeClickListener parent;

        AuthorizeDismissListener(AuthorizeClickListener parent)
        {
            this.parent = parent;
        }

        public void onClick(View view)
        {
            // Closed without an answer: the authorize banner comes back.
            if (MyGameActivityV2.instance != null)
                MyGameActivityV2.instance.showAuthorizeLayout();
        }
    }

    /**
     * Records a result of "1", stores that the user agreed and that the first prompt is done, then
     * starts MainActivity's authorize thread.
     */
    static class AuthorizeConfirmListener implements View.OnClickListener
    {
        final AuthorizeClickListener parent;

        AuthorizeConfirmListener(AuthorizeClickListener parent)
        {
            this.parent = parent;
        }

        public void onClick(View view)
        {
            ClickStats.onAuthorizeDialogResult(MyGameActivityV2.instance, "1");
            SharedPrefs.putBoolean("IS_USER_SURE_AUTHORIZE", true);
            SharedPrefs.putBoolean("IS_USER_FIRST_AUTHORIZE", false);
            MainActivity.instance.authorizeThread.start();
        }
    }

    /**
     * Records a result of "0" and marks the first prompt as done; while a page exists, it also
     * shows a toast and brings the banner back.
     */
    static class AuthorizeCancelListener implements View.OnClickListener
    {
        final AuthorizeClickListener parent;

        AuthorizeCancelListener(AuthorizeClickListener parent)
        {
            this.parent = parent;
        }

        public void onClick(View view)
        {
            ClickStats.onAuthorizeDialogResult(MyGameActivityV2.instance, "0");
            SharedPrefs.putBoolean("IS_USER_FIRST_AUTHORIZE", false);
            if (MyGameActivityV2.instance != null) {
                ToastUtils.show(MyGameActivityV2.instance, MyGameActivityV2.instance.getString(R.string.authorize_dialog_cancel_toast));
                MyGameActivityV2.instance.showAuthorizeLayout();
            }
        }
    }

    /**
     * Set on the no-network view; message 5 or 12 from GameListCallback later hides the loading
     * view again.
     */
    static class RetryClickListener implements View.OnClickListener
    {
        final MyGameActivityV2 activity;

        RetryClickListener(MyGameActivityV2 activity)
        {
            this.activity = activity;
        }

        public void onClick(View view)
        {
            // Retry: load the games again while the loading view shows.
            activity.noNetView.setVisibility(View.GONE);
            activity.loadingView.setVisibility(View.VISIBLE);
            activity.myGameManager.load();
        }
    }

    /**
     * Used by refreshUserHeader for the avatar; a null drawable leaves the default head image in
     * place.
     */
    static class UserIconCallback implements ImageLoadCallback
    {
        final MyGameActivityV2 activity;

        UserIconCallback(MyGameActivityV2 activity)
        {
            this.activity = activity;
        }

        public void onImageLoaded(Drawable drawable, ImageView imageView, String url)
        {
            if (drawable != null) {
                imageView.setImageDrawable(drawable);
            }
        }
    }
}
