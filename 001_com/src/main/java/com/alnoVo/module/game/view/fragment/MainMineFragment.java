/*
 * Builds the personal page as a RecyclerView list of rows whose content depends on the edition
 * flag and the login state. onCreateView installs a PagedDataLoader that assembles the static rows
 * and hands them to the adapter at once. It then requests market data and appends filtered banner
 * entries, which the grid's span lookup lays out four per row. Rows whose tips or arrows change
 * are kept in fields, so refreshUserInfo, refreshAccountSafetyItem and refreshSettingItem can
 * change the same objects the adapter already holds and then redraw. Login and user-info
 * listeners, registered in onActivityCreated and removed in onDestroy, trigger those refreshes,
 * and so does onHiddenChanged.
 */
package com.alnoVo.module.game.view.fragment;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltevio.user.model.LoginHelper;
import com.veltevio.user.model.LoginListener;
import com.veltevio.user.model.ResultCallback;
import com.veltevio.user.model.UserActionCallbackHolder;
import com.veltevio.user.model.UserEvent;
import com.veltevio.user.model.UserManager;
import com.veltevio.user.model.UserManager2;
import com.alnoVo.Configs.Params;
import com.alnoVo.Configs.SeniorSwitches;
import com.alnoVo.Configs.ServerUrls;
import com.alnoVo.R;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.GridLayoutManager;
import com.alnoVo.proto.DownloadProto;
import com.alnoVo.paging.DataCallback;
import com.alnoVo.paging.PagedDataLoader;
import com.alnoVo.dialog.DialogManager;
import com.alnoVo.config.AppConfig;
import com.alnoVo.config.AppConfig2;
import com.alnoVo.script.CoolplayUserHelper;
import com.alnoVo.router.ActivityRouter;
import com.alnoVo.kq.ProtoRequest;
import com.alnoVo.support.LoginUtil;
import com.alnoVo.navigation.ScriptNavigator;
import com.alnoVo.module.common.utils.EventTracker;
import com.alnoVo.mypage.DividerItemModel;
import com.alnoVo.mypage.EmptyItem;
import com.alnoVo.mypage.FindMoreItemModel;
import com.alnoVo.mypage.MyItemModel;
import com.alnoVo.mypage.MyPageAdapter;
import com.alnoVo.mypage.OldVersionUpgradeChecker;
import com.alnoVo.mypage.TopSpacerItem;
import com.alnoVo.mypage.UserHeaderItem;
import com.alnoVo.ny.ProtoCallback;
import com.alnoVo.ny.ProtoResponse;
import com.alnoVo.util.ScreenUtils;
import com.alnoVo.prefs.PrefsUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * 我的界面
 */
public class MainMineFragment  extends MainBaseFragment {

    /**
     * Assigned by the ButterKnife.bind call in onCreateView through MainMineFragment_ViewBinding,
     * so it is null before that call.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private FrameLayout rootView;
    /**
     * Created anew in each onCreateView; refreshUserInfo and the span lookup both read it.
     */
    private MyPageAdapter adapter;
    /**
     * Row models are built lazily on the first load and reused by later loads, so the refresh
     * methods change the exact instances already in the adapter's list; each stays null until its
     * branch first runs.
     */
    private MyItemModel vipLevelItem;//vip等级
    private MyItemModel settingItem;//设置、关于
    private MyItemModel accountSafetyItem;//账号安全
    /**
     * scriptItem, buyScriptServiceItem and kefuItem are built only in script edition, and
     * vipLevelItem only outside it, so one side always stays null; that is why the refresh methods
     * check for null.
     */
    private MyItemModel scriptItem;//我的脚本
    private MyItemModel buyScriptServiceItem;//购买脚本客服
    private MyItemModel kefuItem;//意见反馈


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment returns the view itself; the cast requires
        // the layout's root to be a FrameLayout, otherwise it throws ClassCastException.
        rootView = (FrameLayout) inflater.inflate(R.layout.xx_activity_my, container, false);
        // Binding must happen here, before mRecyclerView is used to set the layout manager and
        // adapter below.
        ButterKnife.bind(this, rootView);

