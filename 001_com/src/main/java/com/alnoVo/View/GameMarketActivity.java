/*
 * Builds the game market home screen: an ExListView with three header views (slide banner, four
 * module shortcuts and a scrolling horn ticker) and module cards built from market data. onCreate
 * inflates the views, creates the shared maps, registers the download-change receiver and then
 * starts the market request. The listener classes in this package call back through the access$
 * methods to build or rebuild module cards. Cards are tracked per module id in moduleViews,
 * moduleLoadStates and modulePages, and their download buttons are indexed in two maps, by URL
 * hash and by package name. The horn ticker runs on messages sent to hornHandler.
 */
package com.alnoVo.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.proto.market.XXBannerData;
import com.proto.market.XXCrackDetail;
import com.proto.market.XXGameMarketModuleData;
import com.proto.market.XXGameMarketModuleDataType;
import com.proto.market.XXModuleListData;
import com.alnoVo.R;
import com.alnoVo.Utils.ClickStats;
import com.alnoVo.Utils.HashUtils;
import com.alnoVo.Utils.PackageUtils;
import com.alnoVo.Utils.TextUtil;
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.Widget.ExDetailDownloadController;
import com.alnoVo.Widget.ExListView.ExListView;
import com.alnoVo.Widget.slide.ImageSlider;
import com.alnoVo.net.DownloadTask;
import com.alnoVo.cache.ImageCache;
import com.alnoVo.core.MarketRequest;
import com.alnoVo.core.SpeedManager;
import com.alnoVo.download.DownloadManager;
import com.alnoVo.global.GlobalData;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("UseSparseArrays")
public class GameMarketActivity extends BaseActivity implements View.OnClickListener {
    ExListView gameList; // 游戏列表
    View loadingView; //loadingView
    View noDataView;
    View bannerView; // 广告栏；
    View moduleView; // 4大模块
    View hornView; // "小喇叭"

    /**
     * Static, so every instance shares it. onKeyDown sets it on the first back press and onDestroy
     * resets it.
     */
    static Boolean exitTipShown = false;
    /**
     * Keyed by module id. The state becomes Loaded when a card is built or rebuilt, and Loading
     * while loadModulePage waits; Loading blocks a second request for the same module.
     */
    Map moduleLoadStates; // module页面的加载状态；
    /**
     * Keyed by module id. createModuleView stores the page a card was built with, and
     * loadModulePage sends the stored value with its request.
     */
    Map modulePages; // 每个模块当前所加载的是第几页；
    /**
     * Keyed by module id, holding the card container that refreshModuleView clears and refills.
     * Only list modules with a nonzero id are stored.
     */
    Map moduleViews; // 模块页面的缓存Views；
    ImageCache smallImageCache = new ImageCache(200); // 小图片缓存管理对象；
    ImageCache bigImageCache = new ImageCache(500); // 大图片缓存管理对象；
    List slideImages; // 活动图片列表数据
    List moduleList; // 模块数据
    List hornItems; // 小喇叭项目列表数据
    /**
     * The inflated ticker line, repeatedly added to and removed from hornContainer. Both stay null
     * until setupHornView finds horn items.
     */
    LinearLayout hornContent;
    LinearLayout hornContainer;
    int hornOffset = 0; // 喇叭动画偏移量
    /**
     * Starts at -1, so the first message 0 to hornHandler moves it to 0, the first item.
     */
    int hornIndex = -1; // 当前正显示在第几个喇叭；
    boolean hornRunning = true; // 喇叭是否正在播放；
    boolean hornShowing = true; // 喇叭是否正在播放消失动画；
    ImageSlider slideController;
    DownloadManager downloadManager;

    DownloadChangeReceiver downloadReceiver;
    Context context;
    /**
     * Keyed by the hash string of a game's file URL or by its package name, each holding that
     * game's download button. When a key repeats, the earlier button is kept under the key plus
     * "a".
     */
    Map downloadButtonsById;
    Map downloadButtonsByPackage;
    long lastTime;
    Timer exitTimer = new Timer();
    TimerTask exitTask = new GameMarketActivity$9(this);

