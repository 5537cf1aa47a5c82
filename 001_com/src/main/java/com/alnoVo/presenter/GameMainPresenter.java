package com.alnoVo.presenter;

import android.content.Context;

import com.alnoVo.api.GameListApi;
import com.alnoVo.module.game.view.fragment.MainGameFragment;
import com.alnoVo.net.RequestCallback;

/**
 * Loads the games list into MainGameFragment.
 */
public class GameMainPresenter extends GameListPresenter {

    public GameMainPresenter(Context context) {
        super(context);
    }

    public void attachView(MainGameFragment view) {
        super.attachView(view);
    }

    @Override
    protected void request(int start, int count, RequestCallback callback) {
        GameListApi.requestGameList(start, count, callback);
    }
}
