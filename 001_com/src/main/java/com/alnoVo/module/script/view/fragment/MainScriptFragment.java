/*
 * Shows the script list in a pull-to-refresh recycler view, with a state layout that covers it
 * while loading, when empty, when offline or after a failed request. A ScriptPresenter created and
 * attached in onCreateView drives the fragment: it loads data once the view exists, when a state
 * retry is tapped, and on pull refresh and load-more gestures. It reports back through the state,
 * list and pull methods here. The adapter is refreshed on login changes and script repository
 * events, which are subscribed in onCreate and dropped in onDestroy. A one-time guide overlay for
 * new users is placed over a run button in the list whenever scrolling stops or the fragment is
 * shown again.
 */
package com.alnoVo.module.script.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltevio.user.model.LoginListener;
import com.veltevio.user.model.UserManager;
import com.alnoVo.R;
import com.alnoVo.View.MainActivity;
import com.alnoVo.common.widget.list.ListPullListener;
import com.alnoVo.common.widget.list.PullRefreshLayout;
import com.alnoVo.event.EventHub;
import com.alnoVo.event.EventThread;
import com.alnoVo.event.OnEvent;
import com.alnoVo.guide.GuideOverlayView;
import com.alnoVo.recycler.RecyclerListView;
import com.alnoVo.log.Logger;
import com.alnoVo.module.common.view.StateLayout;
import com.alnoVo.module.game.view.fragment.MainBaseFragment;
import com.alnoVo.prefs.PrefsUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import com.alnoVo.event.ScriptRepositoryChangeEvent;
import com.alnoVo.scriptdetail.ScriptPresenter;
import com.alnoVo.scriptlist.ScriptListAdapter;
import com.alnoVo.util.ScreenUtils;
import com.alnoVo.Utils.ToastUtil;

import java.util.ArrayList;

