package com.alnoVo.Utils;

import android.content.Context;

import com.alnoVo.proto.DownloadProto.SoftData;

/**
 * Opens an installed game of the market: its launcher activity (a toast when it is not
 * installed); with record, the launch is kept among the games the user played.
 */
public class SoftOpener {

    public static void open(Context context, SoftData soft, boolean record) {
        String name = soft.getSoftInfo().getAppInfo().getName();
        GameLauncher.launch(soft.getPackageName(), context, name);
        if (record && AppUtil.isInstalled(context, soft.getPackageName())) {
            AppRecordHelper.recordAddedGame(context, name);
        }
    }
}
