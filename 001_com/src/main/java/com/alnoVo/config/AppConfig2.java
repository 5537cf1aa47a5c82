package com.alnoVo.config;

/**
 * 版本与功能开关（脚本版、审核模式、购买模式等）。
 */
public class AppConfig2 {

    /** This build is the script edition, with the script entries on the mine page. */
    public static boolean isScriptEdition = false;

    public static boolean isOldVersion = false;

    public static boolean isReviewMode = false;

    public static boolean skipUpgradeCheck = false;

    public static boolean forceHidden = false;

    /** Senior service is bought on the purchase page; set from the cloud config. */
    public static boolean seniorPurchase = false;

    /** When set, the cloud config may not replace Urls.seniorUrl. */
    public static boolean lockWebUrl = false;
}