public class MainScriptFragment extends MainBaseFragment implements ListPullListener {
    /**
     * Rebuilt on each successful showNewHandGuide2 call; hideNewHandGuide dismisses only the most
     * recent instance.
     */
    GuideOverlayView guideOverlay;
    private ScriptListAdapter adapter;
    private Context context;
    private ImageView shadowImage;
    @BindView(R.id.xx_main_script_pull_view)
    PullRefreshLayout mPullView;
    @BindView(R.id.xx_main_script_recycler_view)
    RecyclerListView mRecyclerView;
    @BindView(R.id.xx_main_script_state_layout)
    StateLayout mStateLayout;
    private ScriptPresenter presenter;
    private String logTag = "MainScriptFragment";
    private boolean isScrolling = false;
    /**
     * Reused buffer for getLocationOnScreen: index 0 receives the x and index 1 the y, both in
     * pixels.
     */
    private int[] buttonLocation = new int[2];
    /**
     * No data, no network and request failure all retry with a full reload through the presenter;
     * any other click type is ignored.
     */
    private StateLayout.StateListener stateListener = new StateLayout.StateListener() {
        @Override
        public void onStateClick(StateLayout.StateClickType stateClickType) {
            switch (stateClickType) {
                case CLICK_NO_DATA:
                case CLICK_NO_NET:
                case CLICK_REQUEST_FAILED:
                    MainScriptFragment.this.presenter.loadData();
                    return;
                default:
                    return;
            }
        }
    };
    /**
     * Blocks the guide from being built twice. It is reset only when the fragment is hidden, not
     * when the user dismisses the guide by tapping it.
     */
    private boolean guideShown = false;
    private View buttonRoot;
    private View runButton;
    private View rootView;
    /**
     * Kept in a field so that onDestroy can remove the same listener instance it added. A change
     * in login state only re-renders the adapter; it does not reload any data.
     */
    private LoginListener loginListener = new LoginListener() {
        @Override
        public void onLoginStateChanged(int state) {
            MainScriptFragment.this.adapter.refresh();
        }
    };

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.xx_fragment_main_script, null);
        this.context = this.rootView.getContext();
        // The presenter is attached before the views are bound. The state and pull methods below
        // null-check their views, so calls that arrive this early do nothing instead of throwing.
        this.presenter = new ScriptPresenter(this.context);
        this.presenter.attachView(this);
        ButterKnife.bind(this, this.rootView);
        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // initViews must run first, because it creates the adapter and sets the loading state that
        // the first loadData result will replace.
        initViews();
        this.presenter.loadData();
    }

    private void initViews() {
        this.mPullView.setGPPullCallback(this);
        this.adapter = new ScriptListAdapter(this.context, this.mRecyclerView);
        // This subclass only adds a log of the first visible position after each layout pass; the
        // layout itself is unchanged.
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this.context) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                super.onLayoutChildren(recycler, state);
                int firstPosition = findFirstVisibleItemPosition();
                Logger.debug(MainScriptFragment.this.logTag, "firstVisibleItemPosition is " + firstPosition);
            }
        });
        this.mRecyclerView.setAdapter(this.adapter);
        this.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is the idle scroll state. Once the items stop moving, the run button's
                // on-screen position is stable enough to place the guide.
                if (newState == 0) {
                    MainScriptFragment.this.isScrolling = false;
                    MainScriptFragment.this.showNewHandGuide2();
                    return;
                }
                MainScriptFragment.this.isScrolling = true;
            }
        });
        // The state layout is hidden and then put into loading mode; showLoadingState also hides
        // the list until a content state is reported.
        this.mStateLayout.setVisibility(View.GONE);
        this.mStateLayout.setNoDataWording(R.string.xx_main_game_fragment_no_data);
        showLoadingState();
        this.mStateLayout.setStateListener(this.stateListener);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is hidden, the overlay is dismissed and guideShown is cleared, so
        // showing the fragment again can rebuild the guide.
        if (hidden) {
            Logger.debug(this.logTag, "FragmentHidden");
            hideNewHandGuide();
            this.guideShown = false;
            return;
        }
        Logger.debug(this.logTag, "FragmentShow");
        showNewHandGuide2();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Each state method acts only after binding has filled mStateLayout. All of them except
     * showContentState hide the list behind the state layout.
     */
    public void showLoadingState() {
        if (this.mStateLayout != null) {
            this.mStateLayout.showLoading();
            this.mRecyclerView.setVisibility(View.GONE);
        }
    }

    public void showErrorState() {
        if (this.mStateLayout != null) {
            this.mStateLayout.showRequestFailed();
            this.mRecyclerView.setVisibility(View.GONE);
        }
    }

    public void showNoDataState() {
        if (this.mStateLayout != null) {
            this.mStateLayout.showNoData();
            this.mRecyclerView.setVisibility(View.GONE);
        }
    }

    public void showNoNetState() {
        if (this.mStateLayout != null) {
            this.mStateLayout.showNoNetwork();
            this.mRecyclerView.setVisibility(View.GONE);
        }
    }

    public void stopRefresh() {
        if (this.mPullView != null) {
            this.mPullView.stopRefresh();
        }
    }

    public void showContentState() {
        if (this.mStateLayout != null) {
            this.mStateLayout.showContent();
            this.mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    public void startRefresh() {
        if (this.mPullView != null) {
            this.mPullView.startRefresh();
        }
    }

    public void finishLoadMore() {
        if (this.mPullView != null) {
            this.mPullView.finishLoadMore();
        }
    }

    public void startLoadMore() {
        if (this.mPullView != null) {
            this.mPullView.startLoadMore();
        }
    }

    public void resetPullState() {
        if (this.mPullView != null) {
            this.mPullView.finishPull();
        }
    }

    public void showToast(String str) {
        ToastUtil.show(this.context, str);
    }

    /**
     * The update is posted to the recycler view's message queue, so it runs on the UI thread after
     * any pending layout. Setting the same adapter again makes the list drop its current item
     * views and rebind them from the new data.
     */
    public void refreshList(final ArrayList arrayList) {
        if (this.mRecyclerView != null && this.adapter != null) {
            this.mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    MainScriptFragment.this.adapter.setData(arrayList);
                    MainScriptFragment.this.mRecyclerView.setAdapter(MainScriptFragment.this.adapter);
                }
            });
        }
    }

    /**
     * Adds rows to the adapter's existing data straight away, without posting to the view.
     */
    public void appendList(ArrayList arrayList) {
        this.adapter.addData(arrayList);
    }

    @Override
    public void onRefresh(PullRefreshLayout pullRefreshLayout) {
        if (this.presenter != null) {
            this.presenter.refresh();
        }
    }

    @Override
    public void onLoadMore(PullRefreshLayout pullRefreshLayout) {
        if (this.presenter != null) {
            this.presenter.loadMore();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Returns null until initViews has created the adapter.
     */
    public ArrayList getAdapterData() {
        if (this.adapter != null) {
            return this.adapter.getData();
        }
        return null;
    }

    public void showNewHandGuide2() {
        Logger.debug(this.logTag, "showNewHandGuide()");
        // Runs only while no guide is showing, the stored flag is true, and a run button exists
        // among the list's current child views.
        if (!this.guideShown) {
            this.runButton = this.mRecyclerView.findViewById(R.id.xx_holder_script_vertical_btn_download);
            this.buttonRoot = this.mRecyclerView.findViewById(R.id.xx_holder_script_vertical_root);
            Logger.debug(this.logTag, "mScriptRunBtn is " + this.runButton);
            Logger.debug(this.logTag, "mScriptBtnRoot is " + this.buttonRoot);
            if (PrefsUtils.getBoolean("IS_SHOW_STRONG_NEW_HAND_GUIDE", false) && this.runButton != null) {
                Logger.debug(this.logTag, "mScriptRunBtn != null");
                this.shadowImage = new ImageView(MainActivity.instance);
                this.shadowImage.setImageResource(R.drawable.bg_new_hand_guide_shadow);
                this.shadowImage.setBackgroundResource(R.color.xx_guide_bg_color);
                this.shadowImage.setScaleType(ImageView.ScaleType.FIT_XY);
                // From here on, all positions are in pixels; the dp sizes are converted through
                // the activity's screen density.
                this.runButton.getLocationOnScreen(this.buttonLocation);
                this.guideOverlay = new GuideOverlayView(MainActivity.instance);
                // This aligns the guide's right and bottom edges with the button's. For example,
                // at a density of 2 with the button at x=700 and width 100, guideLeft is 700 + 100
                // - 588 = 212. With the button at y=400 and height 80, guideTop is 480 - 316 =
                // 164.
                int guideLeft = (this.buttonLocation[0] + this.runButton.getWidth()) - ScreenUtils.dpToPx(getActivity(), 294.0f);
                int guideTop = (this.buttonLocation[1] + this.runButton.getHeight()) - ScreenUtils.dpToPx(getActivity(), 158.0f);
                int buttonBottom = this.buttonLocation[1] + this.runButton.getHeight();
                int rootHeight = this.buttonRoot.getHeight() + 10;
                Logger.debug(this.logTag, "guideViewTop is " + guideTop);
                Logger.debug(this.logTag, "rootHeight is " + rootHeight);
                // A button near the top would push the guide off screen, so it moves down by the
                // item's height plus 10 px. For example, a button at y=100 with height 80 gives
                // guideTop = 180 - 316 = -136, and an item 250 px high lifts that to -136 + 260 =
                // 124.
                if (guideTop < 0) {
                    guideTop += rootHeight;
                }
                Logger.debug(this.logTag, "Real guideVIewTop is " + guideTop);
                // only show the guide when the button sits in the upper part of the screen
                if (buttonBottom < ScreenUtils.getScreenHeight() * 0.8d) {
                    placeGuideView(this.shadowImage, guideLeft, guideTop);
                    this.guideOverlay.addView(this.shadowImage);
                    this.guideOverlay.setTargetView(this.shadowImage);
                    this.shadowImage.setVisibility(View.VISIBLE);
                    Logger.debug(this.logTag, "guideVIewLeft is " + guideLeft);
                    Logger.debug(this.logTag, "guideViewTop is " + guideTop);
                    this.guideOverlay.show();
                    this.guideShown = true;
                    // Tapping the overlay hides the image, dismisses the overlay and clears the
                    // stored flag, so later calls skip the guide for good.
                    this.guideOverlay.setOnGuideClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MainScriptFragment.this.shadowImage.setVisibility(View.GONE);
                            MainScriptFragment.this.guideOverlay.dismiss();
                            PrefsUtils.putBoolean("IS_SHOW_STRONG_NEW_HAND_GUIDE", false);
                        }
                    });
                }
            }
        }
    }

    public void hideNewHandGuide() {
        if (this.guideOverlay != null) {
            this.guideOverlay.dismiss();
        }
    }

    /**
     * Gives the view a fixed size of 300 by 166 dp inside a RelativeLayout and uses the margins as
     * its offset. That is 6 dp wider and 8 dp taller than the sizes subtracted in
     * showNewHandGuide2.
     */
    public void placeGuideView(View view, int leftMargin, int topMargin) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(view.getContext(), 300.0f), ScreenUtils.dpToPx(view.getContext(), 166.0f));
        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topMargin;
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Undone in onDestroy(). Keep both in step so the same listener instance is removed.
        EventHub.getInstance().register(this);
        UserManager.getInstance().addLoginListener(this.loginListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in onCreate, so no events or login callbacks
        // reach the fragment after it is destroyed.
        EventHub.getInstance().unregister(this);
        UserManager.getInstance().removeLoginListener(this.loginListener);
    }

    /**
     * The event is delivered on the main thread, so the adapter can re-render the list directly.
     */
    @OnEvent(thread = EventThread.MAIN)
    public void onScriptRepositoryChange(ScriptRepositoryChangeEvent scriptRepositoryChangeEvent) {
        this.adapter.refresh();
    }
}
