package com.alnoVo.Utils;

import java.util.regex.Pattern;

import com.veltevio.user.model.UserManager;

/**
 * 账号工具：判断账号名是手机号还是邮箱，读取当前登录用户的 uin 与登录 key。
 */
public class AccountUtils {
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isPhone(String account) {
        return PHONE.matcher(account).matches();
    }

    public static boolean isEmail(String account) {
        return EMAIL.matcher(account).matches();
    }

    public static long getUin() {
        return UserManager.getLoginData().getUin();
    }

    public static String getLoginKey() {
        return UserManager.getLoginData().getLoginKey();
    }
}
