/*
 * Shows the home list of games in a pull-to-refresh list, with a status panel for loading, empty,
 * failed and offline states, driven by a GameHomePresenter that receives this fragment as its
 * GameListView. Setup runs in order: onCreateView inflates and binds, initViews wires the list and
 * callbacks, and then the first load is requested. From onCreate to onDestroy the fragment also
 * listens for script repository change events and login state changes, and either one makes the
 * adapter refresh its data. Each refresh start also runs the old-version upgrade check.
 */
package com.alnoVo.module.game.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltevio.user.model.LoginListener;
import com.veltevio.user.model.UserActionCallbackHolder;
import com.veltevio.user.model.UserManager;
import com.alnoVo.R;
import com.alnoVo.adapter.GameHomeAdapter;
import com.alnoVo.common.widget.list.ListPullListener;
import com.alnoVo.common.widget.list.PullRefreshLayout;
import com.alnoVo.dispatch.EventDispatcher;
import com.alnoVo.event.EventSubscriber;
import com.alnoVo.event.EventThread;
import android.support.v7.widget.LinearLayoutManager;
import com.alnoVo.module.common.view.StateLayout;
import com.alnoVo.mypage.OldVersionUpgradeChecker;
import com.alnoVo.presenter.GameHomePresenter;
import com.alnoVo.presenter.GameListView;
import com.alnoVo.recycler.RecyclerListView;
import com.alnoVo.event.ScriptRepositoryChangeEvent;
import com.alnoVo.Utils.ToastUtil;

import java.util.ArrayList;

/**
 * 首页->主页
 */

public class MainHomeFragment extends MainBaseFragment implements ListPullListener, GameListView {
  private View rootView;
  private GameHomePresenter presenter;
  @BindView(R.id.xx_main_home_recycler_view) RecyclerListView mRecyclerView;
  @BindView(R.id.xx_main_home_pull_view) PullRefreshLayout mPullView;
  @BindView(R.id.xx_main_home_state_layout) StateLayout mStateLayout;
  private GameHomeAdapter adapter;
  private Context context;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated with a null parent, so layout attributes on the layout's root element are not
    // applied against the container.
    rootView = inflater.inflate(R.layout.xx_fragment_main_home, null);
    context = rootView.getContext();
    presenter = new GameHomePresenter(context);
    presenter.attachView(this);
    // Fills the @BindView fields through MainHomeFragment_ViewBinding. They stay null until this
    // runs, which the null checks below rely on.
    ButterKnife.bind(this, rootView);
    return rootView;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    initViews();

