package com.alnoVo.presenter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alnoVo.R;
import com.alnoVo.net.RequestCallback;
import com.alnoVo.net.RequestResult;
import com.proto.market.XXModuleListData;

import java.util.ArrayList;

/**
 * Loads a list of games into a tab page by page: the first load with its page states, pull to
 * refresh and load more. Subclasses name the request.
 */
public abstract class GameListPresenter {
    private static final int PAGE_SIZE = 10;

    private Context context;
    private GameListView view;
    /** Offset of the next page. */
    private int nextStart;
    private boolean hasMore;
    private boolean hasData;
    private boolean loadingMore;
    /** Raised by every first-page request, so answers to older requests are dropped. */
    private int generation;

    protected GameListPresenter(Context context) {
        this.context = context;
    }

    protected void attachView(GameListView view) {
        this.view = view;
    }

    /** Requests count games from offset start. */
    protected abstract void request(int start, int count, RequestCallback callback);

    /** Called when the first page is requested again, before the request goes out. */
    protected void onFirstPageRequest(GameListView view) {
    }

    /**
     * Loads the first page over the page states: loading, then the list, empty, failed or no network.
     */
    public void loadData() {
        if (!isNetworkConnected()) {
            view.showNoNetwork();
            return;
        }
        view.showLoading();
        requestFirstPage(true);
    }

    /**
     * Loads the first page again and replaces the list; a failure keeps the list shown.
     */
    public void refresh() {
        if (!isNetworkConnected()) {
            view.stopRefresh();
            view.showToast(context.getString(R.string.xx_main_list_no_network));
            return;
        }
        requestFirstPage(false);
    }

    /**
     * Appends the next page, or tells that there is none.
     */
    public void loadMore() {
        if (loadingMore) {
            return;
        }
        if (!hasMore) {
            view.stopLoadMore();
            view.showToast(context.getString(R.string.xlistview_footer_hint_no_more));
            return;
        }
        loadingMore = true;
        view.startLoadMore();
        final int request = generation;
        request(nextStart, PAGE_SIZE, new RequestCallback() {
            @Override
            public void onSuccess(RequestResult result) {
                if (request != generation) {
                    return;
                }
                loadingMore = false;
                view.stopLoadMore();
                ArrayList items = new ArrayList(((XXModuleListData) result.data).getItemsList());
                nextStart += items.size();
                hasMore = items.size() >= PAGE_SIZE;
                if (!items.isEmpty()) {
                    view.appendData(items);
                }
            }

            @Override
            public void onFailure(RequestResult result) {
                if (request != generation) {
                    return;
                }
                loadingMore = false;
                view.stopLoadMore();
                view.showToast(context.getString(R.string.xx_main_list_load_more_failed));
            }
        });
    }

    private void requestFirstPage(final boolean firstLoad) {
        onFirstPageRequest(view);
        final int request = ++generation;
        loadingMore = false;
        request(0, PAGE_SIZE, new RequestCallback() {
            @Override
            public void onSuccess(RequestResult result) {
                if (request != generation) {
                    return;
                }
                view.finishPull();
                ArrayList items = new ArrayList(((XXModuleListData) result.data).getItemsList());
                nextStart = items.size();
                hasMore = items.size() >= PAGE_SIZE;
                hasData = !items.isEmpty();
                if (hasData) {
                    view.setData(items);
                    view.showContent();
                } else {
                    view.showNoData();
                }
            }

            @Override
            public void onFailure(RequestResult result) {
                if (request != generation) {
                    return;
                }
                view.finishPull();
                if (!firstLoad && hasData) {
                    view.showToast(context.getString(R.string.xx_main_list_refresh_failed));
                } else if (!isNetworkConnected()) {
                    view.showNoNetwork();
                } else {
                    view.showRequestFailed();
                }
            }
        });
    }

    private boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
