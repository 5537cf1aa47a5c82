package com.alnoVo.Configs;

import android.os.Environment;

/**
 * 运行期共用的参数：渠道、本地脚本目录，以及当前游戏的评论、攻略、圈子页地址。
 */
public class Params {

    /** 0 is the normal channel. */
    public static int channel = 0;

    public static String localScriptPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/localscripts/";

    public static String CommentPath;

    public static String StrategyPath;

    public static String QuanPath;
}
