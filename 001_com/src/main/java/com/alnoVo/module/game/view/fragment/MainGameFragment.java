/*
 * Shows a pull-to-refresh list of game entries, with a status panel that takes the list's place
 * while it is loading, empty, failed or offline. onCreateView inflates and binds the view, creates
 * a GameMainPresenter and hands it this fragment as its GameListView. onViewCreated then wires the
 * list and pull callbacks and asks for the first load. Pull gestures and taps on the status panel
 * both go back to the presenter, and the GameListView methods here are what it can call to change
 * the screen.
 */
package com.alnoVo.module.game.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnoVo.R;
import com.alnoVo.adapter.GameMainAdapter;
import com.alnoVo.common.widget.list.ListPullListener;
import com.alnoVo.common.widget.list.PullRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import com.alnoVo.module.common.view.StateLayout;
import com.alnoVo.presenter.GameListView;
import com.alnoVo.presenter.GameMainPresenter;
import com.alnoVo.recycler.RecyclerListView;
import com.alnoVo.Utils.ToastUtil;

import java.util.ArrayList;

/**
 * 主页->游戏页
 */

public class MainGameFragment extends MainBaseFragment implements ListPullListener, GameListView {
  private View rootView;
  private GameMainPresenter presenter;
  @BindView(R.id.xx_main_new_game_recycler_view) RecyclerListView mRecyclerView;
  @BindView(R.id.xx_main_new_game_pull_view) PullRefreshLayout mPullView;
  @BindView(R.id.xx_main_game_state_layout) StateLayout mStateLayout;
  private GameMainAdapter adapter;
  private Context context;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated with a null parent, so layout attributes on the layout's root element are not
    // applied against the container.
    rootView = inflater.inflate(R.layout.xx_fragment_main_game, null);
    context = rootView.getContext();
    presenter = new GameMainPresenter(context);
    presenter.attachView(this);
    // Fills the three @BindView fields through MainGameFragment_ViewBinding. They stay null until
    // this runs, which is why the show and pull methods check for null.
    ButterKnife.bind(this, rootView);
    return rootView;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    initViews();

    // Runs after initViews, so the adapter and status panel exist before any result comes back.
    presenter.loadData();
  }

  private void initViews() {
    // Routes pull-down and pull-up gestures to onRefresh and onLoadMore below.
    mPullView.setGPPullCallback(this);
    adapter = new GameMainAdapter(context, mRecyclerView);
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setAdapter(adapter);

    //--- 状态布局．首先隐藏掉，在有请求的时候会自动显示出来
    mStateLayout.setVisibility(View.GONE);
    mStateLayout.setNoDataWording(R.string.xx_main_game_fragment_no_data);
    // Starting in the loading state also hides the list until showContent is called.
    showLoading();

    mStateLayout.setStateListener(stateListener);
  }

  /**
   * Each show method sets one status panel state and hides the list, and only showContent makes
   * the list visible again. The null check covers calls made before binding.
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
   * bound afresh from the new data. appendData adds onto what is already shown instead.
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
   * initViews, so presenter is set by the time a tap arrives. Failed, empty and offline taps all
   * retry with a full loadData, and other click types are ignored.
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
}
