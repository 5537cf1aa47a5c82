/*
 * The constructor builds the menu in a fixed order: inflate, then views with tabs and pages, then
 * the avatar click, window params and margins. Login and user-info listeners are attached in
 * onShow and removed in onHide, and both calls are forwarded to every page; either listener
 * redraws the avatar and balance. Selecting the local tab reloads its list, and scrolling moves
 * the indicator in proportion. The back key, blank taps, the close button and the header actions
 * all go through the host dialog manager.
 */
package com.alnoVo.DanMuKu.View.Script;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltevio.user.model.LoginHelper;
import com.veltevio.user.model.LoginListener;
import com.veltevio.user.model.UserEvent;
import com.veltevio.user.model.UserManager;
import com.veltevio.user.model.UserManager2;
import com.alnoVo.Configs.ServerUrls;
import com.alnoVo.DanMuKu.Tool.FloatViewTool;
import com.alnoVo.R;
import com.alnoVo.Widget.FloatViewPager;
import com.alnoVo.Widget.PagerIndicator;
import com.alnoVo.config.AppConfig2;
import com.alnoVo.config.Urls;
import com.alnoVo.floatconfig.FloatConfig;
import com.alnoVo.floatview.BaseFloatView;
import com.alnoVo.floatwindow.TrackParams;
import com.alnoVo.floatwindow.config.WebPageConfig;
import com.alnoVo.widget.ScriptIconView;
import com.alnoVo.log.Logger;
import com.alnoVo.support.LoginUtil;
import com.alnoVo.module.common.utils.EventTracker;
import com.alnoVo.navigation.ScriptNavigator;
import com.alnoVo.pageradapter.FloatPagerAdapter;
import com.alnoVo.prefs.PrefsUtils;
import android.support.v4.view.ViewPager;
import com.alnoVo.router.ActivityRouter;
import com.alnoVo.script.ScriptRuntimeManager;
import com.alnoVo.util.ScreenUtils;
import com.alnoVo.dialog.DialogManager;
import com.alnoVo.floatwindow.FloatPage;
import com.alnoVo.dialog.DialogListener.DialogConfig.CommonDialogBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Floating script menu: a four-tab pager (mine, recommended, mod, local) with an account header.
 * It is also the pager's page-change listener.
 */