        adapter = new MyPageAdapter();
        // Load-more and pull-refresh are switched off, so the adapter does not ask for further
        // pages or refreshes by gesture.
        adapter.setLoadMoreEnabled(false);
        adapter.setPullRefreshEnabled(false);

        // Ignores pageIndex and pageSize and rebuilds the whole list on each call: spacer, edition
        // rows, a common tail of FAQ and settings, then banner entries that arrive asynchronously.
        adapter.setDataLoader(new PagedDataLoader() {
            @Override
            public void loadData(int pageIndex, int pageSize, DataCallback cb) {
                List data = new ArrayList();

                data.add(new TopSpacerItem());

                if (AppConfig2.isScriptEdition) {
                    // Two divider styles recur: a 10dp band in the View_bg colour separates
                    // groups, and a 0.5dp line with a 15dp top margin separates rows within a
                    // group.
                    data.add(new DividerItemModel().setHeight(ScreenUtils.dpToPx(getActivity(), 10)).setColor(getResources().getColor(R.color.View_bg)));
                    // Built only once; a later load adds the same instance again instead of making
                    // a new one.
                    if (scriptItem == null) {
                        scriptItem = new MyItemModel().setIconRes(R.drawable.xx_my_icon_script)//图标
                                .setTitle(getResources().getString(R.string.my_script))//标题
                                .setClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ScriptNavigator.openMyScript();
                                        EventTracker.getInstance().track("XXDREID_Mine_Detail_Click_MyScript");
                                    }
                                });//点击监听
                    }
                    data.add(scriptItem);

                    data.add(new DividerItemModel().setHeight(ScreenUtils.dpToPx(getActivity(), 0.5f))
                            .setMarginTop(ScreenUtils.dpToPx(getActivity(), 15)));
                    if (buyScriptServiceItem == null) {
                        buyScriptServiceItem = new MyItemModel().setIconRes(R.drawable.buy_script_service)//图标
                                .setTitle(getResources().getString(R.string.xx_my_buy_script_service))//标题
                                .setClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        EventTracker.getInstance().track("XXDREID_Mine_Detail_Click_HVIP");
                                        // A logged-out user is sent to login first, and the page
                                        // opens only when the result code is 0; any other code
                                        // leaves the user on this screen.
                                        if (LoginUtil.isLoggedIn()) {
                                            ScriptNavigator.openWebPage(getString(R.string.xx_my_buy_script_service), ServerUrls.buyScriptServiceUrl);
                                        } else {
                                            UserManager.getInstance().login(getActivity(), new ResultCallback() {
                                                @Override
                                                public void onResult(int code) {
                                                    if (code == 0) {
                                                        ScriptNavigator.openWebPage(getString(R.string.xx_my_buy_script_service), ServerUrls.buyScriptServiceUrl);
                                                    }
                                                }
                                            });
                                        }

                                    }
                                });//点击监听
                    }
                    data.add(buyScriptServiceItem);

                    data.add(new DividerItemModel().setHeight(ScreenUtils.dpToPx(getActivity(), 0.5f))
                            .setMarginTop(ScreenUtils.dpToPx(getActivity(), 15)));
                    // Both edition branches go through this helper, which also refreshes the row's
                    // tip and arrow before adding it.
                    addAccountSafetyItem(data);
                    data.add(new DividerItemModel().setHeight(ScreenUtils.dpToPx(getActivity(), 0.5f))
                            .setMarginTop(ScreenUtils.dpToPx(getActivity(), 15)));

                    if (kefuItem == null) {
                        kefuItem = new MyItemModel().setIconRes(R.drawable.xx_my_kefu)//图标
                                .setTitle(getResources().getString(R.string.xx_my_kefu))//标题
                                .setClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        EventTracker.getInstance().track("XXDREID_Mine_Detail_Click_Feedback");
                                        ScriptNavigator.openFeedback(getActivity());
                                    }
                                });//点击监听
                    }
                    data.add(kefuItem);

                } else {

                    // The user header row appears only outside script edition.
                    data.add(new UserHeaderItem());

                    data.add(new DividerItemModel().setHeight(ScreenUtils.dpToPx(getActivity(), 10)).setColor(getResources().getColor(R.color.View_bg)));
                    if (vipLevelItem == null) {
                        vipLevelItem = new MyItemModel().setIconRes(R.drawable.icon_vip_level_list)//图标
                                .setTitle(getResources().getString(R.string.my_item_title_vip_level_list))//标题
                                .setClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ActivityRouter.build("level_detail").navigate(getActivity());
                                        EventTracker.getInstance().newEvent().setEventId("XXDREID_Mine_Detail_Click_Grade").send();
                                    }
                                });//点击监听

                    }
                    data.add(vipLevelItem);
                    data.add(new DividerItemModel().setHeight(ScreenUtils.dpToPx(getActivity(), 0.5f))
                            .setMarginTop(ScreenUtils.dpToPx(getActivity(), 15)));

                    // Rebuilt on every load and not kept in a field, because no refresh method
                    // changes it later.
                    data.add(new MyItemModel().setIconRes(R.drawable.icon_task)//图标
                            .setTitle(getResources().getString(R.string.my_item_title_task))//标题
                            .setClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ActivityRouter.build("my_task_list").navigate(getActivity());
                                    EventTracker.getInstance().newEvent().setEventId("XXDREID_Mine_Detail_Click_Mission").send();
                                }
                            }));//点击监听
                    data.add(new DividerItemModel().setHeight(ScreenUtils.dpToPx(getActivity(), 0.5f))
                            .setMarginTop(ScreenUtils.dpToPx(getActivity(), 15)));

                    addAccountSafetyItem(data);
                }

                // From here on the rows are common to both editions.
                data.add(new DividerItemModel().setHeight(ScreenUtils.dpToPx(getActivity(), 10)).setColor(getResources().getColor(R.color.View_bg)));
                data.add(new MyItemModel().setIconRes(R.drawable.icon_common_question)//图标
                        .setTitle(getResources().getString(R.string.my_item_title_common_question))//标题
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ScriptNavigator.openWebPage("常见问题", ServerUrls.commonQuestionUrl);
                                EventTracker.getInstance().track("XXDREID_Mine_Detail_Click_FAQ");
                            }
                        }));//点击监听
                data.add(new DividerItemModel().setHeight(ScreenUtils.dpToPx(getActivity(), 0.5f))
                        .setMarginTop(ScreenUtils.dpToPx(getActivity(), 15)));
                if (settingItem == null) {
                    settingItem = new MyItemModel().setIconRes(R.drawable.xx_my_icon_setting)//图标
                            .setTitle(getResources().getString(R.string.xx_my_setting))//标题
                            .setClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ScriptNavigator.openSetting();
                                    EventTracker.getInstance().track("XXDREID_Mine_Detail_Click_Setting");
                                }
                            });//点击监听
                }
                // Refreshed before it is added, so the arrow matches the current preference even
                // when a cached instance is reused.
                refreshSettingItem();
                data.add(settingItem);
                data.add(new DividerItemModel().setHeight(ScreenUtils.dpToPx(getActivity(), 0.5f))
                        .setMarginTop(ScreenUtils.dpToPx(getActivity(), 15)));
                // Static rows are delivered before the network request, so the page shows without
                // waiting; banner entries are appended later by addAll.
                cb.onDataLoaded(data);
                // The response data is cast to GameMarketResponse, and only the banner group of
                // its first item is used.
                ProtoRequest.request(new ProtoCallback() {

                    @Override
                    public void onSuccess(ProtoResponse response) {
                        DownloadProto.GameMarketResponse info = (DownloadProto.GameMarketResponse) response.data;
                        // With no items or no banner group, the page keeps just the static rows.
                        if (info.getItemsCount() <= 0 || info.getItems(0).getBannerGroup() == null) {
                            return;
                        }
                        List list = new ArrayList();
                        // Because && binds tighter than ||, a banner is skipped when either of two
                        // things holds: hideSensitiveEntries is on and the title equals one of the
                        // fixed strings or the data type is SimpleGame, or the channel is
                        // CHANNEL_NO_MULTI_OPEN and the title contains the fixed substring.
                        for (int i = 0; i < info.getItems(0).getBannerGroup().getBannersList().size(); i++) {
                            //删除工具和独立单机游戏
                            if (SeniorSwitches.hideSensitiveEntries && (info.getItems(0).getBannerGroup().getBanners(i).getTitle().equals("工具")
                                    || info.getItems(0).getBannerGroup().getBanners(i).getTitle().equals("果盘游戏")
                                    || info.getItems(0).getBannerGroup().getBanners(i).getTitle().equals("精彩活动")
                                    || info.getItems(0).getBannerGroup().getBanners(i).getTitle().equals("Root方法大全")
                                    || info.getItems(0).getBannerGroup().getBanners(i).getData().getType() == DownloadProto.XXGameMarketBannerDataType.XXGameMarketBannerDataType_SimpleGame)
                                    || Params.channel == AppConfig.CHANNEL_NO_MULTI_OPEN
                                    && info.getItems(0).getBannerGroup().getBanners(i).getTitle().contains("多开")) {

                            } else {
                                // setCount receives the entry's index among the banners kept so
                                // far; if banners 0 and 2 out of 5 are skipped, banners 1, 3 and 4
                                // get counts 0, 1 and 2.
                                list.add(new FindMoreItemModel().setEntry(info.getItems(0).getBannerGroup().getBanners(i)).setCount(list.size()));
                            }
                        }
                        // The EmptyItem is prepended only when at least one entry survived, and
                        // after counting, so it does not shift the counts.
                        if (list.size() != 0) {
                            list.add(0, new EmptyItem());
                        }
                        // The batch is appended after the static rows already in the adapter.
                        adapter.addAll((Collection) list);
                    }

                    @Override
                    public void onFailure(ProtoResponse response) {
                    }
                });

            }
        });

        // The grid has 4 spans. Find-more entries take 1 span each and every other row takes all
        // 4, so 6 entries fill one row of 4 and a second row of 2.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // find-more entries (type 1006) take one of four columns
                if (adapter.getItem(position) != null && adapter.getItem(position).getViewType() == 1006) {
                    return 1;
                } else {
                    return 4;
                }
            }
        });
        mRecyclerView.setLayoutManager(manager);

        mRecyclerView.setAdapter(adapter);

        // Fills in tips on any rows already built and asks the adapter to redraw.
        refreshUserInfo();

        return rootView;
    }

    /**
     * Lazily creates the shared account-safety row, updates its tip and arrow for the current
     * login state, and appends it to the list being built.
     */
    private void addAccountSafetyItem(List data) {
        if (accountSafetyItem == null) {
            accountSafetyItem = new MyItemModel().setIconRes(R.drawable.icon_account_safety)//图标
                    .setTitle(getResources().getString(R.string.my_item_title_account_safety))//标题
                    .setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ScriptNavigator.openAccountSafety();
                            EventTracker.getInstance().track("XXDREID_Mine_Detail_Click_Portrait");
                        }
                    });//点击监听
        }
        refreshAccountSafetyItem();
        data.add(accountSafetyItem);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These listeners are removed in onDestroy; adding them before the refresh request means
        // no callback it triggers is missed.
        UserManager.getInstance().addLoginListener(loginStateListener);
        UserManager2.getInstance().addUserInfoCallback(userInfoListener);
        // refreshCoolplayUserInfo can throw RemoteException, which here is only printed, so a
        // failed refresh leaves the current rows unchanged.
        try {
            CoolplayUserHelper.getInstance().refreshCoolplayUserInfo();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the same field instances that onActivityCreated registered, so the managers stop
        // calling into a destroyed Fragment.
        UserManager.getInstance().removeLoginListener(loginStateListener);
        UserManager2.getInstance().removeUserInfoCallback(userInfoListener);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Work runs only when the Fragment becomes visible again, not when it is hidden.
        if (!hidden) {
            try {
                CoolplayUserHelper.getInstance().refreshCoolplayUserInfo();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            refreshUserInfo();
            // Once the old-version upgrade check completes, an empty UpgradeCallback is passed to
            // UserActionCallbackHolder.execute; the same sequence runs in loginStateListener.
            OldVersionUpgradeChecker.checkOldVersionUpgrade(new UserActionCallbackHolder.UpgradeCallback() {
                @Override
                public void onComplete() {
                    UserActionCallbackHolder.execute(new UserActionCallbackHolder.UpgradeCallback() {
                        @Override
                        public void onComplete() {
                        }
                    });
                }
            });
        }
    }

    /**
     * Updates the VIP tip and the account-safety row in place, then redraws every row, because the
     * models were changed without the adapter being told which ones.
     */
    private void refreshUserInfo() {
        if (vipLevelItem != null) {
            if (LoginHelper.isLoggedIn()) {
                // Locale.ENGLISH keeps the numbers in ASCII digits whatever the device locale; the
                // format string receives the level first and the experience second, for example 5
                // and 120.
                vipLevelItem.setTips(String.format(Locale.ENGLISH,
                        getString(R.string.my_level_detail), UserManager2.getInstance().getUserInfo().level, UserManager2.getInstance().getUserInfo().experience));
            } else {
                // Logged-out users see no level tip.
                vipLevelItem.setTips("");
            }
        }
        refreshAccountSafetyItem();
        adapter.notifyDataSetChanged();
    }

    private void refreshAccountSafetyItem() {
        if (accountSafetyItem != null) {
            if (LoginHelper.isLoggedIn()) {
                // A logged-in account that lacks either a phone number or an image URL gets the
                // fixed prompt and a visible arrow; with both present, or when logged out, the tip
                // is cleared and the arrow hidden.
                if (TextUtils.isEmpty(LoginHelper.getLoginInfo().getPhoneNum()) || TextUtils.isEmpty(LoginHelper.getLoginInfo().getImgurl())) {
                    accountSafetyItem.setTips("账号信息待完善");
                    accountSafetyItem.setArrowVisible(true);
                } else {
                    accountSafetyItem.setTips("");
                    accountSafetyItem.setArrowVisible(false);
                }
            } else {
                accountSafetyItem.setTips("");
                accountSafetyItem.setArrowVisible(false);
            }
        }
    }

    private void refreshSettingItem() {
        if (settingItem != null) {
            // The arrow follows the is_need_update preference, which defaults to false when the
            // key is absent.
            if (PrefsUtils.getBoolean("is_need_update", false)) {
                settingItem.setArrowVisible(true);
            } else {
                settingItem.setArrowVisible(false);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Created together with the Fragment, so the same instance is passed to both addLoginListener
     * and removeLoginListener.
     */
    private LoginListener loginStateListener = new LoginListener() {
        @Override
        public void onLoginStateChanged(int code) {
            // Posted through DialogManager's UI handler instead of called directly, so the row
            // updates and notifyDataSetChanged run on that handler's thread whatever thread
            // delivers the callback.
            DialogManager.getInstance().getUiHandler().post(new Runnable() {
                @Override
                public void run() {
                    refreshUserInfo();
                }
            });
            // Unlike the refresh above, the upgrade check runs directly inside the callback and is
            // not posted.
            OldVersionUpgradeChecker.checkOldVersionUpgrade(new UserActionCallbackHolder.UpgradeCallback() {
                @Override
                public void onComplete() {
                    UserActionCallbackHolder.execute(new UserActionCallbackHolder.UpgradeCallback() {
                        @Override
                        public void onComplete() {
                        }
                    });
                }
            });
        }
    };

    /**
     * Handles user-info changes the same way as the login listener, by posting refreshUserInfo,
     * but it does not run the upgrade check.
     */
    private UserManager2.UserInfoCallback userInfoListener = new UserManager2.UserInfoCallback() {
        @Override
        public void onUserInfoChanged(UserEvent userEvent) {
            DialogManager.getInstance().getUiHandler().post(new Runnable() {
                @Override
                public void run() {
                    refreshUserInfo();
                }
            });
        }
    };
}
