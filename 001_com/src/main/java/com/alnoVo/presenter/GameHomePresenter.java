package com.alnoVo.presenter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alnoVo.R;
import com.alnoVo.api.GameListApi;
import com.alnoVo.module.game.view.fragment.MainHomeFragment;
import com.alnoVo.net.RequestCallback;
import com.alnoVo.net.RequestResult;
import com.proto.market.XXModuleListData;

import java.util.ArrayList;

/**
 * Loads the home feed into MainHomeFragment page by page: the first load with its page states,
 * pull to refresh (which also runs the fragment's old-version upgrade check) and load more.
 */
public class GameHomePresenter {
    private static final int PAGE_SIZE = 10;

    private Context context;
    private MainHomeFragment view;
    /** Offset of the next page. */
    private int nextStart;
    private boolean hasMore;
    private boolean hasData;
    private boolean loadingMore;
    /** Raised by every first-page request, so answers to older requests are dropped. */
    private int generation;

    public GameHomePresenter(Context context) {
        this.context = context;
    }

    public void attachView(MainHomeFragment view) {
        this.view = view;
    }

    /**
     * Loads the first page over the page states: loading, then the feed, empty, failed or no network.
     */
    public void loadData() {
        if (!isNetworkConnected()) {
            view.showNoNetwork();
            return;
        }
        view.showLoading();
        view.startRefresh();
        requestFirstPage(true);
    }

    /**
     * Loads the first page again and replaces the feed; a failure keeps the feed shown.
     */
    public void refresh() {
        if (!isNetworkConnected()) {
            view.stopRefresh();
            view.showToast(context.getString(R.string.xx_main_list_no_network));
            return;
        }
        view.startRefresh();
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
        GameListApi.requestHomeFeed(nextStart, PAGE_SIZE, new RequestCallback() {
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
        final int request = ++generation;
        loadingMore = false;
        GameListApi.requestHomeFeed(0, PAGE_SIZE, new RequestCallback() {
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
