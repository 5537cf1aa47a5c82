/*
 * Reads and writes the UserGame table, one row per package name with app name, version, plugin
 * type, plugin UID and an encoded XXSoftDataV2 message. It also joins UserGame to UserPlugin by
 * plugin UID. findAllPackages sorts every package into six public lists by three tests: whether a
 * plugin row exists, whether its switch is on, and whether the message has a comments URL. It then
 * joins the lists in a fixed priority order. The lists are instance state, so callers read them
 * after calling findAllPackages on the same DAO. Updates and deletes match rows by packageName.
 */
package com.alnoVo.DBHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;
import com.alnoVo.Model.UserGame;
import com.alnoVo.Model.UserPlugin;
import com.zalraRel.XXProto.XXGameCenter;

import java.util.ArrayList;
import java.util.List;

public class UserGameDao {
    DBOpenHelper dbOpenHelper;
    private Context context;
    private static final String Tag = "UserGameDao";
    /**
     * These lists belong to this DAO instance; each findAllPackages call fills them anew.
     */
    public ArrayList<String> noPlugin = new ArrayList<>();
    /**
     * Packages with a plugin UID other than -1 but no matching UserPlugin row, whose message has a
     * non-empty comments URL.
     */
    public ArrayList<String> downloadPlugin_havelun = new ArrayList<>();
    /**
     * Packages with no matching UserPlugin row whose comments URL is empty, or whose message
     * failed to parse.
     */
    public ArrayList<String> downloadPlugin = new ArrayList<>();
    /**
     * Packages whose plugin switch is 1 and whose comments URL is empty, or whose message failed
     * to parse.
     */
    public ArrayList<String> havePlugin_on = new ArrayList<>();
    /**
     * Packages whose plugin switch is 1 and whose comments URL is non-empty.
     */
    public ArrayList<String> havePlugin_on_havelun = new ArrayList<>();
    /**
     * Packages whose plugin row exists but whose switch is any value other than 1.
     */
    public ArrayList<String> havePlugin_off = new ArrayList<>();

    public UserGameDao(Context context) {
        this.context = context;
        this.dbOpenHelper = DBOpenHelper.getHelper(context);;
    }

    /**
     * Always inserts a new row, so a second add for the same package creates a duplicate. find and
     * findUID then return the last one read.
     */
    public void add(String appName, String appVersion, String packageName, int pluginType, int pluginUID, byte[] message) {
        SQLiteDatabase sqLiteDatabase = dbOpenHelper.getWritableDatabase();
        if (sqLiteDatabase.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("appName", appName);
            values.put("appVersion", appVersion);
            values.put("packageName", packageName);
            values.put("pluginType", pluginType);
            values.put("pluginUID",pluginUID);
            values.put("message", message);
            sqLiteDatabase.insert("UserGame", null, values);
        }
    }

    /**
     * Removes every row with this package name; it does nothing when none match.
     */
    public void delete(String packageName) {
        SQLiteDatabase sqLiteDatabase = dbOpenHelper.getWritableDatabase();
        if (sqLiteDatabase.isOpen()) {
            sqLiteDatabase.delete("UserGame", "packageName=?", new String[] {packageName});
        }
    }
    /**
     * 删除所有用户游戏的方法
     * */

    public void deleteAll(){
        SQLiteDatabase sqLiteDatabase = dbOpenHelper.getWritableDatabase();
        if (sqLiteDatabase.isOpen()){
            sqLiteDatabase.delete("UserGame",null,null);
        }
        // Logged even when the database wasn't open and nothing was deleted.
        Log.e("清空玩家的数据库","清空玩家的数据库");
    }

    /**
     * Rewrites every column of the matching rows; when no row has this package name, nothing is
     * inserted.
     */
    public void update(String appName, String appVersion, String packageName, int pluginType, int pluginUID, byte[] message) {
        SQLiteDatabase sqLiteDatabase = dbOpenHelper.getWritableDatabase();
        if (sqLiteDatabase.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("appName", appName);
            values.put("appVersion", appVersion);
            values.put("packageName", packageName);
            values.put("pluginType", pluginType);
            values.put("pluginUID",pluginUID);
            values.put("message", message);
            sqLiteDatabase.update("UserGame", values, "packageName=?", new String[] {packageName});
        }
    }

    /**
     * Same as update, but the message column keeps its stored value.
     */
    public void update2(String appName, String appVersion, String packageName, int pluginType, int pluginUID) {
        SQLiteDatabase sqLiteDatabase = dbOpenHelper.getWritableDatabase();
        if (sqLiteDatabase.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("appName", appName);
            values.put("appVersion", appVersion);
            values.put("packageName", packageName);
            values.put("pluginType", pluginType);
            values.put("pluginUID",pluginUID);
            sqLiteDatabase.update("UserGame", values, "packageName=?", new String[] {packageName});
        }
    }

