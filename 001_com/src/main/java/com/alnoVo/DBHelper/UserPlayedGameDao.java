/*
 * Keeps a played-time integer per package name in the UserPlayedGame table through the shared
 * DBOpenHelper. add inserts a row, update and delete match on packageName, and the find methods
 * read rows back. findTime and findAll first wait while the database reports itself locked.
 */
package com.alnoVo.DBHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alnoVo.Model.UserPlayedGame;

import java.util.ArrayList;
import java.util.List;

public class UserPlayedGameDao {

    DBOpenHelper dbOpenHelper;
    private Context context;
    public UserPlayedGameDao(Context context) {
        this.context = context;
        this.dbOpenHelper = DBOpenHelper.getHelper(context);;
    }

    /**
     * Always inserts, so calling it again for a stored package adds a second row instead of
     * replacing the first.
     */
    public void add (String packageName, int playedTime) {
        SQLiteDatabase sqLiteDatabase = dbOpenHelper.getWritableDatabase();
        if (sqLiteDatabase.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("packageName", packageName);
            values.put("playedTime", playedTime);
            sqLiteDatabase.insert("UserPlayedGame",null,values);

        }
    }

    public void delete (String packageName) {
        SQLiteDatabase sqLiteDatabase = dbOpenHelper.getWritableDatabase();
        if (sqLiteDatabase.isOpen()) {
            sqLiteDatabase.delete("UserPlayedGame","packageName =?",new String[]{packageName});
        }
    }

    /**
     * Changes only existing rows; a package with no row stays absent.
     */
    public void update (String packageName, int playedTime) {
        SQLiteDatabase sqLiteDatabase = dbOpenHelper.getWritableDatabase();
        if (sqLiteDatabase.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("packageName", packageName);
            values.put("playedTime", playedTime);
            sqLiteDatabase.update("UserPlayedGame", values, "packageName=?", new String[] {packageName});
        }
    }

    /**
     * Returns null when no row matches. With duplicates, the last row read sets the played time.
     */
    public UserPlayedGame find (String packageName) {
        SQLiteDatabase sqLiteDatabase = dbOpenHelper.getReadableDatabase();
        UserPlayedGame userPlayedGame =null;
        if (sqLiteDatabase.isOpen()){
            Cursor cursor = sqLiteDatabase.query("UserPlayedGame",null,
                    "packageName=?",new String[]{packageName},
                    null,null,null);
            while (cursor.moveToNext()) {
                userPlayedGame = new UserPlayedGame();
                userPlayedGame.setPackageName(packageName);
                userPlayedGame.setPlayedTime(cursor.getInt(cursor.getColumnIndex("playedTime")));
            }
            cursor.close();
        }
        return userPlayedGame;
    }

    /**
     * Returns 0 both when the package has no row and when its stored time is 0. Callers can't tell
     * these apart without find.
     */
    public int findTime (String packageName) {
        int playedTime = 0;
        SQLiteDatabase sqLiteDatabase = dbOpenHelper.getReadableDatabase();
        /*数据库被占用判断*/
        while (sqLiteDatabase.isDbLockedByOtherThreads() || sqLiteDatabase.isDbLockedByCurrentThread()) {
            // Each pass sleeps 10 ms while either lock check reports the database as held. An
            // interrupt is printed and the wait continues.
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if (sqLiteDatabase.isOpen()){
            Cursor cursor = sqLiteDatabase.query("UserPlayedGame",
                    null,"packageName=?",new String[]{packageName},
                    null,null,null);
            while (cursor.moveToNext()) {
                playedTime = cursor.getInt(cursor.getColumnIndex("playedTime"));
            }
            cursor.close();
        }
        return playedTime;
    }



    /**
     * Returns null when the database isn't open, and an empty list for an empty table.
     */
    public List<UserPlayedGame> findAll() {
        List list = null;
        SQLiteDatabase sqLiteDatabase = dbOpenHelper.getReadableDatabase();

        /*数据库被占用判断*/
        while (sqLiteDatabase.isDbLockedByOtherThreads() || sqLiteDatabase.isDbLockedByCurrentThread()) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if (sqLiteDatabase.isOpen()) {
            Cursor cursor = sqLiteDatabase.query("UserPlayedGame", null,
                    null,null,null,null,null);
            list = new ArrayList();
            while (cursor.moveToNext()) {
                UserPlayedGame userPlayedGame = new UserPlayedGame();
                userPlayedGame.setPackageName(cursor.getString(cursor.getColumnIndex("packageName")));
                userPlayedGame.setPlayedTime(cursor.getInt(cursor.getColumnIndex("playedTime")));
                list.add(userPlayedGame);
            }
            cursor.close();
        }
        return list;
    }


}
