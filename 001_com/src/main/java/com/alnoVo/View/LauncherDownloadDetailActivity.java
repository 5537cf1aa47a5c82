package com.alnoVo.View;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.protobuf.InvalidProtocolBufferException;
import com.protocol.model.CommentInfo;
import com.protocol.model.GameGifInfo;
import com.protocol.model.GameSoftObject;
import com.protocol.model.GetGameGiftResponse;
import com.protocol.model.ScreenshotInfo;
import com.alnoVo.DialogView.DialogHelper;
import com.alnoVo.DialogView.GotGameGifWindowActivity;
import com.alnoVo.DialogView.UserCommentLoginErrorWindowActivity;
import com.alnoVo.R;
import com.alnoVo.Utils.AppUtil;
import com.alnoVo.Utils.AppRecordHelper;
import com.alnoVo.Utils.GameLauncher;
import com.alnoVo.Utils.HashUtils;
import com.alnoVo.Utils.LoginStateHelper;
import com.alnoVo.Utils.NumberFormatUtils;
import com.alnoVo.Utils.ShareHelper;
import com.alnoVo.support.LengthLimitWatcher;
import com.alnoVo.Utils.VersionComparator;
import com.alnoVo.Utils.input.KeyboardUtils;
import com.alnoVo.Widget.ExDetailDownloadController;
import com.alnoVo.Widget.SectionList.AllPluginSectionListView;
import com.alnoVo.common.widget.PluginData;
import com.alnoVo.common.widget.XXPluginButton;
import com.alnoVo.Widget.ExListView.XListViewListener;
import com.alnoVo.Provider.AppInfoProvider;
import com.alnoVo.global.GameCacheHolder;
import com.alnoVo.DBHelper.DownloadTaskDao;
import com.alnoVo.DBHelper.UserPluginDao;
import com.alnoVo.download.DownloadManager;
import com.alnoVo.Model.AppInfo;
import com.alnoVo.Model.UserPlugin;
import com.alnoVo.Https.AsyncImageLoader;
import com.alnoVo.net.CommentRequester;
import com.alnoVo.net.DownloadTask;
import com.alnoVo.net.GiftRequester;
import com.alnoVo.Https.AsyncImageLoader.ImageCallback;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * This is the detail screen for one GameSoftObject read from the "message" extra. It has game,
 * assist, comment and gift tabs in one list, and load-more pages comments and gifts.
 */
public class LauncherDownloadDetailActivity extends Activity implements OnItemClickListener, XListViewListener {
    public static boolean isShowing = false;
    /**
     * These statics are shared by every instance and last after the screen closes. gameSoft and
     * the mark names hold the last game opened.
     */
    private static Activity hostActivity;
    public static GameSoftObject gameSoft;
    public static String pluginMarkName;
    public static String gameMarkName;
    public boolean hasUpdate = false;
    public boolean isGameDownloaded = false;
    public boolean isPluginInstalled = false;
    public boolean isReady = false;
    boolean isFromMyGame = false;
    boolean showBottomGame = true;
    public boolean isDetailReady = false;
    DownloadChangeReceiver downloadReceiver = null;
    boolean isInitialized = false;
    //评论
    String commentContent;
    boolean isIntroduceExpanded = false;
    boolean isPending = false;
    // tabs: 1 game, 2 assist, 3 comment, 4 gift
    int currentTab;
    ArrayList commentList;
    DetailListAdapter adapter;
    // request states: 100 idle, 102 loading more, 103 initial load, 104 sending a comment
    int commentState;
    ArrayList gifList = new ArrayList();
    AllPluginSectionListView listView;
    TextView assistTabText;
    TextView downloadAssistButton;
    LinearLayout loadingLayout;
    View gifView;
    View noTabView;
    View gameTabView;
    View commentTabView;
    View assistTabView;
    View bottomGameView;
    View bottomAssistView;
    View bottomCommentView;
    View gameHeaderView;
    View assistHeaderView;
    ExDetailDownloadController gameDownloadController;
    ExDetailDownloadController bottomDownloadController;
    LinearLayout commentNoConnectionView;
    LinearLayout commentNoDataView;
    ProgressBar commentLoadingBar;
    ProgressBar commentSendBar;
    EditText commentEdit;
    Context context;
    Bundle intentExtras;
    public UserPluginDao pluginManager;
    DownloadTaskDao downloadManager;
    ImageView gameIconView;
    TextView gameNameView;
    TextView gameVersionView;
    LinearLayout gameSizeLayout;
    TextView gameSizeView;

    RelativeLayout headGameTabLayout;
    TextView headGameTabText;
    ImageView headGameTabIcon;
    ImageView headGameTabTip;
    RelativeLayout headAssistTabLayout;
    TextView headAssistTabText;
    ImageView headAssistTabIcon;
    ImageView headAssistTabTip;
    RelativeLayout headCommentTabLayout;
    TextView headCommentTabText;
    ImageView headCommentTabIcon;
    RelativeLayout headGiftTabLayout;
    TextView headGiftTabText;
    ImageView headGiftTabIcon;

    RelativeLayout gameTabLayout;
    TextView gameTabText;
    ImageView gameTabIcon;
    ImageView gameTabTip;
    RelativeLayout assistTabLayout;
    ImageView assistTabIcon;
    ImageView assistTabTip;
    RelativeLayout commentTabLayout;
    TextView commentTabText;
    ImageView commentTabIcon;
    RelativeLayout giftTabLayout;
    TextView giftTabText;
    ImageView giftTabIcon;
    TextView gameTypeText;
    TextView gameLanguageText;
    TextView downloadNumText;
    //游戏详情
    TextView updateTimeText;
    TextView crackIntroduceText;
    TextView introduceText;
    TextView introduceMoreText;
    TextView updateStateText;
    RelativeLayout introduceLayout;
    ImageView introduceArrow;
    private com.alnoVo.adapter.GamePicAdapter picAdapter;
    private GridView gamePicsGrid;
    private View gamePicsLayout;
    private AsyncImageLoader imageLoader;
    private View commentView;

