package com.alnoVo.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

/**
 * The user's local game list ("my games"), kept in SharedPreferences: one JSON entry per package.
 */
public class LocalGameStore {

    private static final String PREFS = "local_games";

    private SharedPreferences prefs;

    public LocalGameStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void addGame(String name, String packageName, String versionName, byte[] data) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("name", name);
            obj.put("pkg", packageName);
            obj.put("version", versionName);
            obj.put("data", data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        prefs.edit().putString(packageName, obj.toString()).apply();
    }

    public Game findGame(String packageName) {
        String json = prefs.getString(packageName, null);
        return json == null ? null : toGame(json);
    }

    /** Takes a game off the list; false when it was not on it. */
    public boolean removeGame(String packageName) {
        if (!prefs.contains(packageName)) {
            return false;
        }
        prefs.edit().remove(packageName).apply();
        return true;
    }

    public ArrayList<Game> getGames() {
        ArrayList<Game> games = new ArrayList<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            games.add(toGame(String.valueOf(entry.getValue())));
        }
        return games;
    }

    private Game toGame(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            return new Game(obj.optString("name"), obj.optString("pkg"), obj.optString("version"),
                    Base64.decode(obj.optString("data", ""), Base64.NO_WRAP));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * One stored game.
     */
    public static class Game {
        public final String name;
        public final String packageName;
        public final String versionName;
        public final byte[] data;

        Game(String name, String packageName, String versionName, byte[] data) {
            this.name = name;
            this.packageName = packageName;
            this.versionName = versionName;
            this.data = data;
        }
    }
}
