package com.alnoVo.Utils;

import android.os.Build;

/**
 * 识别魅族 Flyme 系统及其主版本号（从 Build.DISPLAY 读取，如 "Flyme OS 4.5.1"）。
 */
public class FlymeUtils {

    public static boolean isFlymeUI() {
        return Build.DISPLAY != null && Build.DISPLAY.contains("Flyme");
    }

    /**
     * The first number after "Flyme" in Build.DISPLAY, or 0 when there is none.
     */
    public static int getFlymeVersion() {
        if (!isFlymeUI()) {
            return 0;
        }
        return RomUtils.firstNumber(Build.DISPLAY.substring(Build.DISPLAY.indexOf("Flyme")));
    }
}
