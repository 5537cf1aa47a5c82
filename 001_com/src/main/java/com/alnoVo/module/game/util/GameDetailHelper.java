package com.alnoVo.module.game.util;

import com.alnoVo.proto.DownloadProto.SoftData;

/**
 * What the statistics name a game by: its app id and package name.
 */
public class GameDetailHelper {

    public static String getStatInfo(SoftData soft) {
        return soft == null ? "" : soft.getSoftInfo().getAppInfo().getId() + "_" + soft.getPackageName();
    }
}