    // Runs after initViews, so the adapter and status panel exist before the first result.
    presenter.loadData();
  }

  private void initViews() {
    mPullView.setGPPullCallback(this);
    adapter = new GameHomeAdapter(context, mRecyclerView);
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setAdapter(adapter);

    //--- 状态布局．首先隐藏掉，在有请求的时候会自动显示出来
    mStateLayout.setVisibility(View.GONE);
    mStateLayout.setNoDataWording(R.string.xx_main_home_fragment_no_data);
    // Starting in the loading state also hides the list until showContent is called.
    showLoading();

    mStateLayout.setStateListener(stateListener);
  }

  /**
   * Each show method sets one status panel state and hides the list, and showContent is the only
   * one that shows it again. The null check covers calls made before binding.
   */
  public void showLoading() {
    if (mStateLayout != null) {
      mStateLayout.showLoading();
      mRecyclerView.setVisibility(View.GONE);
    }
  }

  public void showRequestFailed() {
    if (mStateLayout != null) {
      mStateLayout.showRequestFailed();
      mRecyclerView.setVisibility(View.GONE);
    }
  }

  public void showNoData() {
    if (mStateLayout != null) {
      mStateLayout.showNoData();
      mRecyclerView.setVisibility(View.GONE);
    }
  }

  public void showNoNetwork() {
    if (mStateLayout != null) {
      mStateLayout.showNoNetwork();
      mRecyclerView.setVisibility(View.GONE);
    }
  }

  public void stopRefresh() {
    if (mPullView != null) {
      mPullView.stopRefresh();
    }
  }

  public void showContent() {
    if (mStateLayout != null) {
      mStateLayout.showContent();
      mRecyclerView.setVisibility(View.VISIBLE);
    }
  }

  public void startRefresh() {
    if (mPullView != null) {
      mPullView.startRefresh();
    }

    // Besides starting the pull animation, each refresh runs the old-version upgrade check. When
    // that check completes, a further UpgradeCallback, whose own onComplete does nothing, is
    // handed to UserActionCallbackHolder.execute.
    OldVersionUpgradeChecker.checkOldVersionUpgrade(new UserActionCallbackHolder.UpgradeCallback() {
      @Override public void onComplete() {
        UserActionCallbackHolder.execute(new UserActionCallbackHolder.UpgradeCallback() {
          @Override public void onComplete() {
          }
        });
      }
    });
  }

  public void startLoadMore() {
    if (mPullView != null) {
      mPullView.startLoadMore();
    }
  }

  public void stopLoadMore() {
    if (mPullView != null) {
      mPullView.stopLoadMore();
    }
  }

  public void finishPull() {
    if (mPullView != null) {
      mPullView.finishPull();
    }
  }

  public void showToast(String msg) {
    ToastUtil.show(context, msg);
  }

  /**
   * Replaces the list contents with info, then sets the adapter on the list again so its rows are
   * bound afresh. appendData adds onto what is shown instead.
   */
  public void setData(ArrayList info) {
    if (adapter != null) {
      adapter.setData(info);
    }
    if (mRecyclerView != null) {
      mRecyclerView.setAdapter(adapter);
    }
  }

  public void appendData(ArrayList info) {
    adapter.appendData(info);
  }

  //MARK=====================ListPullListener Interface==================
  @Override public void onRefresh(PullRefreshLayout refreshView) {
    // Forwarded to the presenter, and skipped if the presenter has not been created yet.
    if(presenter != null) {
      presenter.refresh();
    }
  }

  @Override public void onLoadMore(PullRefreshLayout refreshView) {
    if(presenter != null) {
      presenter.loadMore();
    }
  }
  //MARK=====================end ListPullListener Interface==============

  @Override public void onDestroyView() {
    super.onDestroyView();
  }

  /**
   * Created with the fragment, before the presenter exists, but only set on the status panel in
   * initViews, so presenter is set when a tap arrives. Failed, empty and offline taps all retry
   * with a full loadData.
   */
  private StateLayout.StateListener stateListener = new StateLayout.StateListener() {
    @Override public void onStateClick(StateLayout.StateClickType type) {
      switch (type) {
        case CLICK_REQUEST_FAILED:
        case CLICK_NO_DATA:
        case CLICK_NO_NET:
          presenter.loadData();
          break;
      }
    }
  };

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registering here rather than in onCreateView keeps both listeners active for the fragment's
    // whole life, including before its view exists and after the view is destroyed. onDestroy
    // removes both in the same pairing.
    EventDispatcher.getInstance().register(this);
    UserManager.getInstance().addLoginListener(userListener);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    EventDispatcher.getInstance().unregister(this);
    UserManager.getInstance().removeLoginListener(userListener);
  }

  /**
   * Delivered on the main thread because refreshing the adapter touches views. The adapter exists
   * only after initViews; before that there is nothing to refresh.
   */
  @EventSubscriber(threadMode = EventThread.MAIN)
  public void onScriptRepositoryChange(ScriptRepositoryChangeEvent event) {
    if (adapter != null) {
      adapter.refreshData();
    }
  }

  /**
   * Any login state change refreshes the adapter, whatever the status value. The null check covers
   * changes that arrive before initViews creates the adapter.
   */
  private LoginListener userListener = new LoginListener() {
    @Override public void onLoginStateChanged(int status) {
      if (adapter != null) {
        adapter.refreshData();
      }
    }
  };
}
