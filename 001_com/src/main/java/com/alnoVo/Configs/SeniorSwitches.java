package com.alnoVo.Configs;

/**
 * 高级会员相关的云端开关，由 SeniorVersionAop.loadSeniorConfig 更新。
 */
public class SeniorSwitches {

    public static boolean seniorEnabled = true;

    public static boolean switchB = false;
    public static boolean switchC = false;
    public static boolean switchD = false;
    public static boolean switchF = false;
    public static boolean switchG = false;

    public static boolean hideSensitiveEntries = false;

    public static boolean installGameDisabled = false;

    public static boolean hideWebTopBar = false;
}
