package com.alnoVo.presenter;

import java.util.ArrayList;

/**
 * A tab that shows a list of games loaded by a GameListPresenter.
 */
public interface GameListView {
    void showLoading();

    void showContent();

    void showNoData();

    void showRequestFailed();

    void showNoNetwork();

    void setData(ArrayList info);

    void appendData(ArrayList info);

    void startRefresh();

    void stopRefresh();

    void startLoadMore();

    void stopLoadMore();

    void finishPull();

    void showToast(String msg);
}