    //礼包
    boolean isGettingGift;
    int gifLoadState;
    View gifLoadingView, gifNoConnectionView, gifNoDataView;
    LinearLayout titleIndicator;
    /**
     * Any touch on the list hides the keyboard. Returning false lets the list still scroll and
     * take clicks.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            KeyboardUtils.hideSoftInput(LauncherDownloadDetailActivity.this);
            return false;
        }
    };
    /**
     * The handler is created with the activity on the main thread, so its results can change
     * views. The codes are 0 for success, and 1 and 1998 for failure.
     */
    Handler commentHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Every comment result hides both progress bars. Pull-to-load is turned back on only
            // when the comment tab is current, and the page check at the end may turn it off
            // again.
            commentLoadingBar.setVisibility(View.GONE);
            if (currentTab == 3) {
                listView.setPullLoadEnable(true);
            }
            commentSendBar.setVisibility(View.GONE);
            switch (msg.what) {
                case 0:
                    // After a successful send, the first page is reloaded (state 103) so the new
                    // comment appears. The state briefly passes through 100 but ends at 103.
                    if (commentState == 104) {
                        commentState = 100;
                        commentLoadingBar.setVisibility(View.VISIBLE);
                        commentState = 103;
                        loadCommentsDelayed();
                        // Comments arrive in pages of 30. A count that is not a multiple of 30
                        // means the last page was partial, so load-more is turned off. For
                        // example, 45 items leaves a remainder of 15, which disables it.
                        if (adapter.getCount() % 30 != 0) {
                            listView.setPullLoadEnable(false);
                        }
                        Toast.makeText(context, "评论成功", 200).show();
                        return;
                    } else {
                        // A success message with no data just returns to idle and changes no
                        // views.
                        if (msg.obj == null) {
                            commentState = 100;
                            return;
                        }
                        List<CommentInfo> data = (List<CommentInfo>) msg.obj;
                        if (commentState == 103) {
                            // An empty first page shows the no-data view and turns off paging. A
                            // later page that comes back empty is simply appended.
                            if (data.size() == 0) {
                                commentNoDataView.setVisibility(View.VISIBLE);
                                listView.setPullLoadEnable(false);
                                adapter.notifyDataSetChanged();
                                commentState = 100;
                                return;
                            }
                            adapter.setComments(data);
                            commentState = 100;
                        } else if (commentState == 102) {
                            adapter.addComments(data);
                            commentState = 100;
                        }
                        commentState = 100;
                    }
                    break;
                case 1:
                // What 1 and 1998 have in common here is that both are treated as failure. A
                // failed send restores the typed text. A failed load shows the retry view and
                // turns off load-more.
                case 1998:
                    if (commentState == 104) {
                        Toast.makeText(context, "评论失败", 200).show();
                        commentEdit.setText(commentContent);
                        commentState = 100;
                    } else {
                        commentNoConnectionView.setVisibility(View.VISIBLE);
                        listView.setPullLoadEnable(false);
                        if (commentState != 102) {
                            commentList.clear();
                        }
                        adapter.notifyDataSetChanged();
                        commentState = 100;
                    }
            }
            if (currentTab == 3) {
                // On the comment tab, pull-to-load stays on only when the list holds whole pages.
                // For example, 60 comments keeps it on, while 0 or 61 comments turns it off. This
                // runs after every message, so it can undo the enable done at the top.
                if (commentList.size() == 0
                        || commentList.size() % 30 != 0)
                    listView.setPullLoadEnable(false);
            }
        }
    };
    /**
     * Gift results arrive here. 0 with a collection is success, and a null collection or any other
     * code counts as no connection.
     */
    Handler gifHandler = new Handler() {
        public void handleMessage(Message msg) {
            gifLoadingView.setVisibility(View.GONE);
            gifNoDataView.setVisibility(View.GONE);
            gifNoConnectionView.setVisibility(View.GONE);
            if (currentTab == 4) {
                listView.setPullLoadEnable(true);
            }
            switch (msg.what) {
                case 0:
                    Collection gifs = (Collection) msg.obj;
                    if (gifs != null) {
                        // An initial load (103) replaces the list, and any other state appends.
                        // After this the state is always reset to 100 below.
                        if (gifLoadState == 103) {
                            gifList.clear();
                        }
                        gifList.addAll(gifs);
                        adapter.notifyDataSetChanged();
                        if (gifList.size() == 0
                        ) {
                            gifNoDataView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (gifList.size() == 0
                        ) {
                            gifNoConnectionView.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                default:
                    if (gifList.size() == 0
                    ) {
                        gifNoConnectionView.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            // The state is reset to 100 whatever the outcome, so the next load-more or retry is
            // not blocked.
            gifLoadState = 100;
            if (currentTab == 4) {
                if (gifList.size() == 0
                        || gifList.size() % 30 != 0)
                    listView.setPullLoadEnable(false);
            }
        }
    };
    /**
     * These are UI actions passed through a handler. 102 is the assist button, 105 is share and
     * 106 is the game download button.
     */
    Handler downloadHandler = new Handler() {
        private long lastClickTime;

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102: // download assist clicked
                    headAssistTabTip.setVisibility(View.INVISIBLE);
                    assistTabTip.setVisibility(View.INVISIBLE);
                    // The assist button's current label picks the action. install_click starts the
                    // queued plugin task, installed_assist does nothing, and any other label
                    // downloads the plugin.
                    if (downloadAssistButton.getText().toString()
                            .equals(getResources().getString(R.string.install_click))) {
                        DownloadManager.startTask(pluginMarkName);
                    } else if (downloadAssistButton.getText().toString().equals(getResources().getString(R.string.installed_assist))) {

                    } else {
                        // The plugin is downloaded only when the game is installed or the screen
                        // was opened from the user's game list. Otherwise a dialog asks for the
                        // game first.
                        if (AppUtil.isInstalled(context, gameSoft.getGameInfo().getBaseInfo().getPackageName())
                                || isFromMyGame) {

                            if (gameSoft.getPluginInfo().getBaseInfo().getFileInfo() == null) {
                                Toast.makeText(context, R.string.address_erroe, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (gameSoft.getPluginInfo().getBaseInfo().getFileInfo().getUrl().length() == 0) {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.address_erroe), Toast.LENGTH_LONG).show();
                                return;
                            }
                            // 先将之前的任务删除
                            if (downloadManager.find(pluginMarkName) != null) {
                                downloadManager.delete(pluginMarkName);
                            }
                            AppRecordHelper.removeRecord(context, gameSoft.getPluginInfo().getBaseInfo().getName());
                            File file = new File(xxApplication.downloadDir + pluginMarkName + ".zip");
                            if (file.exists()) {
                                file.delete();
                            }
                            DownloadManager.addTask(pluginMarkName, new DownloadTask(getApplicationContext(), gameSoft.getPluginInfo()));
                            DownloadManager.startTask(pluginMarkName);
                            // The assist button stays unclickable until onPluginSwitched runs.
                            showLoading();
                        } else {
                            // The "install game" button is offered only while the game download is
                            // not started, paused or finished. During other states the dialog is
                            // information only.
                            if (gameDownloadController.downloadState == DownloadState.UNDOWNLOAD
                                    || gameDownloadController.downloadState == DownloadState.STOPING
                                    || gameDownloadController.downloadState == DownloadState.DOWNLOADFINISH) {

                                DialogHelper.showDialog(context,
                                        "请先安装游戏后再安装辅助",
                                        "安装游戏",
                                        "取消",
                                        new OnClickListener() {
                                            public void onClick(View v) {
                                                downloadHandler
                                                        .sendEmptyMessage(106);
                                            }
                                        }, null);
                            } else {
                                DialogHelper.showDialog(context,
                                        "请先安装游戏后再安装辅助", "我知道了", "取消", null, null);
                            }

                        }
                    }
                    break;
                case 105: // share clicked
                    ShareHelper.share(context);
                    break;
                case 106: // download game clicked
                    // Taps less than 1000 ms apart are ignored, and a rejected tap still moves
                    // lastClickTime forward, so steady tapping keeps the window open. Taps at 0,
                    // 800 and 1600 ms run only the first, because 1600 - 800 is under 1000.
                    long currentTime = System.currentTimeMillis();
                    if ((currentTime - lastClickTime) < 1000) {
                        lastClickTime = currentTime;
                        return;
                    }
                    lastClickTime = currentTime;
                    headGameTabTip.setVisibility(View.INVISIBLE);
                    gameTabTip.setVisibility(View.INVISIBLE);
                    // A paused download resumes, and a running one pauses. The queue is touched
                    // only when it holds a task under gameMarkName.
                    if (gameDownloadController.downloadState == DownloadState.STOPING) {
                        gameDownloadController.setDownloadState(DownloadState.DOWNLOADING);
                        bottomDownloadController.setDownloadState(DownloadState.DOWNLOADING);
                        if (DownloadManager.getTask(gameMarkName) != null) {
                            DownloadManager.startTask(gameMarkName);
                        }
                    } else if (gameDownloadController.downloadState == DownloadState.DOWNLOADFINISH) {
                        if (DownloadManager.getTask(gameMarkName) != null) {
                            DownloadManager.getTask(gameMarkName).start();
                        }
                    } else if (gameDownloadController.downloadState == DownloadState.DOWNLOADING) {
                        gameDownloadController.setDownloadState(DownloadState.STOPING);
                        if (DownloadManager.getTask(gameMarkName) != null) {
                            DownloadManager.pauseTask(gameMarkName);
                        }
                    } else if (gameDownloadController.downloadState == DownloadState.INSTALLED) {
                        GameLauncher.launch(
                                gameSoft.getPackageName(),
                                context, gameSoft.getGameInfo().getBaseInfo().getName());
                    } else {
                        if (gameSoft.getGameInfo().getBaseInfo().getFileInfo() == null) {
                            Toast.makeText(context, R.string.address_erroe, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (gameSoft.getGameInfo().getBaseInfo().getFileInfo().getUrl().length() == 0) {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.address_erroe), Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (isGameDownloaded) {

                        }
                        // A stored task record for this game blocks a second download, and the
                        // user sees a toast.
                        if (downloadManager.find(gameMarkName) != null) {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.task_exist), Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Both controllers switch to DOWNLOADING before the task is recorded,
                        // queued and started under gameMarkName.
                        gameDownloadController.setDownloadState(DownloadState.DOWNLOADING);
                        bottomDownloadController.setDownloadState(DownloadState.DOWNLOADING);
                        downloadManager.add(gameMarkName, gameSoft.getGameInfo());
                        DownloadManager.addTask(gameMarkName, new DownloadTask(
                                getApplicationContext(), gameSoft.getGameInfo()));
                        DownloadManager.startTask(gameMarkName);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_downloaddetail_new);
        titleIndicator = (LinearLayout) findViewById(com.alnoVo.R.id.title_indictor2);
        listView = (AllPluginSectionListView) findViewById(R.id.detail_list);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(false);
        listView.setFooterDividersEnabled(false);
        listView.setOnItemClickListener(this);
        listView.setOnTouchListener(touchListener);
        // The order here matters. initState sets context, the DAOs and the adapter that everything
        // after uses. initBottomViews must run before loadGameInfo, which sets texts and listeners
        // on the bottom controller and assist button. initTabButtons must run before initHeadTabs,
        // whose switchTab calls and tab hiding touch the bar views.
        initState();
        initBottomViews();
        listView.setAdapter(adapter);
        // commentList must exist before initHeadTabs, because switchTab reads it.
        commentList = new ArrayList();
        initTabButtons();
        loadGameInfo();
        initHeadTabs();
        initGameTab();
        initAssistTab();
        initCommentTab();
        initGifTab();
        refreshDownloadState();
        // initHeadTabs has already run by here and may have nulled assistHeaderView when there is
        // no tab to show. In that case only the game header is added.
        if (gameHeaderView != null) {
            listView.addHeaderView(gameHeaderView);
        }
        if (assistHeaderView != null) {
            listView.addHeaderView(assistHeaderView);

        }

        listView.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Counts are stored on the list only while it has more items than fit on screen.
                if (visibleItemCount < totalItemCount) {
                    listView.totalItemCount = totalItemCount;
                    listView.visibleItemCount = visibleItemCount;
                }
                // The pinned tab bar appears once item 2 or later is first on screen and hides
                // again at 1 or earlier.
                if (firstVisibleItem >= 2 && titleIndicator.getVisibility() != View.VISIBLE) {
                    titleIndicator.setVisibility(View.VISIBLE);
                } else if (firstVisibleItem <= 1 && titleIndicator.getVisibility() == View.VISIBLE) {
                    titleIndicator.setVisibility(View.GONE);
                }
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 341: {
                    try {
                        // The gift detail screen returns an updated GameGifInfo, which replaces
                        // the entry with the same id. If no id matches, the list is unchanged.
                        GameGifInfo gifInfo = GameGifInfo.parseFrom(data.getByteArrayExtra(
                                "GameGifInfo"));
                        for (int i = 0; i < gifList.size(); i++)
                            if (((GameGifInfo) gifList.get(i)).getId() == gifInfo.getId()) {
                                gifList.set(i, gifInfo);
                                break;
                            }
                        adapter.notifyDataSetChanged();
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                // This result reloads the gift list from the start.
                case 342: {
                    gifLoadState = 103;
                    loadGifs();
                    break;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list and download progress are refreshed whenever the screen comes back.
        adapter.notifyDataSetChanged();
        refreshDownloadState();
        //隐藏软键盘
        if (!LoginStateHelper.isLoggedIn() && commentEdit != null) {
            commentEdit.setInputType(InputType.TYPE_NULL);
        } else {
            commentEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            commentEdit.setFocusable(true);
            commentEdit.setFocusableInTouchMode(true);
        }
    }

    private void initBottomViews() {
        downloadAssistButton = (TextView) findViewById(R.id.downloadAssist_button);
        noTabView = findViewById(R.id.no_tab);
        bottomAssistView = findViewById(R.id.bottom_assist);
        bottomCommentView = findViewById(R.id.bottom_comment);
        bottomGameView = findViewById(R.id.bottom_game);
        loadingLayout = (LinearLayout) findViewById(R.id.loading);
        bottomDownloadController = (ExDetailDownloadController) findViewById(R.id.download_game_controller);
        bottomDownloadController.setIsSimpleMode(false);
        downloadAssistButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                downloadHandler.sendEmptyMessage(102);

            }
        });
        findViewById(R.id.back).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.share).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                downloadHandler.sendEmptyMessage(105);
            }
        });
    }

    private void initGameTab() {
        gameTabView = View.inflate(context, R.layout.view_detail_tab_game_old, null);
        gameTypeText = (TextView) gameTabView.findViewById(R.id.game_type);
        gameTypeText.setText(gameSoft.getGameInfo().getCategory());
        downloadNumText = (TextView) gameTabView.findViewById(R.id.download_num);
        introduceText = (TextView) gameTabView.findViewById(R.id.introduce_text);
        introduceMoreText = (TextView) gameTabView.findViewById(R.id.introduce_more);
        updateTimeText = (TextView) gameTabView.findViewById(R.id.update_time);
        gameLanguageText = (TextView) gameTabView.findViewById(R.id.game_language);
        crackIntroduceText = (TextView) gameTabView.findViewById(R.id.crackgame_introduce_text);
        updateStateText = (TextView) gameTabView.findViewById(R.id.updatestate_text);
        introduceLayout = (RelativeLayout) gameTabView.findViewById(R.id.game_introduce_elastic_layout);
        introduceArrow = (ImageView) gameTabView.findViewById(R.id.game_introduce_elastic_arrow);
        introduceText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The full introduction is shown once, and there is no way to collapse it again.
                if (!isIntroduceExpanded) {
                    introduceText.setText(gameSoft.getGameInfo().getIntroduction());
                    introduceMoreText.setVisibility(View.GONE);
                    isIntroduceExpanded = true;
                }
            }
        });
        // A language of 0 shows Chinese, and any other value shows English.
        gameLanguageText.setText(
                gameSoft.getGameInfo().getBaseInfo().getLanguage() == 0 ?
                        "中文" : "英文");
        // The server time is in seconds. The long literal makes the product long before Date gets
        // milliseconds.
        updateTimeText.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(gameSoft.getGameInfo().getBaseInfo().getUpdateTime() * 1000L)));
        downloadNumText.setText(NumberFormatUtils.formatCount(gameSoft.getGameInfo().getDownloadCount()));
        updateStateText.setText(gameSoft.getGameInfo().getUpdateDescription());
        introduceText.setText(gameSoft.getGameInfo().getIntroduction());
        introduceText.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The listener is removed before setText below, so shortening the text does not
                // run this truncation again on the next layout pass.
                introduceText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (introduceText.getLineCount() > 5) {
                    // This estimates characters per line from the full laid-out text, then keeps
                    // about five lines' worth minus two for the ellipsis. For example, 600
                    // characters over 10 lines gives 60 per line, so the first 298 characters are
                    // kept and "..." is added.
                    int perLineLength = introduceText.getText().length() / introduceText.getLineCount();
                    introduceText.setText(introduceText.getText().subSequence(0, perLineLength * 5 - 2).toString() + "...");
                    introduceMoreText.setVisibility(View.VISIBLE);
                } else {
                    introduceLayout.setVisibility(View.GONE);
                }
            }
        });

        //游戏截图
        gamePicsLayout = gameTabView.findViewById(R.id.layout_game_pics);
        gamePicsGrid = (GridView) gameTabView.findViewById(R.id.gv_game_pics);
        // With no screenshots, the whole section is hidden.
        if (gameSoft.getGameInfo().getScreenshotCount() == 0) {
            gamePicsLayout.setVisibility(View.GONE);
        } else {
            // The URLs are kept in list order, so a grid position indexes the same shot in the
            // viewer.
            final String[] picUrls = new String[gameSoft.getGameInfo().getScreenshotCount()];
            int index = 0;
            for (ScreenshotInfo picInfo : gameSoft.getGameInfo().getScreenshotList()) {
                picUrls[index++] = picInfo.getUrl();
            }
            picAdapter = new com.alnoVo.adapter.GamePicAdapter(context, picUrls);
            gamePicsGrid.setAdapter(picAdapter);

            // Each screenshot gets 215 dp, and 0.5 is added so the cast rounds to the nearest
            // pixel. For example, 3 shots at density 2.0 give 215 * 2.0 * 3 = 1290 px. The grid is
            // given that exact width with one column per shot, so every screenshot sits in a
            // single row.
            int width = (int) (215 * (getResources().getDisplayMetrics().density) * picUrls.length + 0.5);
            LayoutParams layoutParams = new LayoutParams(width,
                    LayoutParams.WRAP_CONTENT);
            gamePicsGrid.setLayoutParams(layoutParams);
            gamePicsGrid.setStretchMode(GridView.NO_STRETCH);
            gamePicsGrid.setNumColumns(picUrls.length);
            gamePicsGrid.setHorizontalSpacing(
                    (int) (15 * (getResources().getDisplayMetrics().density)));

            gamePicsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView adapterView, View view, int i, long l) {
                    Intent intent = new Intent(context, PicGetOnlineViewpagerActivity.class);
                    intent.putExtra("urls", picUrls).putExtra("position", i);
                    startActivity(intent);

                }
            });
        }

    }

    private void initAssistTab() {
        assistTabView = View.inflate(context, R.layout.view_detail_tab_assist, null);
        ((TextView) assistTabView.findViewById(R.id.plugin_version)).setText(gameSoft.getPluginInfo().getBaseInfo().getVersionName());
        TextView pluginSize = ((TextView) assistTabView.findViewById(R.id.plugin_size));
        // to MB
        String temp = String.valueOf(gameSoft.getPluginInfo().getBaseInfo().getFileInfo().getSize() / 1E06);
        temp = temp.substring(0, temp.indexOf(".") + 2);
        // A non-zero size that truncates to "0.0" is shown as "0.1", so a small plugin never reads
        // as zero. For example, 50,000 bytes gives "0.05", which truncates to "0.0" and is then
        // shown as "0.1".
        if (temp.equals("0.0") && gameSoft.getPluginInfo().getBaseInfo().getFileInfo().getSize() != 0) {
            temp = "0.1";
        }
        pluginSize.setText(temp + "M");
        ((TextView) assistTabView.findViewById(R.id.adapte_game_version)).setText(gameSoft.getPluginInfo().getBaseInfo().getAdaptedGameVersion());
        ((TextView) assistTabView.findViewById(R.id.update_time)).setText(
                new SimpleDateFormat("yyyy-MM-dd").format(new Date(gameSoft.getPluginInfo().getBaseInfo().getUpdateTime() * 1000L)));
        ((TextView) assistTabView.findViewById(R.id.introduce_text)).setText(gameSoft.getPluginInfo().getIntroduction());
        ((TextView) assistTabView.findViewById(R.id.updatestate_text)).setText(gameSoft.getPluginInfo().getUpdateDescription());
        // The assist's install button; with the game on the device, a tap starts the assist over it.
        ((XXPluginButton) assistTabView.findViewById(R.id.plugin_button))
                .setLaunchAfterInstall(AppUtil.isInstalled(context, gameSoft.getGameInfo().getBaseInfo().getPackageName()))
                .setData(new PluginData(com.proto.model.PluginInfo.newBuilder().setId(gameSoft.getPluginInfo().getUid())
                        .setVersion(gameSoft.getPluginInfo().getBaseInfo().getVersionName())
                        .setUrl(gameSoft.getPluginInfo().getBaseInfo().getFileInfo().getUrl()).build()));
    }

    private void initCommentTab() {
        imageLoader = new AsyncImageLoader();
        commentView = View.inflate(this, R.layout.view_detail_comment_fragment, null);
        commentNoConnectionView = (LinearLayout) commentView.findViewById(R.id.no_connection);
        commentNoConnectionView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                commentState = 103;
                commentNoConnectionView.setVisibility(View.GONE);
                commentLoadingBar.setVisibility(View.VISIBLE);

                loadCommentsDelayed();
            }
        });
        commentNoDataView = (LinearLayout) commentView.findViewById(R.id.no_data);
        commentLoadingBar = (ProgressBar) commentView.findViewById(R.id.pb_loading);
        commentEdit = (EditText) findViewById(R.id.et_comment);
        // The watcher is given a limit of 500 characters.
        commentEdit.addTextChangedListener(new LengthLimitWatcher(commentEdit,
                500));
        // This uses the same id as commentLoadingBar but searches the activity layout, not
        // commentView.
        commentSendBar = (ProgressBar) findViewById(R.id.pb_loading);
        findViewById(R.id.btn_send_comment).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A comment is sent only while the comment state is idle (100). 104 means a send
                // is in flight, and any other value means a load is running.
                if (commentState == 100) {
                    if (LoginStateHelper.isLoggedIn()) {
                        // The text is kept in commentContent before the field is cleared, so a
                        // failed send can put it back (case 1 and 1998 of commentHandler).
                        commentContent = commentEdit.getText().toString();
                        if (!commentContent.trim().equals("")) {
                            // 提交评论
                            commentState = 104;
                            commentEdit.setText("");

                            commentEdit.clearFocus();
                            KeyboardUtils.hideSoftInput(LauncherDownloadDetailActivity.this);
                            commentSendBar.setVisibility(View.VISIBLE);
                            // Comments are sent with a score of 0 and the device model.
                            CommentInfo request = CommentInfo
                                    .newBuilder().setContent(commentContent)
                                    .setScore(0).setGameId(gameSoft.getGameInfo().getUid())
                                    .setDevice(Build.MODEL)
                                    .build();
                            CommentRequester.getInstance().sendComment(commentHandler, request,
                                    gameSoft.getGameInfo().getBaseInfo().getName(), null);
                        } else {
                            Toast.makeText(context, "评论内容不能为空", 200).show();
                        }
                    } else {
                        Intent intent = new Intent(LauncherDownloadDetailActivity.this, UserCommentLoginErrorWindowActivity.class);
                        startActivity(intent);
                    }
                } else if (commentState == 104) {
                    Toast.makeText(context, "正在发送..", 200).show();
                } else {
                    Toast.makeText(context, "正在加载内容", 200).show();
                }

            }
        });
        commentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!LoginStateHelper.isLoggedIn()) {
                        Intent intent = new Intent(LauncherDownloadDetailActivity.this, UserCommentLoginErrorWindowActivity.class);
                        startActivity(intent);
                    } else {
                        commentEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                    }
                }
            }
        });
        commentEdit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!LoginStateHelper.isLoggedIn()) {
                    Intent intent = new Intent(LauncherDownloadDetailActivity.this, UserCommentLoginErrorWindowActivity.class);
                    startActivity(intent);
                }
            }
        });
        commentTabView = commentView;
        commentState = 103;
        loadCommentsDelayed();
    }

    /**
     * This fetches the first comment page, starting from id 0 with 30 per page, 500 ms later. Any
     * exception from the request is dropped.
     */
    final void loadCommentsDelayed() {
        commentHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    CommentRequester.getInstance().loadComments(commentHandler,
                            gameSoft.getGameInfo().getBaseInfo().getName(),
                            gameSoft.getGameInfo().getUid(), 0,
                            30, 1);
                } catch (Exception e) {
                }
            }
        }, 500);
    }

    /**
     * The default icon shows until a drawable is available. The callback replaces it only with a
     * non-null drawable.
     */
    final void loadImage(final ImageView image, String url) {
        Drawable logo = imageLoader.loadDrawable(url, image, new ImageCallback() {

            @Override
            public void imageLoaded(Drawable imageDrawable, ImageView mImageView,
                          String mImageUrl) {
                if (imageDrawable != null)
                    mImageView.setBackgroundDrawable(imageDrawable);
            }
        });
        if (logo != null)
            image.setBackgroundDrawable(logo);
        else
            image.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_logo_default));
    }

    @Override
    public void onRefresh() {
        // do nothing
    }

    @Override
    public void onLoadMore() {
        // If the current tab's load is busy, the footer is just stopped.
        if ((currentTab == 3 && commentState != 100)
                || (currentTab == 4 && gifLoadState != 100)) {
            listView.stopLoadMore();
        } else {
            // The next page is requested only when the adapter holds a whole number of 30-item
            // pages. Otherwise the "no more" toast is shown and the footer is stopped.
            if (adapter.getCount() % 30 == 0) {
                if (currentTab == 3) {
                    commentState = 102;
                    commentHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            CommentRequester.getInstance().loadComments(commentHandler,
                                    gameSoft.getGameInfo().getBaseInfo().getName(),
                                    gameSoft.getGameInfo().getUid(),
                                    ((CommentInfo) commentList
                                            .get(commentList.size() - 1))
                                            .getId(),
                                    30,
                                    1);
                        }
                    }, 500);
                } else if (currentTab == 4) {
                    gifLoadState = 102;
                    loadGifs();
                }
            } else {
                Toast.makeText(context, "没有更多了", Toast.LENGTH_SHORT).show();
                finishLoading();
            }
        }
    }

    /**
     * Only the comment state is reset here. The gift state is reset by gifHandler.
     */
    public void finishLoading() {
        listView.stopLoadMore();
        commentState = 100;
    }

    /**
     * The first gift page is requested as soon as the screen is built, before the gift tab is
     * opened.
     */
    private void initGifTab() {
        isGettingGift = false;
        gifView = View.inflate(this, R.layout.fragment_game_gif, null);
        gifNoConnectionView = gifView.findViewById(R.id.no_connection);
        gifNoConnectionView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                gifLoadState = 103;
                gifNoConnectionView.setVisibility(View.GONE);
                gifLoadingView.setVisibility(View.VISIBLE);
                loadGifs();
            }
        });
        gifNoDataView = gifView.findViewById(R.id.no_data);
        gifLoadingView = gifView.findViewById(R.id.pb_loading);
        gifLoadState = 103;
        loadGifs();
    }

    /**
     * The loading view is shown and the empty and retry views are hidden before the delayed
     * request. Results arrive in gifHandler.
     */
    final void loadGifs() {
        gifLoadingView.setVisibility(View.VISIBLE);
        gifNoDataView.setVisibility(View.GONE);
        gifNoConnectionView.setVisibility(View.GONE);
        gifHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // When loading more (102), the request continues after the id of the last gift
                // held. A fresh load (103) starts from 0.
                int preLastId = -1;
                if (gifLoadState == 102)
                    preLastId = ((GameGifInfo) gifList.get(
                            gifList.size() - 1)).getId();
                else
                    preLastId = 0;
                // The page size of 30 matches the "% 30" checks that decide whether more can be
                // loaded.
                GiftRequester.loadGifts(context,
                        gameSoft.getPackageName(),
                        preLastId,
                        30,
                        1,
                        gifHandler);
            }
        }, 500);
    }

    private void initTabButtons() {
        gameTabLayout = (RelativeLayout) findViewById(R.id.game_detail_layout);
        gameTabText = (TextView) findViewById(R.id.game_detail);
        gameTabIcon = (ImageView) findViewById(R.id.game_detail_tab);
        gameTabTip = (ImageView) findViewById(R.id.game_detail_tab_tip);
        assistTabLayout = (RelativeLayout) findViewById(R.id.assist_detail_layout);
        assistTabText = (TextView) findViewById(R.id.assist_detail);
        assistTabIcon = (ImageView) findViewById(R.id.assist_detail_tab);
        assistTabTip = (ImageView) findViewById(R.id.assist_detail_tab_tip);
        commentTabLayout = (RelativeLayout) findViewById(R.id.comment_detail_layout);
        commentTabText = (TextView) findViewById(R.id.comment_detail);
        commentTabIcon = (ImageView) findViewById(R.id.comment_detail_tab);
        giftTabLayout = (RelativeLayout) findViewById(R.id.gift_detail_layout);
        giftTabText = (TextView) findViewById(R.id.gift_detail);
        giftTabIcon = (ImageView) findViewById(R.id.gift_detail_tab);
        // Tab1按钮，游戏信息
        gameTabText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                switchTab(1);
            }
        });
        // Tab2按钮，辅助信息
        assistTabText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                switchTab(2);
            }
        });
        // Tab3按钮，评论
        commentTabText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                switchTab(3);
            }
        });
        // Tab4按钮，礼包
        giftTabText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                switchTab(4);
            }
        });

    }

    private void initState() {
        hostActivity = this;
        context = this;
        isShowing = true;
        intentExtras = getIntent().getExtras();
        pluginManager = new UserPluginDao(context);
        downloadManager = new DownloadTaskDao(context);
        adapter = new DetailListAdapter(this);
    }

    /**
     * This keeps the header tab row and the pinned tab bar showing the same selection, and shows
     * only the bottom bar that belongs to the tab.
     */
    private void switchTab(int pageId) {
        currentTab = pageId;
        // Pull-to-load is always turned off first. Only the comment and gift tabs turn it back on,
        // and only when they hold whole 30-item pages.
        listView.setPullLoadEnable(false);
        KeyboardUtils.hideSoftInput(this);

        switch (pageId) {
            case 1:
                headGameTabText.setSelected(true);
                headGameTabIcon.setVisibility(View.VISIBLE);
                headAssistTabText.setSelected(false);
                headAssistTabIcon.setVisibility(View.INVISIBLE);
                headCommentTabText.setSelected(false);
                headCommentTabIcon.setVisibility(View.INVISIBLE);
                headGiftTabText.setSelected(false);
                headGiftTabIcon.setVisibility(View.INVISIBLE);
                gameTabText.setSelected(true);
                gameTabIcon.setVisibility(View.VISIBLE);
                assistTabText.setSelected(false);
                assistTabIcon.setVisibility(View.INVISIBLE);
                commentTabText.setSelected(false);
                commentTabIcon.setVisibility(View.INVISIBLE);
                giftTabText.setSelected(false);
                giftTabIcon.setVisibility(View.INVISIBLE);
                if (showBottomGame)
                    bottomGameView.setVisibility(View.VISIBLE);
                bottomAssistView.setVisibility(View.GONE);
                bottomCommentView.setVisibility(View.GONE);

                listView.setPullLoadEnable(false);
                // On the game tab, the download controls and bottom bar are hidden when the game
                // is neither installed nor downloadable.
                if (!AppUtil.isInstalled(context, gameSoft.getPackageName())
                        && gameSoft.getGameInfo().getBaseInfo().getFileInfo().getUrl().length() == 0) {
                    gameDownloadController.setVisibility(View.GONE);
                    bottomDownloadController.setVisibility(View.GONE);
                    bottomGameView.setVisibility(View.GONE);
                }
                break;
            case 2:
                headGameTabText.setSelected(false);
                headGameTabIcon.setVisibility(View.INVISIBLE);
                headAssistTabText.setSelected(true);
                headAssistTabIcon.setVisibility(View.VISIBLE);
                headCommentTabText.setSelected(false);
                headCommentTabIcon.setVisibility(View.INVISIBLE);
                headGiftTabText.setSelected(false);
                headGiftTabIcon.setVisibility(View.INVISIBLE);

                gameTabText.setSelected(false);
                gameTabIcon.setVisibility(View.INVISIBLE);
                assistTabText.setSelected(true);
                assistTabIcon.setVisibility(View.VISIBLE);
                commentTabText.setSelected(false);
                commentTabIcon.setVisibility(View.INVISIBLE);
                giftTabText.setSelected(false);
                giftTabIcon.setVisibility(View.INVISIBLE);

                bottomGameView.setVisibility(View.GONE);
                bottomAssistView.setVisibility(View.VISIBLE);
                bottomCommentView.setVisibility(View.GONE);

                listView.setPullLoadEnable(false);
                break;
            case 3:
                headGameTabText.setSelected(false);
                headGameTabIcon.setVisibility(View.INVISIBLE);
                headAssistTabText.setSelected(false);
                headAssistTabIcon.setVisibility(View.INVISIBLE);
                headCommentTabText.setSelected(true);
                headCommentTabIcon.setVisibility(View.VISIBLE);
                headGiftTabText.setSelected(false);
                headGiftTabIcon.setVisibility(View.INVISIBLE);

                gameTabText.setSelected(false);
                gameTabIcon.setVisibility(View.INVISIBLE);
                assistTabText.setSelected(false);
                assistTabIcon.setVisibility(View.INVISIBLE);
                commentTabText.setSelected(true);
                commentTabIcon.setVisibility(View.VISIBLE);
                giftTabText.setSelected(false);
                giftTabIcon.setVisibility(View.INVISIBLE);

                bottomGameView.setVisibility(View.GONE);
                bottomAssistView.setVisibility(View.GONE);
                bottomCommentView.setVisibility(View.VISIBLE);

                if (commentList.size() == 0
                        || commentList.size() % 30 != 0) {
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                }
                break;
            case 4:
                headGameTabText.setSelected(false);
                headGameTabIcon.setVisibility(View.INVISIBLE);
                headAssistTabText.setSelected(false);
                headAssistTabIcon.setVisibility(View.INVISIBLE);
                headCommentTabText.setSelected(false);
                headCommentTabIcon.setVisibility(View.INVISIBLE);
                headGiftTabText.setSelected(true);
                headGiftTabIcon.setVisibility(View.VISIBLE);

                gameTabText.setSelected(false);
                gameTabIcon.setVisibility(View.INVISIBLE);
                assistTabText.setSelected(false);
                assistTabIcon.setVisibility(View.INVISIBLE);
                commentTabText.setSelected(false);
                commentTabIcon.setVisibility(View.INVISIBLE);
                giftTabText.setSelected(true);
                giftTabIcon.setVisibility(View.VISIBLE);

                bottomGameView.setVisibility(View.GONE);
                bottomAssistView.setVisibility(View.GONE);
                bottomCommentView.setVisibility(View.GONE);

                if (gifList.size() == 0
                        || gifList.size() % 30 != 0)
                    listView.setPullLoadEnable(false);
                else
                    listView.setPullLoadEnable(true);
                break;
        }
        // The list is redrawn after currentTab changes.
        adapter.notifyDataSetChanged();
    }


    private void initHeadTabs() {
        // The header tab row exists only when the intent had extras, and switchTab relies on these
        // views.
        if (intentExtras != null) {
            assistHeaderView = View.inflate(context, R.layout.view_downloaddetail_head2, null);
            headGameTabLayout = (RelativeLayout) assistHeaderView.findViewById(R.id.game_detail_layout);
            headGameTabText = (TextView) assistHeaderView.findViewById(R.id.game_detail);
            headGameTabIcon = (ImageView) assistHeaderView.findViewById(R.id.game_detail_tab);
            headGameTabTip = (ImageView) assistHeaderView.findViewById(R.id.game_detail_tab_tip);
            headAssistTabLayout = (RelativeLayout) assistHeaderView.findViewById(R.id.assist_detail_layout);
            headAssistTabText = (TextView) assistHeaderView.findViewById(R.id.assist_detail);
            headAssistTabIcon = (ImageView) assistHeaderView.findViewById(R.id.assist_detail_tab);
            headAssistTabTip = (ImageView) assistHeaderView.findViewById(R.id.assist_detail_tab_tip);
            headCommentTabLayout = (RelativeLayout) assistHeaderView.findViewById(R.id.comment_detail_layout);
            headCommentTabText = (TextView) assistHeaderView.findViewById(R.id.comment_detail);
            headCommentTabIcon = (ImageView) assistHeaderView.findViewById(R.id.comment_detail_tab);
            headGiftTabLayout = (RelativeLayout) assistHeaderView.findViewById(R.id.gift_detail_layout);
            headGiftTabText = (TextView) assistHeaderView.findViewById(R.id.gift_detail);
            headGiftTabIcon = (ImageView) assistHeaderView.findViewById(R.id.gift_detail_tab);
            // Header tips are set only when the screen was opened from the user's game list.
            // isFromMyGame is read in loadGameInfo, which runs first. Any exception here leaves
            // the tips as laid out.
            try {
                if (isFromMyGame) {
                    if (GameCacheHolder.gameUpdates.containsKey(gameSoft.getPackageName())) {
                        headGameTabTip.setVisibility(View.VISIBLE);
                        gameTabTip.setVisibility(View.VISIBLE);
                    } else {
                        headGameTabTip.setVisibility(View.GONE);
                        gameTabTip.setVisibility(View.GONE);
                    }
                    if (GameCacheHolder.pluginUpdates.containsKey(gameSoft.getPluginInfo().getUid())) {
                        headAssistTabTip.setVisibility(View.VISIBLE);
                        assistTabTip.setVisibility(View.VISIBLE);
                    } else {
                        if (isPluginInstalled) {
                            headAssistTabTip.setVisibility(View.GONE);
                            assistTabTip.setVisibility(View.GONE);
                        } else {
                            headAssistTabTip.setVisibility(View.VISIBLE);
                            assistTabTip.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } catch (Exception e) {
            }
            headGameTabText.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    switchTab(1);
                    headGameTabTip.setVisibility(View.INVISIBLE);
                    gameTabTip.setVisibility(View.INVISIBLE);
                }
            });
            // Tab2按钮，辅助信息
            headAssistTabText.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    switchTab(2);
                    headAssistTabTip.setVisibility(View.INVISIBLE);
                    assistTabTip.setVisibility(View.INVISIBLE);
                }
            });
            // Tab3按钮，评论
            headCommentTabText.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    switchTab(3);

                }
            });
            // Tab4按钮，礼包
            headGiftTabText.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    switchTab(4);
                }
            });
            // The opening tab falls through this order: the game tab if there is a game URL, then
            // assist if there is plugin info, then gifts if the gift flag is 1. Otherwise no tab
            // is shown.
            if (gameSoft.hasGameInfo()
                    && gameSoft.getGameInfo().getBaseInfo().getFileInfo().getUrl().length() != 0) {
                // A game URL without "http" keeps the bottom game bar hidden on tab 1.
                if (!gameSoft.getGameInfo().getBaseInfo().getFileInfo().getUrl().contains("http")) {
                    showBottomGame = false;
                }
                switchTab(1);

            } else {
                gameSizeLayout.setVisibility(View.GONE);
                headGameTabLayout.setVisibility(View.GONE);
                gameTabLayout.setVisibility(View.GONE);
                if (!gameSoft.hasGameInfo()) {
                    headCommentTabLayout.setVisibility(View.GONE);
                    commentTabLayout.setVisibility(View.GONE);
                }
                if (gameSoft.hasPluginInfo()) {
                    switchTab(2);
                } else {
                    headAssistTabLayout.setVisibility(View.GONE);
                    assistTabLayout.setVisibility(View.GONE);
                    if (gameSoft.getGiftFlag() == 1) {
                        switchTab(4);
                    } else {
                        headGiftTabLayout.setVisibility(View.GONE);
                        giftTabLayout.setVisibility(View.GONE);
                        // Nulling the header here keeps onCreate from adding it to the list.
                        assistHeaderView = null;
                        noTabView.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (!gameSoft.hasPluginInfo()) {

                headAssistTabLayout.setVisibility(View.GONE);
                assistTabLayout.setVisibility(View.GONE);
            } else {
                // The "isFromMoreAssist" extra overrides the default tab and opens the assist tab.
                if (intentExtras != null && intentExtras.containsKey("isFromMoreAssist") && intentExtras.getBoolean("isFromMoreAssist")) {
                    switchTab(2);
                }
            }
            if (gameSoft.getGiftFlag() == 0) {
                headGiftTabLayout.setVisibility(View.GONE);
                giftTabLayout.setVisibility(View.GONE);
            }

        }
    }

    private void loadGameInfo() {
        if (intentExtras != null) {
            try {
                gameSoft = GameSoftObject.parseFrom(intentExtras.getByteArray("message"));
                if (gameSoft == null) {
                    finish();
                }
                if (GameCacheHolder.gameUpdates != null
                        && GameCacheHolder.gameUpdates.containsKey(gameSoft
                        .getPackageName())) {
                    isGameDownloaded = true;
                }
                isFromMyGame = intentExtras.getBoolean("isFromMyGame", false);
                gameHeaderView = View.inflate(context, R.layout.view_downloaddetail_head1, null);
                gameDownloadController = (ExDetailDownloadController) gameHeaderView.findViewById(R.id.downloadGame_button_lay2);

                gameIconView = (ImageView) gameHeaderView.findViewById(R.id.game_icon);
                gameNameView = (TextView) gameHeaderView.findViewById(R.id.game_name);
                gameVersionView = (TextView) gameHeaderView.findViewById(R.id.game_version);
                gameSizeLayout = (LinearLayout) gameHeaderView.findViewById(R.id.game_size_lay);
                gameSizeView = (TextView) gameHeaderView.findViewById(R.id.game_size);
                gameDownloadController.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (gameDownloadController.getVisibility() == View.VISIBLE) {
                            downloadHandler.sendEmptyMessage(106);
                        }

                    }
                });
                bottomDownloadController.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The bottom bar checks the header controller's visibility, so the two
                        // buttons act or stay silent together.
                        if (gameDownloadController.getVisibility() == View.VISIBLE) {
                            downloadHandler.sendEmptyMessage(106);
                        }
                    }
                });
                // This uses the same one-decimal megabyte truncation as the plugin size. Here a
                // "0.0" result shows "暂无", and the bottom controller's size is then left unset.
                String temp = String.valueOf(gameSoft.getGameInfo().getBaseInfo().getFileInfo().getSize() / 1E06);
                temp = temp.substring(0, temp.indexOf(".") + 2);
                if (temp.equals("0.0")) {
                    gameSizeView.setText("暂无");
                } else {
                    gameSizeView.setText(temp + "M");
                    bottomDownloadController.setDownloadSize(temp + "M");
                }

                // The game button state follows these rules. If there is a URL and the game is not
                // installed, it shows UNDOWNLOAD. If the game is installed with no cached update,
                // it shows INSTALLED. If it is installed with a cached update, it shows UPDATE.
                // With no URL and no install, both controllers and the bottom bar are hidden.
                if (gameSoft.getGameInfo().getBaseInfo().getFileInfo().getUrl().length() != 0
                        && !AppUtil.isInstalled(context, gameSoft.getPackageName())) {
                    gameDownloadController.setDownloadState(DownloadState.UNDOWNLOAD);
                    gameDownloadController.setVisibility(View.VISIBLE);
                    bottomDownloadController.setDownloadState(DownloadState.UNDOWNLOAD);
                    bottomDownloadController.setVisibility(View.VISIBLE);
                } else if (!isGameDownloaded
                        && AppUtil.isInstalled(context, gameSoft.getPackageName())) {
                    gameDownloadController.setDownloadState(DownloadState.INSTALLED);
                    gameDownloadController.setVisibility(View.VISIBLE);
                    bottomDownloadController.setDownloadState(DownloadState.INSTALLED);
                    bottomDownloadController.setVisibility(View.VISIBLE);
                } else if (isGameDownloaded
                        && AppUtil.isInstalled(context, gameSoft.getPackageName())) {
                    if (gameDownloadController != null) {
                        gameDownloadController.setDownloadState(DownloadState.UPDATE);
                        gameDownloadController.setVisibility(View.VISIBLE);
                        bottomDownloadController.setDownloadState(DownloadState.UPDATE);
                        bottomDownloadController.setVisibility(View.VISIBLE);
                    }
                } else if (!AppUtil.isInstalled(context, gameSoft.getPackageName())
                        && gameSoft.getGameInfo().getBaseInfo().getFileInfo().getUrl().length() == 0) {
                    gameDownloadController.setDownloadState(DownloadState.NONE);
                    gameDownloadController.setVisibility(View.GONE);
                    bottomDownloadController.setDownloadState(DownloadState.NONE);
                    bottomDownloadController.setVisibility(View.GONE);
                    bottomGameView.setVisibility(View.GONE);
                }
                // hasUpdate starts from the shared plugin update cache. The version check below
                // can also set it.
                if (GameCacheHolder.pluginUpdates != null) {
                    if (GameCacheHolder.pluginUpdates
                            .containsKey(gameSoft.getPluginInfo().getUid())) {
                        hasUpdate = true;
                    } else {
                        hasUpdate = false;
                    }
                }
                if (gameSoft.getPluginInfo() != null) {
                    UserPlugin info = pluginManager
                            .find(gameSoft.getPluginInfo().getUid());
                    if (info != null) {
                        if (info.getMessage()
                                .getSbInfo().getVersion()
                                .equals(gameSoft
                                        .getPluginInfo().getBaseInfo()
                                        .getVersionName())) {
                            isPluginInstalled = true;
                        } else {
                            // If the version strings differ, an update is flagged only when the
                            // installed version compares lower than the offered one. Matching
                            // strings count as installed.
                            if (VersionComparator.compare(info.getMessage()
                                    .getSbInfo().getVersion(),
                                    gameSoft.getPluginInfo().getBaseInfo()
                                            .getVersionName()) < 0) {
                                hasUpdate = true;
                            }
                        }
                    } else {
                        isPluginInstalled = false;
                    }
                }
                // The mark names are hashes of the download URLs and key both DownloadQueue and
                // DownloadTaskDao. On IOException the earlier static value is kept.
                try {
                    pluginMarkName = String.valueOf(HashUtils
                            .hash(gameSoft.getPluginInfo().getBaseInfo().getFileInfo().getUrl()));
                } catch (IOException e) {
                }
                try {
                    gameMarkName = String.valueOf(HashUtils
                            .hash(gameSoft.getGameInfo().getBaseInfo().getFileInfo().getUrl()));
                } catch (IOException e) {
                }
                String gameVersion = null;
                String gameName = null;
                AppInfo appPage = AppInfoProvider.infos.get(gameSoft
                        .getPackageName());
                if (appPage != null) {
                    gameVersion = appPage.getVersionName();
                    gameName = appPage.getAppname();
                    // Installed version names of 9 or more characters are cut to 9 and ".." is
                    // added. For example, "1.2.3.4567" becomes "1.2.3.456..".
                    if (gameVersion.length() >= 9) {
                        gameVersion = gameVersion.substring(0, 9) + "..";
                    }
                    gameIconView.setBackgroundDrawable(appPage
                            .getIcon());
                    gameNameView.setText(gameName);
                    gameVersionView.setText(gameVersion);
                } else {
                    gameName = gameSoft.getGameInfo().getBaseInfo().getName();
                    gameVersion = gameSoft.getGameInfo().getBaseInfo().getVersionName();
                    if (gameSoft.getGameInfo().getIcon().getUrl().length() != 0) {
                        AsyncImageLoader imageLoader = new AsyncImageLoader();
                        Drawable logo = imageLoader.loadDrawable(gameSoft
                                .getGameInfo().getIcon()
                                .getUrl(), gameIconView,
                                new ImageCallback() {

                                    @Override
                                    public void imageLoaded(Drawable imageDrawable,
                                                  ImageView mImageView, String mImageUrl) {
                                        mImageView.setBackgroundDrawable(imageDrawable);
                                    }
                                }
                        );
                        // A non-null return from loadDrawable is used right away. Otherwise the
                        // default icon stays until the callback sets one.
                        if (logo == null) {
                            gameIconView.setBackgroundResource(
                                    R.drawable.icon_logo_default);
                        } else {
                            gameIconView.setBackgroundDrawable(logo);
                        }
                    } else {
                        gameIconView
                                .setBackgroundResource(R.drawable.icon_logo_default);
                    }
                }
                // When a game update is known and a URL exists, the version line reads as
                // installed version, then "->", then the offered version, for example "1.0 ->1.2".
                if (isGameDownloaded
                        && gameSoft.getGameInfo().getBaseInfo().getFileInfo()
                        .getUrl().length() != 0) {
                    gameVersionView.setText(gameVersion
                            + " ->"
                            + gameSoft.getGameInfo().getBaseInfo().getVersionName()
                    );
                } else {
                    gameVersionView.setText(gameVersion);
                }
                gameNameView.setText(gameName);
            } catch (InvalidProtocolBufferException e) {
            }

            if (isPluginInstalled) {
                downloadAssistButton.setText(getResources().getString(
                        R.string.installed_assist));
            } else {
                downloadAssistButton.setText(getResources().getString(
                        R.string.download_assist));
            }
            // When the plugin has an update, the result is set to 111 and the button reads
            // "update".
            if (hasUpdate) {
                setResult(111);
                if (downloadAssistButton.getText().toString()
                        .equals(getResources().getString(R.string.download_assist))
                        || hasUpdate) {
                    downloadAssistButton.setText(getResources().getString(R.string.update));
                }
            }
        } else if (intentExtras == null) {
            finish();
        }
    }

    void requestGift(GameGifInfo gifInfo) {
        // isGettingGift allows only one gift request at a time. After a gift is received, the flag
        // is cleared 500 ms later through gifHandler. Every other outcome clears it at once.
        if (!isGettingGift) {
            isGettingGift = true;
            GiftRequester.getGift(this, gifInfo.getId(),
                    new Handler() {
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            // The default hint is the failure text with the result code in
                            // brackets. It is replaced only for the three known results.
                            String hint = getString(R.string.game_gif_get_fail)
                                    + "(" + msg.what + ")";
                            GetGameGiftResponse getGiftResult;
                            switch (msg.what) {
                                case 0:
                                    getGiftResult = (GetGameGiftResponse) msg.obj;
                                    switch (getGiftResult.getResult()) {
                                        case XXGetGameGiftResult_Got:
                                            hint = getString(R.string.game_gif_get_success);
                                            GameGifInfo gifInfo = getGiftResult.getGiftInfo();
                                            // Getting a gift, or finding it out of date or out of
                                            // count, reloads the gift list from the start so the
                                            // shown counts follow the server.
                                            gifLoadState = 103;
                                            loadGifs();
                                            Intent intent = new Intent(context, GotGameGifWindowActivity.class);
                                            intent.putExtra("GameGifInfo", gifInfo.toByteArray());
                                            startActivity(intent);
                                            gifHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    isGettingGift = false;
                                                }
                                            }, 500);

                                            break;
                                        case XXGetGameGiftResult_OutOfDate:
                                            hint = getString(R.string.game_gif_get_fail_outof_date);
                                            gifLoadState = 103;
                                            loadGifs();
                                            isGettingGift = false;
                                            break;
                                        case XXGetGameGiftResult_OutOfCount:
                                            hint = getString(R.string.game_gif_get_fail_outof_count);
                                            gifLoadState = 103;
                                            loadGifs();
                                            isGettingGift = false;
                                            break;
                                        default:
                                            isGettingGift = false;
                                            break;

                                    }
                                    Toast.makeText(context, hint, 200).show();
                                    break;
                                default:
                                    Toast.makeText(context, getString(R.string.game_gif_get_fail)
                                            + "(" + msg.what + ")", 200).show();
                                    isGettingGift = false;
                                    break;
                            }
                        }
                    });
        }
    }

    protected void refreshDownloadState() {
        // The receiver is built only once per activity. The unregister call ahead of register
        // keeps it from being registered twice. The first time, unregisterReceiver throws because
        // the receiver is not registered, and the catch registers it anyway.
        if (downloadReceiver == null) {
            downloadReceiver = new DownloadChangeReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.alnoVo.download_change");
            try {
                unregisterReceiver(downloadReceiver);
                registerReceiver(downloadReceiver, filter);
            } catch (Exception e) {
                registerReceiver(downloadReceiver, filter);
            }
        }
        // Queue task states map onto the controllers as follows. 2 is DOWNLOADFINISH, 0 is
        // DOWNLOADING with live byte counts, 1 is INSTALLED, 3 is STOPING with the counts kept,
        // and 7 is WAITNG. Any other state leaves both controllers as they were.
        if (DownloadManager.getTasks().containsKey(gameMarkName)) {
            if (DownloadManager.getTasks().get(gameMarkName).state == 2) {
                gameDownloadController.setDownloadProgress(DownloadState.DOWNLOADFINISH, 1, 1);
                bottomDownloadController.setDownloadProgress(DownloadState.DOWNLOADFINISH, 1, 1);
            } else if (DownloadManager.getTasks().get(gameMarkName).state == 0) {
                int progress = DownloadManager.getTasks().get(gameMarkName).currentSize;
                int maxProgress = DownloadManager.getTasks().get(gameMarkName).totalSize;
                gameDownloadController.setDownloadProgress(DownloadState.DOWNLOADING, progress, maxProgress);
                bottomDownloadController.setDownloadProgress(DownloadState.DOWNLOADING, progress, maxProgress);

            } else if (DownloadManager.getTasks().get(gameMarkName).state == 1) {
                gameDownloadController.setDownloadProgress(DownloadState.INSTALLED, 1, 1);
                bottomDownloadController.setDownloadProgress(DownloadState.INSTALLED, 1, 1);
            } else if (DownloadManager.getTasks().get(gameMarkName).state == 3) {
                gameDownloadController.setDownloadProgress(DownloadState.STOPING, DownloadManager.getTasks()
                        .get(gameMarkName).currentSize, DownloadManager.getTasks().get(gameMarkName).totalSize);
                bottomDownloadController.setDownloadProgress(DownloadState.STOPING, DownloadManager.getTasks()
                        .get(gameMarkName).currentSize, DownloadManager.getTasks().get(gameMarkName).totalSize);
            } else if (DownloadManager.getTasks().get(gameMarkName).state == 7) {
                gameDownloadController.setDownloadProgress(DownloadState.WAITNG, DownloadManager.getTasks()
                        .get(gameMarkName).currentSize, DownloadManager.getTasks().get(gameMarkName).totalSize);
                bottomDownloadController.setDownloadProgress(DownloadState.WAITNG, DownloadManager.getTasks()
                        .get(gameMarkName).currentSize, DownloadManager.getTasks().get(gameMarkName).totalSize);
            }
        }
    }


    final void showLoading() {
        downloadAssistButton.setClickable(false);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * This undoes showLoading, drops the plugin's entry from the shared update cache and sends a
     * broadcast carrying "plugin_switch".
     */
    final void onPluginSwitched() {
        downloadAssistButton.setClickable(true);
        loadingLayout.setVisibility(View.GONE);
        GameCacheHolder.pluginUpdates.remove(gameSoft.getPluginInfo().getUid());
        Intent intent = new Intent();
        intent.putExtra("plugin_switch", true);
        pluginManager = new UserPluginDao(this);

        context.sendBroadcast(intent);

    }

    /**
     * 进入历史版本
     */
    public void historyList(View view) {

        // History opens only while the assist button is clickable, which is not the case during a
        // plugin download started here.
        if (downloadAssistButton.isClickable()) {
            if (AppUtil.isInstalled(context, gameSoft.getPackageName())
                    || isFromMyGame) {
                Intent intent = new Intent(context, HistoryPluginActivity.class);
                intent.putExtra("uid", gameSoft.getPluginInfo().getUid());
                startActivity(intent);
            } else {
                if (gameDownloadController.downloadState == DownloadState.UNDOWNLOAD
                        || gameDownloadController.downloadState == DownloadState.STOPING
                        || gameDownloadController.downloadState == DownloadState.DOWNLOADFINISH) {
                    DialogHelper.showDialog(
                            context,
                            "请先安装游戏后再安装辅助",
                            "安装游戏",
                            "取消",
                            new OnClickListener() {
                                public void onClick(View v) {
                                    downloadHandler
                                            .sendEmptyMessage(106);
                                }
                            }, null);
                } else {
                    DialogHelper.showDialog(context,
                            "请先安装游戏后再安装辅助", "我知道了", "取消", null, null);
                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered only when gameSoft is set, and a failure to unregister is
        // ignored.
        if (gameSoft != null) {
            try {
                unregisterReceiver(downloadReceiver);
            } catch (Exception e) {
            }
        }
        // isShowing stays true from initState until here.
        isShowing = false;
        if (hostActivity == this) {
            hostActivity = null;
        }
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        // Positions below 3 are never gift rows. A gift's index in gifList is the list position
        // minus 3.
        if (i - 3 >= 0) {
            if (currentTab == 3) {

            } else if (currentTab == 4) {
                Intent intent = new Intent(this, GameGifDetailActivity.class);
                intent.putExtra("GameGifInfo", ((GameGifInfo) gifList.get(i - 3)).toByteArray());
                intent.putExtra("GameSoftObject", gameSoft.toByteArray());
                intent.putExtra("GameReceiverMarkName", gameMarkName);
                startActivityForResult(intent, 341);
            }
        }
    }
}
