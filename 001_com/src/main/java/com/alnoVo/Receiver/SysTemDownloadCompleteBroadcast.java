/*
 * Reacts to a system download broadcast by looking up the one download whose id is stored in
 * default shared preferences under GuoPanDownloadId, then acting on its status. Paused, pending
 * and failed downloads are removed, and a running one only shows a toast. A successful one has its
 * local URI resolved to a file path and handed to the APK installer. Every case except running
 * clears the stored id. getPathFromUri handles content and file URIs.
 */
package com.alnoVo.Receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.widget.Toast;

import com.alnoVo.Utils.ApkInstaller;

import java.io.File;

/**
 * 系统下载广播接收器
 */
public class SysTemDownloadCompleteBroadcast extends BroadcastReceiver {

    public static int pendingFlag = 1;
    private SharedPreferences prefs;
    DownloadManager downloadManager;
    Context context;


    @Override
    public void onReceive(Context context, Intent intent) {
        // Context, preferences and the download manager are refreshed on each broadcast, because
        // checkDownloadStatus reads them from these fields.
        this.context = context;

        prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        downloadManager = (DownloadManager) this.context
                .getSystemService(Context.DOWNLOAD_SERVICE);

        checkDownloadStatus();

    }

    private void checkDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();

        //通过下载的id查找
        query.setFilterById(prefs.getLong("GuoPanDownloadId", 0));

        Cursor c = downloadManager.query(query);
        // If no row matches the stored id, no status case runs and the cursor is just closed.
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                // Paused and pending downloads are removed and the stored id is dropped.
                case DownloadManager.STATUS_PAUSED:
                    downloadManager.remove(prefs.getLong("GuoPanDownloadId", 0));
                    prefs.edit().remove("GuoPanDownloadId").commit();
                    break;
                case DownloadManager.STATUS_PENDING:
                    downloadManager.remove(prefs.getLong("GuoPanDownloadId", 0));
                    prefs.edit().remove("GuoPanDownloadId").commit();
                    break;
                // The stored id is kept in this case, so the next broadcast checks the same
                // download again.
                case DownloadManager.STATUS_RUNNING:
                    Toast.makeText(context, "正在下载中，请稍候", Toast.LENGTH_SHORT).show();
                    break;
                // The local URI is turned into a file path before installing. Removing the stored
                // id keeps a later broadcast from finding this id again.
                case DownloadManager.STATUS_SUCCESSFUL:
                    //下载完成安装APK
                    String apkname = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    apkname = getPathFromUri(context, Uri.parse(apkname));
                    Toast.makeText(context, "下载完成，进行安装", Toast.LENGTH_SHORT).show();
                    ApkInstaller.install(context, new File(apkname));
                    prefs.edit().remove("GuoPanDownloadId").commit();
                    break;
                case DownloadManager.STATUS_FAILED:
                    Toast.makeText(context, "下载失败，重新下载中", Toast.LENGTH_SHORT).show();
                    //移除现有下载
                    downloadManager.remove(prefs.getLong("GuoPanDownloadId", 0));
                    prefs.edit().remove("GuoPanDownloadId").commit();
                    break;
            }
        }
        c.close();
    }


    /**
     * For a content URI, the path is read from the media DATA column of the first row. For a file
     * URI, it is the absolute form of the URI path. Any other scheme returns null.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        String path = null;
        if ("content".equals(uri.getScheme())) {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver()
                    .query(uri, filePathColumn, null, null, null);
            cursor.moveToFirst();
            path = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
            cursor.close();
        } else if ("file".equals(uri.getScheme())) {
            path = new File(uri.getPath()).getAbsolutePath();
        }
        return path;
    }

}