    Handler uiHandler;
    /**
     * Created at field initialization, so setupHornView and startHornAnimation can post to it at
     * any time.
     */
    Handler hornHandler = new GameMarketActivity$14(this);
    public static GameMarketActivity instance = null;

    // Accessors used by the listener classes of this activity.
    static View access$1100(GameMarketActivity activity, int moduleID, String moduleName, List moduleItems) {
        return activity.refreshModuleView(moduleID, moduleName, moduleItems);
    }

    static View access$1200(GameMarketActivity activity, XXGameMarketModuleData module, int position, int page) {
        return activity.createModuleView(module, position, page);
    }

    /**
     * Called by the footer listeners with the footer view's id, which createModuleView and
     * refreshModuleView set to the module id.
     */
    static void access$1400(GameMarketActivity activity, int moduleID, String moduleName) {
        activity.loadModulePage(moduleID, moduleName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_gamemarket);
        initViews();
        // Must run before loadData, which posts to the uiHandler created here.
        initData();
        loadData();
    }

    private void initViews() {
        gameList = (ExListView) findViewById(R.id.game_market_list);
        bannerView = View.inflate(this, R.layout.widget_gamemarket_banner_slide_image_layout, null);
        moduleView = View.inflate(this, R.layout.item_gamemarket_four_module, null);
        moduleView.findViewById(R.id.crack_game_module_layout).setOnClickListener(this);
        moduleView.findViewById(R.id.new_game_module_layout).setOnClickListener(this);
        moduleView.findViewById(R.id.gift_module_layout).setOnClickListener(this);
        moduleView.findViewById(R.id.activity_module_layout).setOnClickListener(this);
        noDataView = findViewById(R.id.no_data_layout);
        noDataView.setOnClickListener(this);
        loadingView = findViewById(R.id.loading_layout);
        hornView = View.inflate(this, R.layout.item_gamemarket_horn, null);
        // Headers appear in the order they are added: banner, module shortcuts, horn. Pull to load
        // and pull to refresh are then both turned off.
        gameList.addHeaderView(bannerView);
        gameList.addHeaderView(moduleView);
        gameList.addHeaderView(hornView);
        gameList.setPullLoadEnable(false);
        gameList.setPullRefreshEnable(false);
    }

    @Override
    public void onClick(View v) {
        // Handles the no-data retry and the four module shortcuts registered in initViews; other
        // ids are ignored.
        switch (v.getId()) {
            case R.id.no_data_layout:
                loadData();
                break;

            case R.id.new_game_module_layout:
                ClickStats.onNewGameClick(context);
                startActivity(new Intent(this, NewGameActivity.class));
                break;

            case R.id.gift_module_layout:
                ClickStats.onGiftClick(context);
                startActivity(new Intent(this, GameGiftRecommendListActivity.class));
                break;

            case R.id.crack_game_module_layout:
                ClickStats.onCrackGameClick(context);
                startActivity(new Intent(this, CrackGameSearchActivity.class));
                break;

            case R.id.activity_module_layout:
                ClickStats.onActivityClick(context);
                // Hides the new-activity badge at once and clears the SpeedManager flag that
                // refreshActivityTip checks on resume.
                moduleView.findViewById(R.id.activity_tip).setVisibility(View.GONE);
                startActivity(new Intent(this, ActionActivity.class));

                SpeedManager.getInstance().clearNewActivity();
                break;

            default:
                break;
        }
    }

    private void initData() {
        context = this;
        // Static reference for other code to reach the live activity; onDestroy sets it back to
        // null.
        instance = this;
        hornItems = new ArrayList();
        moduleViews = new HashMap();
        modulePages = new HashMap();
        moduleLoadStates = new HashMap();
        downloadButtonsById = new HashMap();
        downloadButtonsByPackage = new HashMap();
        downloadManager = new DownloadManager();
        uiHandler = new GameMarketActivity$1(this);

        downloadReceiver = new DownloadChangeReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.alnoVo.download_change");
        try {
            // unregisterReceiver throws when the receiver is not registered, as with a newly built
            // one, so the catch branch does the registration in that case.
            unregisterReceiver(downloadReceiver);
            registerReceiver(downloadReceiver, intentFilter);
        } catch (Exception e) {
            registerReceiver(downloadReceiver, intentFilter);
        }
    }

