package com.alnoVo.DanMuKu.View.panel;

/**
 * State of the overlay's main panel: whether it must refresh and the last text it showed.
 */
public class MainPanel {
    public static boolean needRefresh = true;
    public static String lastText = "";

    public static void reset() {
        needRefresh = true;
        lastText = "";
    }
}
