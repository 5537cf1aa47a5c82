/*
 * Opens one SQLite database file, AlnoVoDB.db, at schema version 2, and defines its four tables:
 * UserGame, UserPlugin, UserPlayedGame and DownloadTask. getHelper hands out a single shared
 * helper, and the DAO classes use it for every read and write. onCreate builds the tables when the
 * file is new. onUpgrade brings an older UserGame table up to date by adding its message column
 * and filling it with an encoded XXSoftDataV2 for each row.
 */
package com.alnoVo.DBHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalraRel.XXProto.XXGameCenter;

public class DBOpenHelper extends SQLiteOpenHelper {
    /**
     * Set by the first getHelper call and returned to every later caller.
     */
    private static DBOpenHelper instance;

    private DBOpenHelper (Context context) {
        // Version 2: when the file was created at a lower version, SQLiteOpenHelper calls
        // onUpgrade on the first open. Null selects the default cursor factory.
        super(context, "AlnoVoDB.db", null, 2);
    }

    /**
     * Only the context passed on the first call is kept; contexts passed later are ignored.
     */
    public static DBOpenHelper getHelper(Context context) {
        if (instance == null) {
            instance = new DBOpenHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // The DAOs treat pluginUID -1 in UserGame as "no plugin", and UserPlugin.uid is the key
        // that pluginUID points to.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS " +
                "UserGame (id integer primary key autoincrement," +
                "appName varchar(50), " +
                "packageName varchar(50)," +
                "appVersion varchar(20)," +
                "pluginType integer, " +
                "pluginUID integer," +
                "message BLOB)");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS " +
                "UserPlugin (id integer primary key autoincrement," +
                "uid integer," +
                "message BLOB," +
                "switch integer)");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS " +
                " UserPlayedGame(id integer primary key autoincrement, " +
                "packageName varchar(50), playedTime integer)");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS " +
                " DownloadTask" +
                "(id integer primary key autoincrement, " +
                "hashCode varchar(50),message BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Adds the message column. The loop below then gives each existing row an XXSoftDataV2
        // that holds only its package name, so later parseFrom calls read an encoded message.
        sqLiteDatabase.execSQL("ALTER TABLE UserGame add message BLOB");
        if (sqLiteDatabase.isOpen()) {
            Cursor cursor = sqLiteDatabase.query("UserGame",
                    null,null,null,null,null,null);
            while (cursor.moveToNext()) {
                String packageName1 = cursor.getString(cursor.getColumnIndex("packageName"));
                ContentValues values = new ContentValues();
                values.put("message", XXGameCenter.XXSoftDataV2.newBuilder()
                        .setUIDPackageName(packageName1)
                        .build().toByteArray());
                // The update is keyed by packageName, so all rows that share one package name
                // receive the same message.
                sqLiteDatabase.update("UserGame", values, "packageName=?", new String[]{packageName1});
            }
            cursor.close();
        }


    }

}
