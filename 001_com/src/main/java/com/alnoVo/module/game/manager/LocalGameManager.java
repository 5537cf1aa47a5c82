package com.alnoVo.module.game.manager;

import com.alnoVo.Model.GameLaunchItem;
import com.alnoVo.Model.InstalledGame;
import com.alnoVo.bs.InstalledAppManager;
import com.alnoVo.data.GameLaunchHelper;
import com.alnoVo.util.AppContext;

import java.util.ArrayList;

/**
 * Loads the installed games that are not yet in the quick launch list, and saves that list's order.
 */
public class LocalGameManager {

    private static final LocalGameManager INSTANCE = new LocalGameManager();

    private ArrayList<InstalledGame> localGames = new ArrayList<>();

    public static LocalGameManager getInstance() {
        return INSTANCE;
    }

    public void loadLocalGames(LocalGameLoadCallback callback) {
        GameLaunchHelper helper = new GameLaunchHelper(AppContext.getContext());
        ArrayList<InstalledGame> games = new ArrayList<>();
        for (InstalledGame game : InstalledAppManager.getInstance().getInstalledGameMap().values()) {
            if (helper.findLaunchItem(game.getPackageName()) == null) {
                games.add(game);
            }
        }
        localGames = games;
        if (callback != null) {
            callback.onLoaded();
        }
    }

    public ArrayList<InstalledGame> getLocalGames() {
        return localGames;
    }

    public void saveSortList(ArrayList<GameLaunchItem> items) {
        new GameLaunchHelper(AppContext.getContext()).saveLaunchItems(items);
    }
}
