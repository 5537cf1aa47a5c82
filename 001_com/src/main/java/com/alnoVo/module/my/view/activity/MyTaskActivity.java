/*
 * Presents daily and achievement tasks on the two pages of a ViewPager, with a tab indicator and a
 * login overlay that shows while signed out. initViews builds each page by hand as a FrameLayout
 * holding a RecyclerView. It gives each page its own TaskAdapter and a loader that requests the
 * matching task list type, then installs a two-page pager adapter and a page listener. Loading is
 * lazy per page: selecting a page, a login event, or resuming after a pause reloads the visible
 * page when its list is empty, after a 1000 ms delay. The login listener stays registered from
 * onCreate to onDestroy.
 */
package com.alnoVo.module.my.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltevio.user.model.LoginHelper;
import com.veltevio.user.model.LoginListener;
import com.veltevio.user.model.TaskRequestHelper;
import com.veltevio.user.model.UserActionCallbackHolder;
import com.veltevio.user.model.UserManager;
import com.alnoVo.R;
import com.alnoVo.Widget.XxTopbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import com.alnoVo.proto.TaskProto;
import com.alnoVo.proto.TaskServiceProto;
import com.alnoVo.paging.DataCallback;
import com.alnoVo.paging.PagedDataLoader;
import com.alnoVo.net.RequestCallback;
import com.alnoVo.net.RequestResult;
import com.alnoVo.router.ActivityRouter;
import com.alnoVo.indicator.XxTabIndicator;
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.mypage.TaskAdapter;
import com.alnoVo.mypage.TaskItem;
import com.alnoVo.module.base.view.EmptyView;
import com.alnoVo.pager.GuideViewPager;
import com.alnoVo.pager.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyTaskActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    XxTopbar mTopBar;
    @BindView(R.id.xx_tab_indicator)
    XxTabIndicator mXxTabIndicator;
    @BindView(R.id.layout_login)
    FrameLayout mLayoutLogin;
    @BindView(R.id.view_pager)
    GuideViewPager mViewPager;

    /**
     * There is one adapter per page: index 0 uses dailyAdapter and index 1 uses
     * achievementAdapter, in the same order as the tab titles.
     */
    private TaskAdapter dailyAdapter;
    private TaskAdapter achievementAdapter;
    /**
     * Set on every pause and consumed on the next resume, so returning from another screen clears
     * and reloads the lists. It starts false, so the first resume after onCreate does nothing
     * extra.
     */
    private boolean needsRefresh = false;
    private RecyclerView dailyRecycler;
    private RecyclerView achievementRecycler;
    private FrameLayout dailyPage;
    private FrameLayout achievementPage;

    /**
     * Reacts to every login event whatever its value, since both lists and the overlay depend on
     * whether a user is signed in.
     */
    private LoginListener userModelListener = new LoginListener() {
        @Override
        public void onLoginStateChanged(int callbackEvent) {
            refreshCurrentTab();
            updateLoginState();
        }
    };

    /**
     * Both adapters are cleared, but only the visible page reloads here. The other page is
     * reloaded by onPageSelected once it is selected, if its list is found empty. Positions other
     * than 0 and 1 are not handled, and a null pager skips the reload.
     */
    private void refreshCurrentTab() {
        achievementAdapter.clearData();
        dailyAdapter.clearData();
        if (mViewPager != null) {
            if (mViewPager.getCurrentItem() == 1) {
                if (achievementAdapter.getDataList().size() == 0)
                    achievementAdapter.reloadDelayed(1000);
            } else if (mViewPager.getCurrentItem() == 0) {
                if (dailyAdapter.getDataList().size() == 0)
                    dailyAdapter.reloadDelayed(1000);
            }
        }
    }

    /**
     * When signed in, the overlay is hidden and the top bar switches to its logged-in look. When
     * signed out, the overlay is shown, and a click on it opens login.
     */
    private void updateLoginState() {
        if (LoginHelper.isLoggedIn()) {
            mLayoutLogin.setVisibility(View.GONE);
            mTopBar.showLoggedIn();
        } else {
            mLayoutLogin.setVisibility(View.VISIBLE);
            mTopBar.showLoggedOut();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_task);
        // Registered before the views are bound. refreshCurrentTab dereferences both adapters,
        // which exist only after initViews.
        UserManager.getInstance().addLoginListener(userModelListener);
        ButterKnife.bind(this);
        initViews();
        UserActionCallbackHolder.setUpgradeCallback(new UserActionCallbackHolder.UpgradeCallback() {
            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserManager.getInstance().removeLoginListener(userModelListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before refreshing, so one pause leads to one refresh.
        if (needsRefresh) {
            needsRefresh = false;
            refreshCurrentTab();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        needsRefresh = true;
    }

    private void initViews() {
        mTopBar.setTitle("我的任务");
        mTopBar.applyDefaultStyle();
        mTopBar.setLeftButton(R.drawable.icon_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Called before the adapters exist; it touches only the overlay and the top bar.
        updateLoginState();
        dailyRecycler = new RecyclerView(this);
        achievementRecycler = new RecyclerView(this);

        dailyPage = new FrameLayout(this);
        achievementPage = new FrameLayout(this);
        // MATCH_PARENT on both the page and its RecyclerView lets each list fill its pager page.
        dailyPage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        achievementPage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        dailyRecycler.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        achievementRecycler.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        dailyPage.addView(dailyRecycler);
        achievementPage.addView(achievementRecycler);

        dailyRecycler.setLayoutManager(new LinearLayoutManager(this));
        achievementRecycler.setLayoutManager(new LinearLayoutManager(this));
        dailyAdapter = new TaskAdapter();
        achievementAdapter = new TaskAdapter();
        dailyAdapter.setPullRefreshEnabled(true);
        dailyAdapter.setLoadMoreEnabled(false);
        dailyAdapter.setEmptyView(new EmptyView().setContext(this).setEmptyText("暂时没有任务哦"));
        achievementAdapter.setPullRefreshEnabled(true);
        achievementAdapter.setLoadMoreEnabled(false);
        achievementAdapter.setEmptyView(new EmptyView().setContext(this).setEmptyText("暂时没有任务哦"));
        // Only the achievement adapter turns auto-load off. In this class its loads start from
        // onPageSelected, refreshCurrentTab and pull-to-refresh.
        achievementAdapter.setAutoLoadEnabled(false);
        // The two loaders differ only in the list type they send. Each accepts a response only
        // when result is 0 and cmd is 2, wraps each TaskInfo in a TaskItem in order, and reports
        // one outcome per call.
        dailyAdapter.setDataLoader(new PagedDataLoader() {
            @Override
            public void loadData(int page, int pageSize,
                          final DataCallback callback) {
                if (!TaskRequestHelper.requestTaskList(page, pageSize, TaskProto.TaskListType.TASK_LIST_TYPE_DAILY, new RequestCallback() {
                    @Override
                    public void onSuccess(RequestResult requestResult) {
                        TaskServiceProto.TaskListResponse response = (TaskServiceProto.TaskListResponse) requestResult.data;
                        if (response.getResult() == 0 && response.getCmd() == 2) {
                            List<TaskProto.TaskInfo> tasks = response.getTaskListResult().getTasksList();
                            List<TaskItem> taskItems = new ArrayList<>();
                            for (TaskProto.TaskInfo task : tasks) {
                                TaskItem taskItem = new TaskItem();
                                taskItem.task = task;
                                taskItems.add(taskItem);
                            }
                            callback.onDataLoaded(taskItems);
                        } else {
                            callback.onLoadFailed();
                        }
                    }

                    @Override
                    public void onFailure(RequestResult result) {
                        callback.onLoadFailed();
                    }

                    @Override
                    public void onProgress(int what, int status) {

                    }
                })) {
                    // requestTaskList returned false, meaning no request went out, so the load is
                    // failed here to give the callback an answer.
                    callback.onLoadFailed();
                }
            }
        });
        achievementAdapter.setDataLoader(new PagedDataLoader() {
            @Override
            public void loadData(int page, int pageSize,
                          final DataCallback callback) {
                if (!TaskRequestHelper.requestTaskList(page, pageSize, TaskProto.TaskListType.TASK_LIST_TYPE_ACHIEVEMENT, new RequestCallback() {
                            @Override
                            public void onSuccess(RequestResult requestResult) {
                                TaskServiceProto.TaskListResponse response = (TaskServiceProto.TaskListResponse) requestResult.data;
                                if (response.getResult() == 0 && response.getCmd() == 2) {
                                    List<TaskProto.TaskInfo> tasks = response.getTaskListResult().getTasksList();
                                    List<TaskItem> taskItems = new ArrayList<>();
                                    for (TaskProto.TaskInfo task : tasks) {
                                        TaskItem taskItem = new TaskItem();
                                        taskItem.task = task;
                                        taskItems.add(taskItem);
                                    }
                                    callback.onDataLoaded(taskItems);
                                } else {
                                    callback.onLoadFailed();
                                }
                            }

                            @Override
                            public void onFailure(RequestResult result) {
                                callback.onLoadFailed();
                            }

                            @Override
                            public void onProgress(int what, int status) {

                            }
                        })) {
                    callback.onLoadFailed();
                }
            }
        });
        dailyRecycler.setAdapter(dailyAdapter);
        achievementRecycler.setAdapter(achievementAdapter);
        // Pages are built once and reused. instantiateItem adds the same FrameLayout back into the
        // container and returns it, so isViewFromObject can compare by identity, and destroyItem
        // only detaches it. The count of 2 must stay in step with the positions handled here and
        // with the two tab titles.
        mViewPager.setAdapter(new ViewPagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View v, Object o) {
                return v == o;
            }

            @Override
            public Object instantiateItem(ViewGroup vg, int position) {
                if (position == 0) {
                    vg.addView(dailyPage);
                    return dailyPage;
                } else if (position == 1) {
                    vg.addView(achievementPage);
                    return achievementPage;
                }
                // Reached only if the pager asks for a position other than 0 or 1.
                throw new IllegalStateException("should not reach here");
            }

            @Override
            public void destroyItem(ViewGroup vg, int position, Object object) {
                if (position == 0) {
                    vg.removeView(dailyPage);
                } else if (position == 1) {
                    vg.removeView(achievementPage);
                }
            }
        });
        mViewPager.addOnPageChangeListener(new GuideViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Reloads the selected page only when it has no data yet, so switching back and forth
            // does not refetch a list that is already filled.
            @Override
            public void onPageSelected(int position) {
                if (position == 1) {
                    if (achievementAdapter.getDataList().size() == 0)
                        achievementAdapter.reloadDelayed(1000);
                } else if (position == 0) {
                    if (dailyAdapter.getDataList().size() == 0)
                        dailyAdapter.reloadDelayed(1000);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Titles are matched to pages by index: daily first, achievement second.
        mXxTabIndicator.setViewPager(mViewPager, new String[]{"日常任务", "成就任务"});
    }

    /**
     * Opens the login screen through the router. The click is wired by the generated view binding.
     */
    @OnClick(R.id.layout_login)
    public void onClickLoginLayout() {
        ActivityRouter.build("login_single_instance").navigate(this);
    }
}
