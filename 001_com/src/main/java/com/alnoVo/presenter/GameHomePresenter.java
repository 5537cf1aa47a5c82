package com.alnoVo.presenter;

import android.content.Context;

import com.alnoVo.api.GameListApi;
import com.alnoVo.module.game.view.fragment.MainHomeFragment;
import com.alnoVo.net.RequestCallback;

/**
 * Loads the home feed into MainHomeFragment; each first-page request also runs the fragment's
 * old-version upgrade check (startRefresh).
 */
public class GameHomePresenter extends GameListPresenter {

    public GameHomePresenter(Context context) {
        super(context);
    }

    public void attachView(MainHomeFragment view) {
        super.attachView(view);
    }

    @Override
    protected void request(int start, int count, RequestCallback callback) {
        GameListApi.requestHomeFeed(start, count, callback);
    }

    @Override
    protected void onFirstPageRequest(GameListView view) {
        view.startRefresh();
    }
}
