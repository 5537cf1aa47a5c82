/*
 * Stores download tasks in the DownloadTask table, each as a hash-code string plus a
 * SoftwareObject encoded to bytes. Writes go through add, which takes either a SoftwareObject or a
 * GameInfo re-read as one. Reads decode the blob with DownloadTask.byteToMessage and pair it with
 * the stored hash code. Lookups work by hash code, by taking the final cursor row, or by scanning
 * all tasks for a package name.
 */
package com.alnoVo.DBHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alnoVo.Model.DownloadTask;
import com.google.protobuf.InvalidProtocolBufferException;
import com.protocol.model.GameSoftObject;
import com.zalraRel.XXProto.ZalraRel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadTaskDao {



    DBOpenHelper dbOpenHelper;
    private Context context;
    private static final String Tag = "downloadtaskdao";

    public DownloadTaskDao(Context context) {
        this.context = context;
        this.dbOpenHelper = DBOpenHelper.getHelper(context);
    }

    /**
     * Inserts a new row without checking for an existing hash code, so repeated calls leave
     * duplicate rows.
     */
    public void add(String hashCode, ZalraRel.SoftwareObject message) {
        byte[] messageArray = message.toByteArray();
        SQLiteDatabase sqLiteDatabase = dbOpenHelper.getWritableDatabase();
        if (sqLiteDatabase.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("hashCode", hashCode);
            values.put("message", messageArray);
            sqLiteDatabase.insert("DownloadTask", null, values);
        }
    }

    /**
     * A game of the detail screen, stored as the SoftwareObject its fields are numbered after.
     */
    public void add(String hashCode, GameSoftObject.GameInfo gameInfo) {
        try {
            // Parses gameInfo's bytes as a SoftwareObject. If parsing fails, nothing is inserted
            // and the exception is only printed.
            add(hashCode, ZalraRel.SoftwareObject.parseFrom(gameInfo.toByteString()));
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the database isn't open. Otherwise it returns an ArrayList, empty for an
     * empty table, in the order the cursor yields rows.
     */
    public List<DownloadTask> findall() {
        List list = null;
        SQLiteDatabase sqLiteDatabase = dbOpenHelper.getReadableDatabase();
        if (sqLiteDatabase.isOpen()) {
            Cursor cursor = sqLiteDatabase.query("DownloadTask", null, null, null, null, null, null);
            list = new ArrayList();
            while (cursor.moveToNext()) {
                DownloadTask downloadTask = new DownloadTask();
                byte[] message = cursor.getBlob(cursor.getColumnIndex("message"));
                String hashCode = cursor.getString(cursor.getColumnIndex("hashCode"));
                downloadTask.setMessage(downloadTask.byteToMessage(message));
                downloadTask.setHashCode(hashCode);
                list.add(downloadTask);
            }
            cursor.close();
        }
        return list;
    }
    /**
     * Returns null when the table is empty or the database is closed.
     */
    public DownloadTask findLast() {
        DownloadTask downloadTask = null;
        SQLiteDatabase sqLiteDatabase = dbOpenHelper.getReadableDatabase();
        if (sqLiteDatabase.isOpen()){
            Cursor cursor = sqLiteDatabase.query("DownloadTask",
                    null,null,null,null,null,null);
            while (cursor.moveToNext()) {
                // The first moveToNext succeeds and moveToLast then jumps to the final row, so the
                // next moveToNext fails and the loop ends. For example, with 3 rows, only row 3 is
                // read, and it is read once.
                if (cursor.moveToLast()) {
                    downloadTask = new DownloadTask();
                    byte[] message = cursor.getBlob(cursor.getColumnIndex("message"));
                    String hashCode = cursor.getString(cursor.getColumnIndex("hashCode"));
                    downloadTask.setMessage(downloadTask.byteToMessage(message));
                    downloadTask.setHashCode(hashCode);
                }
            }
            cursor.close();
        }
        return downloadTask;
    }

    /**
     * Deletes every row with this hash code. It returns true whenever the database is open, even
     * if no row matched.
     */
    public boolean delete(String hashCode) {
        boolean result = false;
        SQLiteDatabase  sqLiteDatabase = dbOpenHelper.getReadableDatabase();
        if (sqLiteDatabase.isOpen()){
            sqLiteDatabase.delete("DownloadTask",
                    "hashCode=?",new String[] {String.valueOf(hashCode)});
            result = true;
        }
        return result;
    }

    /**
     * If several rows share the hash code, the last one the cursor yields wins. Returns null when
     * none match.
     */
    public DownloadTask find(String hashCode) {
        DownloadTask downloadTask = null;
        SQLiteDatabase sqLiteDatabase = dbOpenHelper.getReadableDatabase();
        if (sqLiteDatabase.isOpen()){
            Cursor cursor = sqLiteDatabase.query("DownloadTask",
                    null,"hashCode=?",new String[] {hashCode},null,null,null);
            while (cursor.moveToNext()) {
                downloadTask = new DownloadTask();
                byte[] message = cursor.getBlob(cursor.getColumnIndex("message"));
                downloadTask.setMessage(downloadTask.byteToMessage(message));
                downloadTask.setHashCode(hashCode);

            }
            cursor.close();
        }
        return downloadTask;
    }

    /**
     * Decodes every stored task through findall and returns the first one whose sbInfo package
     * name equals packagename exactly, or null if none does. The cast holds because findall builds
     * an ArrayList.
     */
    public DownloadTask findByPackagename(String packagename) {
        ArrayList<DownloadTask> alldownloadTask = (ArrayList<DownloadTask>) findall();
        Iterator<DownloadTask> iterator = alldownloadTask.iterator();
        while (iterator.hasNext()) {
            DownloadTask downloadTask = iterator.next();
            if (downloadTask.getMessage().getSbInfo().getPackageName().equals(packagename)) {
                return downloadTask;
            }
        }
        return null;

    }


}