    /**
     * Changes only the version; rows with other package names are untouched.
     */
    public void updateVersion(String appVersion, String packageName) {
        SQLiteDatabase sqLiteDatabase = dbOpenHelper.getWritableDatabase();
        if (sqLiteDatabase.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("appVersion", appVersion);
            values.put("packageName", packageName);
            sqLiteDatabase.update("UserGame", values, "packageName=?", new String[] {packageName});
        }
    }

    /**
     * Returns null when no row matches or the database is closed. With duplicate rows, each pass
     * overwrites userGame, so the last row wins.
     */
    public UserGame find(String packageName) {
        SQLiteDatabase sqLiteDatabase = dbOpenHelper.getReadableDatabase();
        UserGame userGame = null;
        if (sqLiteDatabase.isOpen()) {
            Cursor cursor = sqLiteDatabase.query("UserGame", null,
                    "packageName=?", new String[] {packageName}, null, null, null);
            while (cursor.moveToNext()) {
                userGame = new UserGame();
                userGame.setPackageName(packageName);
                userGame.setPluginUID(cursor.getInt(cursor.getColumnIndex("pluginUID")));
                userGame.setPluginType(cursor.getInt(cursor.getColumnIndex("pluginType")));
                userGame.setAppName(cursor.getString(cursor.getColumnIndex("appName")));
                userGame.setAppVersion(cursor.getString(cursor.getColumnIndex("appVersion")));

                byte[] message = cursor.getBlob(cursor.getColumnIndex("message"));
                // The raw blob goes to byteToMessage; findAllMessage reads the result back through
                // getMessage.
                userGame.byteToMessage(message);
            }

            cursor.close();
        }
        return userGame;
    }

    /**
     * Returns null when the database isn't open, and an empty list for an empty table.
     */
    public List<UserGame> findAll() {
        List list = null;
        SQLiteDatabase sqLiteDatabase = dbOpenHelper.getReadableDatabase();
        if (sqLiteDatabase.isOpen()) {
            Cursor cursor = sqLiteDatabase.query("UserGame", null,
                    null,null,null,null,null);
            list = new ArrayList();
            while (cursor.moveToNext()) {
                UserGame userGame = new UserGame();
                userGame.setPackageName(cursor.getString(cursor.getColumnIndex("packageName")));
                userGame.setPluginUID(cursor.getInt(cursor.getColumnIndex("pluginUID")));
                userGame.setPluginType(cursor.getInt(cursor.getColumnIndex("pluginType")));
                userGame.setAppName(cursor.getString(cursor.getColumnIndex("appName")));
                userGame.setAppVersion(cursor.getString(cursor.getColumnIndex("appVersion")));

                byte[] message = cursor.getBlob(cursor.getColumnIndex("message"));
                userGame.byteToMessage(message);
                list.add(userGame);
            }

            cursor.close();
        }
        return list;
    }

    /**
     * Decodes only the message column of each row, using a throwaway UserGame.
     */
    public List<XXGameCenter.XXSoftDataV2> findAllMessage() {
        List<XXGameCenter.XXSoftDataV2> list = null;
        SQLiteDatabase sqLiteDatabase = dbOpenHelper.getReadableDatabase();
        if (sqLiteDatabase.isOpen()) {
            Cursor cursor = sqLiteDatabase.query("UserGame", null,
                    null,null,null,null,null);
            list = new ArrayList();
            while (cursor.moveToNext()) {
                UserGame userGame = new UserGame();
                byte[] message = cursor.getBlob(cursor.getColumnIndex("message"));
                userGame.byteToMessage(message);
                list.add(userGame.getMessage());
            }
            cursor.close();
        }
        return list;
    }



