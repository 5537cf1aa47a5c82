package com.veltevio.user.model;

/**
 * 服务器下发的玩家信息：等级、经验、原力值余额、会员标记、内测资格。静态方法读写登录状态。
 */
public class UserInfo {
    public int level;
    public String levelName = "";
    public int experience;
    public int levelUpExp;
    /** 原力值 */
    public int balance;
    /** 星空会员 */
    public boolean galaxyVip;
    /** 原创专属会员 */
    public boolean seniorVip;
    public boolean internalTester;

    public boolean isGalaxyVip() {
        return galaxyVip;
    }

    public boolean isSeniorVip() {
        return seniorVip;
    }

    public boolean isInternalTester() {
        return internalTester;
    }

    public static boolean isLogin() {
        return UserManager.isLogin();
    }

    /**
     * 登录失效时清除保存的登录状态，监听者收到退出登录（2）。
     */
    public static void clearLoginState() {
        UserManager.getInstance().logout();
    }
}
