package com.alnoVo.mygame;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.alnoVo.data.LocalGameStore;
import com.alnoVo.model.MyGameItem;
import com.alnoVo.net.http.HttpCallback;
import com.alnoVo.net.http.HttpClient;
import com.alnoVo.proto.DownloadProto.SoftData;
import com.google.protobuf.InvalidProtocolBufferException;
import com.protocol.data.GameInfo;
import com.protocol.data.MyGameRequest;
import com.protocol.data.MyGameResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's games: the games of the local game store that are still installed. Built with a
 * callback, it asks the server (mygames.php) which installed packages are games and what to
 * recommend, adds the installed games found to the store (newGameList) and reports the result.
 */
public class MyGameManager {
    private static final String MY_GAMES_URL = "http://api.games.example/mygames.php";

    /** The games found installed by the last load that were not in the store yet. */
    public static ArrayList newGameList = new ArrayList();
    /** The server's GameInfo of each game, by package, as last loaded. */
    private static final Map<String, GameInfo> knownGames = new HashMap<String, GameInfo>();

    private Context context;
    private MyGameCallback callback;
    private List<GameInfo> recommendGames = new ArrayList<GameInfo>();
    private List<GameInfo> loadedGames;

    public MyGameManager(Context context) {
        this.context = context;
    }

    public MyGameManager(Context context, MyGameCallback callback) {
        this.context = context;
        this.callback = callback;
        load();
    }

    /** The user's installed games, in the store's order. */
    public ArrayList getGameList() {
        ArrayList list = new ArrayList();
        PackageManager pm = context.getPackageManager();
        for (LocalGameStore.Game game : new LocalGameStore(context).getGames()) {
            if (game == null) {
                continue;
            }
            Drawable icon;
            try {
                PackageInfo info = pm.getPackageInfo(game.packageName, 0);
                icon = info.applicationInfo.loadIcon(pm);
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
            GameInfo known = knownGames.get(game.packageName);
            list.add(new MyGameItem(known != null ? known : toGameInfo(game.name, game.packageName), icon));
        }
        return list;
    }

    public List getRecommendGames() {
        return recommendGames;
    }

    /** The games the last load found among the installed packages; null before a load succeeded. */
    public List getLoadedGames() {
        return loadedGames;
    }

    /** Asks the server which installed packages are games; the callback gets the result. */
    public void load() {
        MyGameRequest.Builder request = MyGameRequest.newBuilder();
        for (String packageName : new GameDatabase(context).loadInstalled().keySet()) {
            if (!packageName.equals(context.getPackageName())) {
                request.addPackageName(packageName);
            }
        }
        HttpClient.post(MY_GAMES_URL, request.build().toByteArray(), new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int code, Object object) {
                MyGameResponse response;
                try {
                    response = MyGameResponse.parseFrom((byte[]) object);
                } catch (InvalidProtocolBufferException e) {
                    report(LoadState.FAILED);
                    return;
                }
                onLoaded(response);
                report(LoadState.SUCCESS);
            }

            @Override
            public void onFailure(int code, Object object) {
                report(LoadState.FAILED);
            }
        });
    }

    private void onLoaded(MyGameResponse response) {
        LocalGameStore store = new LocalGameStore(context);
        newGameList = new ArrayList();
        for (GameInfo game : response.getGameList()) {
            knownGames.put(game.getPackageName(), game);
            if (store.findGame(game.getPackageName()) == null) {
                saveInstalledGame(context, game);
                newGameList.add(game);
            }
        }
        loadedGames = response.getGameList();
        recommendGames = response.getRecommendList();
    }

    private void report(LoadState state) {
        if (callback != null) {
            callback.onResult(state);
        }
    }

    /** Adds an installed game to the user's games. */
    public void saveInstalledGame(Context context, GameInfo game) {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(game.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // kept without a version
        }
        knownGames.put(game.getPackageName(), game);
        new LocalGameStore(context).addGame(game.getSoftData().getBaseInfo().getName(), game.getPackageName(), version, game.toByteArray());
    }

    /** Takes a game off the user's games; false when it was not among them. */
    public boolean removeGame(Context context, GameInfo game) {
        return new LocalGameStore(context).removeGame(game.getPackageName());
    }

    private static GameInfo toGameInfo(String name, String packageName) {
        return GameInfo.newBuilder().setPackageName(packageName)
                .setSoftData(SoftData.newBuilder().setName(name).setPackageName(packageName)
                        .setBaseInfo(SoftData.BaseInfo.newBuilder().setName(name).setPackageName(packageName)))
                .build();
    }
}
