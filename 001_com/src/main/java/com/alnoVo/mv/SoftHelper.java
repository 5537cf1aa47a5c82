package com.alnoVo.mv;

import com.alnoVo.proto.DownloadProto;

/**
 * Reads a game's (SoftData) id and package name as the tracked events give them.
 */
public class SoftHelper {

    public static String getSoftId(DownloadProto.SoftData softData) {
        return String.valueOf(softData.getSoftInfo().getAppInfo().getId());
    }

    public static String getPkgName(DownloadProto.SoftData softData) {
        return softData.getPackageName();
    }
}
