package com.alnoVo.module.common.utils;

import com.alnoVo.R;

/**
 * Theme resources shared by the script and entry icons: the placeholder icon and the icon backdrop.
 */
public class ThemeUtils {

    /**
     * Shown while an icon loads and when it fails.
     */
    public static int getDefaultIconRes() {
        return R.drawable.xx_default_script_icon;
    }

    /**
     * What ScriptIconView.loadIcon takes besides the address: the placeholder icon.
     */
    public static int getIconOptions() {
        return getDefaultIconRes();
    }

    public static int getThemeBackgroundRes() {
        return R.drawable.xx_script_icon_bg;
    }
}
