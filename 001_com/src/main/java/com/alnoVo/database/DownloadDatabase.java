package com.alnoVo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.protobuf.InvalidProtocolBufferException;
import com.proto.model.SoftItem;
import com.alnoVo.DBHelper.DBOpenHelper;
import com.alnoVo.proto.DownloadProto.SoftData;

/**
 * Rows of the soft downloads in the shared database: the task key (hash of the download URL) and
 * the serialized SoftData. The table sits beside the DownloadTask table, whose rows hold another
 * message.
 */
public class DownloadDatabase {

    private static final String TABLE = "SoftDownloadTask";

    private DBOpenHelper dbOpenHelper;

    public DownloadDatabase(Context context) {
        this.dbOpenHelper = DBOpenHelper.getHelper(context);
        dbOpenHelper.getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                + " (id integer primary key autoincrement, hashCode varchar(50), message BLOB)");
    }

    public void add(String hashCode, SoftItem softItem) {
        add(hashCode, softItem.getSoftData());
    }

    public void add(String hashCode, SoftData softData) {
        SQLiteDatabase sqLiteDatabase = dbOpenHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("hashCode", hashCode);
        values.put("message", softData.toByteArray());
        sqLiteDatabase.insert(TABLE, null, values);
    }

    /**
     * The SoftData kept under hashCode, or null when there is no row (or its bytes don't parse).
     */
    public SoftData find(String hashCode) {
        SoftData softData = null;
        Cursor cursor = dbOpenHelper.getReadableDatabase().query(TABLE,
                null, "hashCode=?", new String[]{hashCode}, null, null, null);
        if (cursor.moveToFirst()) {
            try {
                softData = SoftData.parseFrom(cursor.getBlob(cursor.getColumnIndex("message")));
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        return softData;
    }

    public void delete(String hashCode) {
        dbOpenHelper.getWritableDatabase().delete(TABLE, "hashCode=?", new String[]{hashCode});
    }

    /** Keeps the game of an event page as the SoftData of its download. */
    public void add(String hashCode, com.protocol.message.GameSoftInfo softInfo) {
        com.protocol.message.GameSoftInfo.Detail.BaseInfo info = softInfo.getDetail().getBaseInfo();
        add(hashCode, SoftData.newBuilder().setPackageName(softInfo.getPackageName()).setName(info.getAppName())
                .setBaseInfo(SoftData.BaseInfo.newBuilder().setId(softInfo.getDetail().getId())
                        .setName(info.getAppName()).setPackageName(softInfo.getPackageName())
                        .setFileInfo(SoftData.BaseInfo.FileInfo.newBuilder().setDownloadUrl(info.getDownloadInfo().getUrl())
                                .setFileSize(info.getDownloadInfo().getSize()))).build());
    }
}
