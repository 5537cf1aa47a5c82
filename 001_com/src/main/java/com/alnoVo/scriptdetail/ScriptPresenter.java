package com.alnoVo.scriptdetail;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alnoVo.R;
import com.alnoVo.log.Logger;
import com.alnoVo.model.ScriptItemData;
import com.alnoVo.module.script.view.fragment.MainScriptFragment;
import com.alnoVo.net.http.HttpCallback;
import com.alnoVo.net.http.HttpClient;
import com.alnoVo.proto.ModuleProto;
import com.alnoVo.proto.ScriptProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;

/**
 * Loads the Script tab's list from the server a page at a time (GET script/list with start and
 * count, answered by a ModuleScriptListResponse) and drives the tab's states: loading, content,
 * empty, failed or no network, pull to refresh and load more.
 */
public class ScriptPresenter {
    private static final String TAG = "ScriptPresenter";
    private static final String LIST_URL = "http://api.games.example/script/list";
    /**
     * Scripts asked for per page; a shorter page is the last one.
     */
    private static final int PAGE_SIZE = 10;

    private static final int MODE_LOAD = 0;
    private static final int MODE_REFRESH = 1;
    private static final int MODE_MORE = 2;

    private Context context;
    private MainScriptFragment view;
    private int nextStart = 0;
    private boolean hasMore = false;
    private boolean loadingMore = false;
    /**
     * Raised by every first load and refresh, so answers to older requests are dropped.
     */
    private int generation = 0;

    public ScriptPresenter(Context context) {
        this.context = context;
    }

    public void attachView(MainScriptFragment view) {
        this.view = view;
    }

    /**
     * Loads the first page with the loading state over the list.
     */
    public void loadData() {
        view.showLoadingState();
        request(0, MODE_LOAD);
    }

    /**
     * Loads the first page again behind the pull-to-refresh header.
     */
    public void refresh() {
        request(0, MODE_REFRESH);
    }

    /**
     * Appends the next page; after the last page it only says there is no more.
     */
    public void loadMore() {
        if (loadingMore) {
            return;
        }
        if (!hasMore) {
            view.finishLoadMore();
            view.showToast(context.getString(R.string.xlistview_footer_hint_no_more));
            return;
        }
        loadingMore = true;
        view.startLoadMore();
        request(nextStart, MODE_MORE);
    }

    private void request(final int start, final int mode) {
        if (mode != MODE_MORE) {
            generation++;
            loadingMore = false;
        }
        final int requestGeneration = generation;
        HttpClient.get(LIST_URL + "?start=" + start + "&count=" + PAGE_SIZE, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int code, Object object) {
                if (requestGeneration != generation) {
                    return;
                }
                ModuleProto.ModuleScriptListResponse response;
                try {
                    response = ModuleProto.ModuleScriptListResponse.parseFrom((byte[]) object);
                } catch (InvalidProtocolBufferException e) {
                    Logger.warn(TAG, "bad script list reply: " + e);
                    onFailed(mode);
                    return;
                }
                onLoaded(start, mode, response);
            }

            @Override
            public void onFailure(int code, Object object) {
                if (requestGeneration != generation) {
                    return;
                }
                Logger.warn(TAG, "script list request failed: " + code + " " + object);
                onFailed(mode);
            }
        });
    }

    private void onLoaded(int start, int mode, ModuleProto.ModuleScriptListResponse response) {
        ArrayList items = new ArrayList();
        for (ScriptProto.ScriptItem script : response.getScriptList()) {
            items.add(new ScriptItemData().fromScript(script).setIndex(start + items.size()));
        }
        nextStart = start + items.size();
        hasMore = items.size() >= PAGE_SIZE;
        if (mode == MODE_MORE) {
            loadingMore = false;
            view.appendList(items);
            view.finishLoadMore();
            return;
        }
        view.resetPullState();
        if (items.isEmpty()) {
            view.showNoDataState();
        } else {
            view.refreshList(items);
            view.showContentState();
        }
    }

    private void onFailed(int mode) {
        if (mode == MODE_MORE) {
            loadingMore = false;
            view.finishLoadMore();
            view.showToast(context.getString(R.string.xx_script_list_load_failed));
            return;
        }
        if (mode == MODE_REFRESH) {
            view.stopRefresh();
            view.showToast(context.getString(R.string.xx_script_list_load_failed));
            return;
        }
        if (isNetworkConnected()) {
            view.showErrorState();
        } else {
            view.showNoNetState();
        }
    }

    private boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
