package com.alnoVo.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import com.alnoVo.Model.GameLaunchItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads, builds and stores the quick launch list (kept in SharedPreferences as JSON, in order).
 */
public class GameLaunchHelper {

    private static final String PREFS = "quick_launch";
    private static final String KEY_ITEMS = "items";

    private Context context;

    public GameLaunchHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public GameLaunchItem createLaunchItem(String name, String packageName, Drawable icon, byte[] data) {
        return new GameLaunchItem(name, packageName, icon, data);
    }

    public GameLaunchItem findLaunchItem(String packageName) {
        for (GameLaunchItem item : getLaunchItems()) {
            if (item.getPackageName().equals(packageName)) {
                return item;
            }
        }
        return null;
    }

    public GameLaunchItem getGame(String packageName) {
        return findLaunchItem(packageName);
    }

    public ArrayList<GameLaunchItem> getLaunchItems() {
        ArrayList<GameLaunchItem> items = new ArrayList<>();
        String json = prefs().getString(KEY_ITEMS, "[]");
        PackageManager pm = context.getPackageManager();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String pkg = obj.getString("pkg");
                Drawable icon = null;
                try {
                    icon = pm.getApplicationIcon(pkg);
                } catch (PackageManager.NameNotFoundException e) {
                    icon = null;
                }
                items.add(new GameLaunchItem(obj.getString("name"), pkg, icon,
                        Base64.decode(obj.optString("data", ""), Base64.NO_WRAP)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    public void saveLaunchItems(ArrayList<GameLaunchItem> items) {
        JSONArray array = new JSONArray();
        try {
            for (GameLaunchItem item : items) {
                JSONObject obj = new JSONObject();
                obj.put("name", item.getName());
                obj.put("pkg", item.getPackageName());
                obj.put("data", item.getData() == null ? "" : Base64.encodeToString(item.getData(), Base64.NO_WRAP));
                array.put(obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        prefs().edit().putString(KEY_ITEMS, array.toString()).apply();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