public class ScriptMainView extends BaseFloatView implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private View mainView;
    private PagerIndicator pagerIndicator;
    private FloatViewPager pager;
    private FloatPagerAdapter tabAdapter;

    private TextView danmuSwitch;
    private ScriptIconView headAvatar;
    private TextView moneyText;
    private ImageView questionButton;
    private View topLayout;

    /**
     * Kept as a field so onHide can remove the same instance that onShow added.
     */
    private LoginListener userListener = new LoginListener() {

        @Override
        public void onLoginStateChanged(int eventType) {
            refreshUserInfo();
        }
    };
    private UserManager2.UserInfoCallback accountListener = new UserManager2.UserInfoCallback() {
        @Override
        public void onUserInfoChanged(UserEvent event) {
            refreshUserInfo();
        }
    };
    private Handler handler;
    /**
     * tabs and fragments are parallel lists: entry i of tabs describes page i of fragments, and
     * initTabs fills both in the same order.
     */
    private ArrayList tabs = new ArrayList();
    private List fragments = new ArrayList();

    private LocalScriptFragment localScriptFragment;
    /**
     * Must equal the position of the local page in initTabs, which adds it fourth, at index 3.
     */
    private int localTabIndex = 3;


    public ScriptMainView(Context context) {
        super(context, null);
        this.viewContext = context;
        View.inflate(this.viewContext, R.layout.float_view_menu_script_main, this);
        this.handler = new Handler(this.viewContext.getMainLooper());
        // initViews must run before bindHeadClick and updateLayoutMargins, since it looks up
        // headAvatar and topLayout that they use.
        initViews();
        bindHeadClick();
        initWindowParams();
        updateLayoutMargins();
    }


    public void updateLayoutMargins() {
        // When topLayout has no params, it gets RelativeLayout params 30 dp tall, so the cast
        // below never sees null.
        if (topLayout.getLayoutParams() == null) {
            topLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(viewContext, 30.0F)));
        }
        // Landscape gets a 20 dp bottom margin under the top bar and portrait gets none;
        // onScreenChanged repeats this on every screen change.
        if (ScreenUtils.isLandscape(viewContext))
            ((RelativeLayout.LayoutParams) this.topLayout.getLayoutParams()).bottomMargin = ScreenUtils.dpToPx(viewContext, 20.0F);
        else
            ((RelativeLayout.LayoutParams) this.topLayout.getLayoutParams()).bottomMargin = 0;
        FloatViewTool.fitScreen(viewContext, mainView);
    }

    private void initViews() {
        mainView = findViewById(R.id.view_main);
        pagerIndicator = ((PagerIndicator) findViewById(R.id.pagerindicator));
        pager = (FloatViewPager) findViewById(R.id.pager);
        // initTabs must fill fragments before the adapter is built on that list.
        initTabs();
        tabAdapter = new FloatPagerAdapter(getContext(), fragments);
        pager.scrollEnabled = false;
        pager.setAdapter(tabAdapter);
        pager.setOnPageChangeListener(this);
        // A limit of 4 with four pages keeps every page attached, so switching tabs never rebuilds
        // one.
        pager.setOffscreenPageLimit(4);
        pagerIndicator.setup(LoginUtil.isLoggedIn()?0:1, tabs, pager);

        danmuSwitch = (TextView) findViewById(R.id.danmu_switch);
        topLayout = findViewById(R.id.layout_top);
        danmuSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openSettings();
            }
        });

        this.headAvatar = ((ScriptIconView) findViewById(R.id.iv_head));
        this.moneyText = ((TextView) findViewById(R.id.text_money));
        this.questionButton = ((ImageView) findViewById(R.id.button_common_question));
        this.questionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                WebPageConfig YWDialogConfig = new WebPageConfig();
                YWDialogConfig.url = ServerUrls.commonQuestionUrl;
                YWDialogConfig.title = "常见问题";
                DialogManager.getInstance().getHost().show(2101, YWDialogConfig);
                EventTracker.getInstance().newEvent().setEventId("XXDREID_FWindow_Click_FAQ").send();
            }
        });
        // Runs after this method has found headAvatar but before moneyText is assigned below, so
        // refreshUserInfo reads the field as it stands at this point.
        refreshUserInfo();
        View hide_btn = findViewById(R.id.btn_close_float_view);
        if (FloatConfig.isCloseButtonHidden())
            hide_btn.setVisibility(View.GONE);
        else
            hide_btn.setVisibility(View.VISIBLE);
        hide_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View paramAnonymousView) {
                ScriptNavigator.close(1);
                ScriptRuntimeManager.stopRuntimeProcesses();
            }
        });
    }

    private void bindHeadClick() {
        this.headAvatar.setOnClickListener(this);
    }

    private void refreshUserInfo() {

        // When logged in, the user's image URL loads with the default head as placeholder;
        // otherwise only the default head is shown.
        if (LoginUtil.isLoggedIn())
            headAvatar.loadIcon(LoginUtil.getUserInfo().getImgurl(), R.drawable.icon_register_default_user_head);
        else
            headAvatar.setImageResource(R.drawable.icon_register_default_user_head);
        // The balance is hidden when logged out or when forceHidden is set.
        if (!LoginHelper.isLoggedIn() || AppConfig2.forceHidden) {
            moneyText.setVisibility(View.GONE);
            return;
        }
        moneyText.setVisibility(View.VISIBLE);
        moneyText.setText("原力值：" + UserManager2.getInstance().getUserInfo().balance);
        // Each refresh replaces the listener. Its click handler checks forceHidden and login
        // again, since either can change after it is attached.
        moneyText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppConfig2.forceHidden) {
                    if (LoginHelper.isLoggedIn()) {
                        WebPageConfig YWDialogConfig = new WebPageConfig();
                        YWDialogConfig.title = "星空加油站";
                        YWDialogConfig.url = Urls.GAS_STATION_URL;
                        DialogManager.getInstance().getHost().show(2101, YWDialogConfig);
                        EventTracker.getInstance().newEvent().setEventId("XXDREID_FWindow_Click_The_Force").send();
                    } else {
                        // Logged out at click time: a confirm dialog whose positive button opens
                        // the single-instance login page.
                        new CommonDialogBuilder().setTitle("提示").setMessage("需要登录后才能进入星空加油站")
                                .setPositiveText("马上登录").setNegativeText("取消").setPositiveListener(new OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                ActivityRouter.build("login_single_instance").navigate(ScriptMainView.this.getContext());
                            }
                        }).show(DialogManager.getInstance().getHost());
                    }
                }
            }
        });
    }

    protected void onClickBack() {
        DialogManager.getInstance().getHost().back();
    }

    @Override
    public void onShow() {
        // Margins are recomputed first, in case the orientation changed while the menu was hidden.
        onScreenChanged();
        UserManager2.getInstance().addUserInfoCallback(this.accountListener);
        UserManager.getInstance().addLoginListener(this.userListener);
        // Every page must implement FloatPage or the cast throws; pages are shown and hidden in
        // list order.
        if (fragments != null) {
            Iterator iterator = fragments.iterator();
            while (iterator.hasNext()) {
                ((FloatPage) iterator.next()).onShow();
            }
        }
    }

    @Override
    public void onHide() {
        UserManager2.getInstance().removeUserInfoCallback(this.accountListener);
        UserManager.getInstance().removeLoginListener(this.userListener);
        if (fragments != null) {
            Iterator iterator = fragments.iterator();
            while (iterator.hasNext()) {
                ((FloatPage) iterator.next()).onHide();
            }
        }
    }

    @Override
    public void initWindowParams() {
        super.initWindowParams();
        // Persistence and blank type 2 are set after super, so they override its defaults.
        this.persistent = true;
        setClickBlankType(2);
    }

    /**
     * Fills tabs and fragments in the same order: mine, recommended, mod, local. The local page is
     * also kept in a field so page selection can refresh it. Always returns 0.
     */
    protected int initTabs() {
        this.tabs = new ArrayList();
        this.tabs.add(new PagerIndicator.TabInfo(getResources().getString(R.string.tab_my_script), false, ScriptFloatMineFragment.class));
        this.tabs.add(new PagerIndicator.TabInfo(getResources().getString(R.string.tab_recommend_script), false, ScriptFloatRecommendFragment.class));
        this.tabs.add(new PagerIndicator.TabInfo(getResources().getString(R.string.tab_mod_script), false, ScriptFloatModFragment.class));
        this.tabs.add(new PagerIndicator.TabInfo(getResources().getString(R.string.tab_local_script), false, LocalScriptFragment.class));
        this.fragments.add(new ScriptFloatMineFragment(this.getContext()));
        this.fragments.add(new ScriptFloatRecommendFragment(this.getContext()));
        this.fragments.add(new ScriptFloatModFragment());
        this.localScriptFragment = new LocalScriptFragment();
        this.fragments.add(this.localScriptFragment);

        return 0;
    }

    /**
     * Called while the pager scrolls; moves the indicator along with the pages.
     *
     * @param position             Position index of the first page currently being displayed.
     * @param positionOffset       Offset from the page at position.
     * @param positionOffsetPixels Offset from position in pixels.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Absolute scroll in pixels: each earlier page adds its width plus the page margin, then
        // the partial offset. With a pager 800 px wide, margin 0, position 1 and 200 px offset,
        // this gives 1000.
        int offset = (pager.getWidth() + pager.getPageMargin()) * position + positionOffsetPixels;
        Logger.debug("ScriptMainNewView", "mIndicator.getWidth() " + this.pagerIndicator.getWidth());
        Logger.debug("ScriptMainNewView", "mPager.getMeasuredWidth() " + this.pager.getMeasuredWidth());
        // Scales the scroll to the indicator's width, so a 400 px indicator moves 1000 × 400 / 800
        // = 500 px. The 1L makes the product long, so it cannot overflow an int before the
        // division.
        this.pagerIndicator.moveIndicator((int) (1L * offset * this.pagerIndicator.getWidth() / this.pager.getMeasuredWidth()));

    }

    /**
     * Called when a new page becomes selected.
     *
     * @param position Position index of the new selected page.
     */
    @Override
    public void onPageSelected(int position) {
        // The selected index is tracked as a string under the key "tab".
        LinkedHashMap paramsMap = new LinkedHashMap();
        paramsMap.put("tab", "" + position);
        EventTracker.getInstance().track("XXDREID_FWindow_TE_Tab_Click", paramsMap);
        this.pagerIndicator.selectTab(position);

        // Only the local tab refreshes, and it reloads its list each time it is selected.
        if (position == localTabIndex && this.localScriptFragment != null) {
            this.localScriptFragment.refreshUI(0, new Object[0]);
        }
    }

    /**
     * Called when the scroll state changes.
     *
     * @param state The new scroll state.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClickBlank() {
        super.onClickBlank();
        // After the base blank handling, the host closes page 120001.
        DialogManager.getInstance().getHost().close(120001);
    }

    @Override
    public void onScreenChanged() {
        this.updateLayoutMargins();
    }


    @Override
    public void onClick(View v) {
        // Only the avatar is bound to this listener, so any other id does nothing.
        switch (v.getId()) {
            case R.id.iv_head:
                openSettings();
                break;
            default:
                break;
        }
    }

    /**
     * Tracks the click, stores a preference flag recording it, then shows host page 1012; the
     * danmu switch and the avatar both lead here.
     */
    private void openSettings() {
        EventTracker.getInstance().track("XXDREID_FWindow_Click_Setting", TrackParams.defaultParams);
        PrefsUtils.putBoolean("IS_CLICK_MENU_IMAGE_ICON", true);
        DialogManager.getInstance().getHost().show(1012);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean flag = true;
        // Key code 4 with action 0 is a back-key press (KEYCODE_BACK, ACTION_DOWN). It goes back
        // through the host and is consumed; key-up events and other keys go to the base class.
        if (event.getKeyCode() == 4 && event.getAction() == 0) {
            DialogManager.getInstance().getHost().back();
        } else {
            flag = super.dispatchKeyEvent(event);
        }

        return flag;
    }

}