    /**
     * 获取所有软件
     * */
    public List<String> findAllPackages() {
        // Built fresh on each call, unlike the six lists, which are cleared and refilled here.
        List<String> cacheAll = new ArrayList<String>();
        noPlugin.clear();
        downloadPlugin_havelun.clear();
        downloadPlugin.clear();
        havePlugin_on.clear();
        havePlugin_on_havelun.clear();
        havePlugin_off.clear();
        SQLiteDatabase sqLiteDatabase = dbOpenHelper.getReadableDatabase();
        if (sqLiteDatabase.isOpen()) {  //1)如果数据库打开
            Cursor cursor = sqLiteDatabase.query("UserGame",null,
                    null,null,null,null,null);

            while (cursor.moveToNext()) {  //2) 遍历user_game 放进对应集合
                // UID -1 marks a package without a plugin, so UserPlugin is not queried for it.
                if (cursor.getInt(cursor.getColumnIndex("pluginUID")) == -1) {
                    noPlugin.add(cursor.getString(cursor.getColumnIndex("packageName")));  //(1) 无插件集合
                } else {  //uid不为 = -1
                    /*查询该软件对应的插件*/
                    Cursor cursor1 = sqLiteDatabase.query(
                            "UserPlugin",null,"uid=?",new String[] {
                                    String.valueOf(cursor.getInt(cursor.getColumnIndex("pluginUID")))},
                            null,null,null);
                    // If several UserPlugin rows share the uid, the last one read decides the
                    // category.
                    UserPlugin userPlugin = null;
                    while (cursor1.moveToNext()) {
                        userPlugin = new UserPlugin();
                        byte[] message = cursor1.getBlob(cursor1.getColumnIndex("message"));
                        userPlugin.setMessage(userPlugin.byteToMessage(message));
                        userPlugin.setUid(cursor1.getInt(cursor1.getColumnIndex("uid")));
                        userPlugin.setSwitch(cursor1.getInt(cursor1.getColumnIndex("switch")));
                    }/*跳出while循环，找到该软件对应的插件*/
                    cursor1.close();  //关闭cursor1
                    if (userPlugin != null) { //有插件
                        if (userPlugin.getSwitch() == 1) { //开启
                            try {  //解析源码
                                XXGameCenter.XXSoftDataV2 xxSoftDataV2 = XXGameCenter.XXSoftDataV2
                                        .parseFrom(cursor.getBlob(cursor.getColumnIndex("message")));
                                // An empty comments URL sends the package to the list without
                                // comments.
                                if (xxSoftDataV2.getCommentsUrl().length() != 0) {
                                    havePlugin_on_havelun.add(cursor.getString(cursor.getColumnIndex("packageName")));  //(2) 有开启插件并有留言板集合
                                } else { //插件开启,但无留言板
                                    havePlugin_on.add(cursor.getString(cursor.getColumnIndex("packageName")));  //(3) 有开启插件无留言板集合
                                }

                            } catch (InvalidProtocolBufferException e) {
                                e.printStackTrace();
                                // A message that fails to parse is treated as having no comments
                                // URL.
                                havePlugin_on.add(cursor.getString(cursor.getColumnIndex("packageName")));  //(3) 有开启插件无留言板集合
                            }
                        } else { //有插件，off
                            havePlugin_off.add(cursor.getString(cursor.getColumnIndex("packageName")));  //(4)有插件off 集合
                        }
                    } else {  //未下载插件
                        try { //解析源码
                            XXGameCenter.XXSoftDataV2 xxSoftDataV2 = XXGameCenter.XXSoftDataV2
                                    .parseFrom(cursor.getBlob(cursor.getColumnIndex("message")));
                            if (xxSoftDataV2.getCommentsUrl().length() != 0) {
                                downloadPlugin_havelun.add(cursor.getString(cursor.getColumnIndex("packageName")));  //(5) 未下载插件,有留言板集合
                            } else { //未下载插件,无留言板
                                downloadPlugin.add(cursor.getString(cursor.getColumnIndex("packageName")));  //(6) 未下载插件,无留言板集合
                            }
                        } catch (InvalidProtocolBufferException e) {
                            e.printStackTrace();
                            downloadPlugin.add(cursor.getString(cursor.getColumnIndex("packageName")));  //(6) 未下载插件,无留言板集合
                        }
                    }
                }
            } /*跳出遍历user_game，6个类别名单集合完成，排序*/
            // Joins the lists in priority order. For example, rows A (UID -1), B (plugin switch 0)
            // and C (no plugin row, comments URL set) give [B, C, A]. Within each list, cursor
            // order is kept.
            cacheAll.addAll(havePlugin_on_havelun);
            cacheAll.addAll(havePlugin_on);
            cacheAll.addAll(havePlugin_off);
            cacheAll.addAll(downloadPlugin_havelun);
            cacheAll.addAll(downloadPlugin);
            cacheAll.addAll(noPlugin);
            cursor.close();
        }
        return cacheAll;
    }


    /*根据packageName查找插件UID*/
    public int findUID(String packageName) {
        // Returns -1 when no row matches or the database is closed, the same value that marks "no
        // plugin". With duplicate rows, the last row wins.
        SQLiteDatabase sqLiteDatabase = dbOpenHelper.getReadableDatabase();
        int uid = -1;
        if (sqLiteDatabase.isOpen()) {
            Cursor cursor = sqLiteDatabase.query(
                    "UserGame",
                    null,
                    "packageName=?",
                    new String[]{packageName},
                    null, null, null);
            while (cursor.moveToNext()) {
                uid = cursor.getInt(cursor.getColumnIndex("pluginUID"));
            }
            cursor.close();
        }
        return uid;
    }

}