    private void loadData() {
        // Posts message 4 to uiHandler before starting the market request, whose result goes to
        // the GameMarketActivity$11 listener.
        uiHandler.sendEmptyMessage(4);
        MarketRequest.loadMarket(this, new GameMarketActivity$11(this));
    }

    final View setupSlideView() {
        View slideView = bannerView;
        // With no slide images, bannerView is returned without a slider or auto play.
        if (slideImages == null || slideImages.size() <= 0) {
            return slideView;
        }

        // 初始化图片轮播器
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bannerView.findViewById(R.id.image_slide_page)
                .getLayoutParams();
        // Both the page and its layout are sized to 3/8 of the screen width; for example, a 1080
        // px wide screen gives 405 px.
        params.height = (int) (xxApplication.screenWidth / 8.0f * 3);
        bannerView.findViewById(R.id.image_slide_page).setLayoutParams(params);

        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) bannerView.findViewById(R.id.image_slide_layout)
                .getLayoutParams();
        params1.height = (int) (xxApplication.screenWidth / 8.0f * 3);
        bannerView.findViewById(R.id.image_slide_layout).setLayoutParams(params1);
        slideController = new ImageSlider();
        // Clicks go to GameMarketActivity$12, which uses the clicked view's id as the index into
        // slideImages. Auto play starts with 3000 passed in.
        slideController.init(bannerView, this, slideImages, new GameMarketActivity$12(this));
        slideController.startAutoPlay(3000);
        return slideView;
    }

    final View setupHornView() {
        View hornTemp = hornView;
        // With items, this wires the container and content line, sets the header click and posts
        // message 0 to start the ticker. With none, the header is hidden and its height set to 1.
        if (hornItems != null && hornItems.size() != 0) {
            hornContainer = (LinearLayout) hornView.findViewById(R.id.horn_container);
            hornContent = (LinearLayout) View.inflate(context, R.layout.item_gamemarket_horn_content, null);
            hornView.setOnClickListener(new GameMarketActivity$13(this));
            hornHandler.sendEmptyMessage(0);
            hornTemp = hornView;
        } else {
            hornView.findViewById(R.id.root).setVisibility(View.GONE);
            hornView.setVisibility(View.GONE);
            AbsListView.LayoutParams params = (android.widget.AbsListView.LayoutParams) hornView.getLayoutParams();
            params.height = 1;
            hornView.setLayoutParams(params);
        }

        return hornTemp;
    }

    private View createModuleView(XXGameMarketModuleData module, int position, int page) {
        View view = View.inflate(this, R.layout.item_gamemarket_module_container, null);
        LinearLayout root = (LinearLayout) view.findViewById(R.id.root);
        // Stays 0 for banner modules, so only list modules are registered in the maps at the end.
        int moduleID = 0;

        if (module.getDataType() == XXGameMarketModuleDataType.XXGameMarketModuleDataType_List) {
            View moduleItem;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
            // The head and foot heights are 30 and 40 dp converted by density; density 2 gives 60
            // and 80 px. -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
            LinearLayout.LayoutParams headParams = new LinearLayout.LayoutParams(-1, (int) (30.0f * xxApplication.density));
            LinearLayout.LayoutParams footParams = new LinearLayout.LayoutParams(-1, (int) (40.0f * xxApplication.density));
            XXModuleListData moduleData = module.getListData();
            moduleID = moduleData.getModuleId();
            String moduleName = moduleData.getModuleName();
            List moduleItems = moduleData.getItemsList();
            moduleItem = View.inflate(this, R.layout.item_gamemarket_module_head, null);
            TextView title = (TextView) moduleItem.findViewById(R.id.title);
            title.setText(module.getListData().getModuleName());
            moduleItem.setOnClickListener(new GameMarketActivity$15(this, module));
            root.addView(moduleItem, headParams);

            for (int i = 0; i < moduleItems.size(); i++) {
                moduleItem = View.inflate(this, R.layout.item_gamemarket_module_listitem, null);
                bindGameItem(moduleItem, (XXCrackDetail) moduleItems.get(i));
                // The tag carries the game data that GameMarketActivity$16 reads back on click.
                moduleItem.setTag(moduleItems.get(i));
                moduleItem.setOnClickListener(new GameMarketActivity$16(this, module));
                String s = "";
                try {
                    s = String.valueOf(HashUtils.hash(((XXCrackDetail) moduleItems.get(i)).getSoftData().getApp()
                            .getFile().getUrl()));
                } catch (IOException ioe) {
                }
                // If a button is already stored under this hash, the earlier one is kept under the
                // hash plus "a" before the new button takes the plain key. A third card with the
                // same hash replaces that "a" entry. The package name map below follows the same
                // rule.
                if (downloadButtonsById.get(s) != null) {
                    downloadButtonsById.put(s + "a", downloadButtonsById.get(s));
                }
                downloadButtonsById.put(s, moduleItem.findViewById(R.id.btn_download));
                if (downloadButtonsByPackage.get(((XXCrackDetail) moduleItems.get(i)).getSoftData().getApp()
                        .getPackageName()) != null) {
                    downloadButtonsByPackage.put(((XXCrackDetail) moduleItems.get(i)).getSoftData().getApp().getPackageName() + "a",
                            downloadButtonsByPackage.get(((XXCrackDetail) moduleItems.get(i)).getSoftData().getApp().getPackageName()));
                }
                downloadButtonsByPackage.put(((XXCrackDetail) moduleItems.get(i)).getSoftData().getApp().getPackageName(),
                        moduleItem.findViewById(R.id.btn_download));

                root.addView(moduleItem, params);
            }

            moduleItem = View.inflate(this, R.layout.item_gamemarket_module_foot, null);
            // The footer's id is the module id because GameMarketActivity$17 passes view.getId()
            // to loadModulePage.
            moduleItem.setId(moduleID);
            moduleItem.setOnClickListener(new GameMarketActivity$17(this, module, moduleName));
            root.addView(moduleItem, footParams);
        } else if (module.getDataType() == XXGameMarketModuleDataType.XXGameMarketModuleDataType_Banner) {
            View moduleItem = View.inflate(this, R.layout.item_gamemarket_module_banner, null);
            bindBannerItem(moduleItem, module.getBannerData());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
            moduleItem.setOnClickListener(new GameMarketActivity$18(this, position, module));
            root.addView(moduleItem, params);
        }

        // 内部切换的模块需要记录；
        if (moduleID != 0) {
            moduleViews.put(moduleID, view);
            moduleLoadStates.put(moduleID, XXMarketModuleLoadState.Loaded);
            // Records the page this card was built with, which loadModulePage later sends.
            modulePages.put(moduleID, page);
        }
        return view;
    }

    private void loadModulePage(int moduleID, String moduleName) {
        // Does nothing for id 0, for a module already Loading, or for a module with no cached
        // card. This means refreshModuleView always finds the card it needs.
        if (moduleID == 0 || moduleLoadStates.get(moduleID) == XXMarketModuleLoadState.Loading
                || moduleViews.get(moduleID) == null) {
            return;
        }
        moduleLoadStates.put(moduleID, XXMarketModuleLoadState.Loading);
        if (modulePages.get(moduleID) == null) {
            // The default of 5 applies only when no page was recorded. Cards built by
            // createModuleView always record one alongside their moduleViews entry.
            modulePages.put(moduleID, 5);
        }

        // Sends the stored page value and 5. GameMarketActivity$2 receives the result for this
        // module id and name.
        MarketRequest.loadModule(context, moduleID, (Integer) modulePages.get(moduleID),
                5, new GameMarketActivity$2(this, moduleID, moduleName));
    }

    @SuppressWarnings("unchecked")
    private View refreshModuleView(int moduleID, String moduleName,
                                   List moduleItems) {

        // Clears and refills the cached card for moduleID in place, so the view already in the
        // list updates. The card must exist in moduleViews, which loadModulePage checks before
        // requesting. Unlike createModuleView, the title comes from moduleName and modulePages is
        // left as it is.
        View view = (View) moduleViews.get(moduleID);
        LinearLayout root = (LinearLayout) view.findViewById(R.id.root);
        root.removeAllViews();
        View moduleItem;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        LinearLayout.LayoutParams headParams = new LinearLayout.LayoutParams(-1, (int) (30.0f * xxApplication.density));
        LinearLayout.LayoutParams footParams = new LinearLayout.LayoutParams(-1, (int) (40.0f * xxApplication.density));

        moduleItem = View.inflate(this, R.layout.item_gamemarket_module_head, null);
        TextView title = (TextView) moduleItem.findViewById(R.id.title);
        title.setText(moduleName);
        moduleItem.setOnClickListener(new GameMarketActivity$3(this, moduleName, moduleID));
        root.addView(moduleItem, headParams);

        for (int i = 0; i < moduleItems.size(); i++) {
            moduleItem = View.inflate(this, R.layout.item_gamemarket_module_listitem, null);
            bindGameItem(moduleItem, (XXCrackDetail) moduleItems.get(i));
            moduleItem.setTag(moduleItems.get(i));
            // GameMarketActivity$3, $4 and $5 take the place of $15, $16 and $17, because no
            // module data object is passed here.
            moduleItem.setOnClickListener(new GameMarketActivity$4(this, moduleName));
            String s = "";
            try {
                s = String.valueOf(HashUtils.hash(((XXCrackDetail) moduleItems.get(i)).getSoftData().getApp()
                        .getFile().getUrl()));
            } catch (IOException ioe) {
            }
            // Same duplicate rule as in createModuleView: the earlier button moves to the key plus
            // "a".
            if (downloadButtonsById.get(s) != null) {
                downloadButtonsById.put(s + "a", downloadButtonsById.get(s));
            }
            downloadButtonsById.put(s, moduleItem.findViewById(R.id.btn_download));
            if (downloadButtonsByPackage.get(((XXCrackDetail) moduleItems.get(i)).getSoftData().getApp()
                    .getPackageName()) != null) {
                downloadButtonsByPackage.put(((XXCrackDetail) moduleItems.get(i)).getSoftData().getApp().getPackageName() + "a", downloadButtonsByPackage.get(((XXCrackDetail) moduleItems.get(i)).getSoftData().getApp()
                        .getPackageName()));
            }
            downloadButtonsByPackage.put(((XXCrackDetail) moduleItems.get(i)).getSoftData().getApp().getPackageName(),
                    moduleItem.findViewById(R.id.btn_download));

            root.addView(moduleItem, params);
        }

        moduleItem = View.inflate(this, R.layout.item_gamemarket_module_foot, null);
        // Keeps the footer id equal to the module id for GameMarketActivity$5.
        moduleItem.setId(moduleID);
        moduleItem.setOnClickListener(new GameMarketActivity$5(this, moduleName));
        root.addView(moduleItem, footParams);

        if (moduleID != 0) {
            moduleViews.put(moduleID, view);
            moduleLoadStates.put(moduleID, XXMarketModuleLoadState.Loaded);
        }
        return view;
    }

    @SuppressWarnings("deprecation")
    private void bindGameItem(View moduleItem, XXCrackDetail gameItem) {
        ImageView icon = (ImageView) moduleItem
                .findViewById(R.id.iv_crackgame_hot_icon);
        TextView name = (TextView) moduleItem
                .findViewById(R.id.tv_crackgame_hot_name);
        TextView version = (TextView) moduleItem.findViewById(R.id.tv_version);
        TextView size = (TextView) moduleItem
                .findViewById(R.id.tv_crackgame_hot_size);
        TextView downloadcount = (TextView) moduleItem
                .findViewById(R.id.tv_crackgame_hot_downloadcount);
        ImageView assist = (ImageView) moduleItem
                .findViewById(R.id.iv_crackgame_hot_assist);
        ImageView gift = (ImageView) moduleItem
                .findViewById(R.id.iv_gift);
        ImageView script = (ImageView) moduleItem
                .findViewById(R.id.iv_script);
        TextView contnet = (TextView) moduleItem.findViewById(R.id.tv_content);
        ExDetailDownloadController detailDownloadController = (ExDetailDownloadController) moduleItem
                .findViewById(R.id.btn_download);

        smallImageCache.load(gameItem.getSoftData().getIcon().getUrl(), icon,
                new GameMarketActivity$6(this));

        // Divides the score by 10; for example, 45 becomes 4.5 and is shown as "4.5分".
        double star = gameItem.getSoftData().getScore() / 10.0;
        String s = "";
        try {
            s = String.valueOf(HashUtils.hash(gameItem.getSoftData().getApp()
                    .getFile().getUrl()));
        } catch (Exception e) {
        }
        boolean isChange;
        // A null updateMap counts as no update available.
        if (GlobalData.updateMap == null
                || !GlobalData.updateMap.containsKey(gameItem.getPackageName())) {
            isChange = false;
        } else {
            isChange = true;
        }
        // Branches are checked in order. A nonempty URL with the game not installed shows
        // UNDOWNLOAD; installed with no update shows INSTALLED; installed with an update shows
        // UPDATE; not installed with an empty URL hides the button.
        if (gameItem.getSoftData().getApp().getFile().getUrl()
                .length() != 0
                && !PackageUtils.isInstalled(context,
                gameItem.getPackageName())) {
            detailDownloadController.setDownloadState(DownloadState.UNDOWNLOAD);
            detailDownloadController.setVisibility(View.VISIBLE);
        } else if (!isChange
                && PackageUtils.isInstalled(context,
                gameItem.getPackageName())) {
            detailDownloadController.setDownloadState(DownloadState.INSTALLED);
            detailDownloadController.setVisibility(View.VISIBLE);
        } else if (isChange
                && PackageUtils.isInstalled(context,
                gameItem.getPackageName())) {
            if (detailDownloadController != null) {
                detailDownloadController.setDownloadState(DownloadState.UPDATE);
                detailDownloadController.setVisibility(View.VISIBLE);
            }
        } else if (!PackageUtils.isInstalled(context,
                gameItem.getPackageName())
                && gameItem.getSoftData().getApp()
                .getFile().getUrl().length() == 0) {
            detailDownloadController.setDownloadState(DownloadState.NONE);
            detailDownloadController.setVisibility(View.GONE);
        }

        // A DownloadManager task under this URL hash overrides the state set above. State 2 shows
        // DOWNLOADFINISH, 0 shows DOWNLOADING with sizes, 1 shows INSTALLED, 3 shows STOPING and 7
        // shows WAITNG; any other state leaves the button unchanged.
        if (DownloadManager.getTasks().containsKey(s)) {
            if (((DownloadTask) DownloadManager.getTasks().get(s)).state == 2) {
                detailDownloadController
                        .updateDownloadState(DownloadState.DOWNLOADFINISH, 1, 1);
            } else if (((DownloadTask) DownloadManager.getTasks().get(s)).state == 0) {
                detailDownloadController
                        .updateDownloadState(DownloadState.DOWNLOADING,
                                ((DownloadTask) DownloadManager.getTasks().get(s)).totalSize,
                                ((DownloadTask) DownloadManager.getTasks().get(s)).currentSize);
            } else if (((DownloadTask) DownloadManager.getTasks().get(s)).state == 1) {
                detailDownloadController.updateDownloadState(DownloadState.INSTALLED, 1, 1);
            } else if (((DownloadTask) DownloadManager.getTasks().get(s)).state == 3) {
                detailDownloadController.updateDownloadState(DownloadState.STOPING,
                        ((DownloadTask) DownloadManager.getTasks().get(s)).totalSize,
                        ((DownloadTask) DownloadManager.getTasks().get(s)).currentSize);
            } else if (((DownloadTask) DownloadManager.getTasks().get(s)).state == 7) {
                detailDownloadController.updateDownloadState(DownloadState.WAITNG,
                        ((DownloadTask) DownloadManager.getTasks().get(s)).totalSize,
                        ((DownloadTask) DownloadManager.getTasks().get(s)).currentSize);
            }
        }
        // The listener gets the same hash key used for the task lookup above, together with the
        // button and the game.
        detailDownloadController.setOnClickListener(new GameMarketActivity$7(this, detailDownloadController, s, gameItem));

        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(1);

        // 开始赋值
        name.setText(gameItem.getSoftData().getApp().getName());
        version.setText(star + "分");
        // Divides getSize() by 1,000,000 and keeps at most one fraction digit; for example,
        // 12,345,678 gives "12.3M".
        size.setText(nf.format(gameItem.getSoftData().getApp().getFile()
                .getSize() / 1000000d)
                + "M");
        downloadcount.setText(TextUtil.formatCount(gameItem.getSoftData().getDownloadCount()));
        // An empty description hides the text and shows the divider; otherwise the divider is
        // hidden.
        if (gameItem.getSoftData().getDescription().length() == 0) {
            contnet.setVisibility(View.GONE);
            moduleItem.findViewById(R.id.divider).setVisibility(View.VISIBLE);
        } else {
            contnet.setVisibility(View.VISIBLE);
            moduleItem.findViewById(R.id.divider).setVisibility(View.GONE);
        }
        contnet.setText(gameItem.getSoftData().getDescription());

        // Counts the visible badges: assist, gift and script.
        int giftOffset = 0;
        if (gameItem.hasAssist()) {
            assist.setVisibility(View.VISIBLE);
            giftOffset++;
        } else {
            assist.setVisibility(View.GONE);
        }

        if (gameItem.getGiftCount() > 0) {
            gift.setVisibility(View.VISIBLE);
            giftOffset++;
        } else {
            gift.setVisibility(View.GONE);
        }

        if (gameItem.getScriptCount() > 0) {
            script.setVisibility(View.VISIBLE);
            giftOffset++;
        } else {
            script.setVisibility(View.GONE);
        }

        // More badges leave less room for the name. No badge or 1 badge allows 12 ems, 2 allow 10,
        // and 3 allow 8.
        switch (giftOffset) {
            case 0:
                name.setMaxEms(12);
                break;

            case 1:
                name.setMaxEms(12);
                break;

            case 2:
                name.setMaxEms(10);
                break;

            case 3:
                name.setMaxEms(8);
                break;

            default:
                break;
        }
    }

    private void bindBannerItem(View itemView, XXBannerData module) {
        ImageView imageView = (ImageView) itemView
                .findViewById(R.id.module_img);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView
                .getLayoutParams();
        // Uses the same 3/8 of screen width as the slide header, then loads the image through the
        // large cache.
        params.height = (int) (xxApplication.screenWidth / 8.0f * 3);
        imageView.setLayoutParams(params);

        if (imageView != null) {
            bigImageCache.load(
                    module.getImageUrl(), imageView,
                    new GameMarketActivity$8(this));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (slideController != null) {
            // stopAutoPlay is static on ImageSlider. onResume restarts play through
            // refreshActivityTip.
            ImageSlider.stopAutoPlay();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshActivityTip();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A cancelled Timer cannot schedule again, so this ends any pending exit task for this
        // instance.
        exitTimer.cancel();
        // Reset because the flag is static and would otherwise carry into a new instance.
        exitTipShown = false;
        unregisterReceiver(downloadReceiver);
        instance = null;
    }

    public void refreshActivityTip() {
        // Called from onResume. Restarts slide auto play, and shows the activity badge only while
        // SpeedManager reports a new activity.
        if (slideController != null) {
            slideController.startAutoPlay(3000);
        }
        if (SpeedManager.getInstance().hasNewActivity()) {
            moduleView.findViewById(R.id.activity_tip).setVisibility(View.VISIBLE);
        } else {
            moduleView.findViewById(R.id.activity_tip).setVisibility(View.GONE);
        }
    }

    public void startHornAnimation() {
        // Restarts only the horn flags that are off. Message 0 shows the next item and message 1
        // runs the disappear animation; a flag that is already on sends nothing.
        if (!hornRunning) {
            hornRunning = true;
            hornHandler.sendEmptyMessage(0);
        }
        if (!hornShowing) {
            hornShowing = true;
            hornHandler.sendEmptyMessage(1);
        }
    }

    /**
     * A first back press shows the exit tip and schedules a task after 2000; a second press before
     * it runs finishes and calls System.exit. Other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!exitTipShown) {
                exitTipShown = true;
                Toast.makeText(this, getResources().getString(R.string.exit_tip), Toast.LENGTH_SHORT).show();
                exitTask = null;
                // A fresh task is needed because a java.util.TimerTask can be scheduled only once.
                exitTask = new GameMarketActivity$10(this);
                exitTimer.schedule(exitTask, 2000);
            } else {
                finish();
                // Ends the whole process after finish().
                System.exit(0);
            }
            return true;
        }

        return super.onKeyDown(keyCode, msg);
    }
}
