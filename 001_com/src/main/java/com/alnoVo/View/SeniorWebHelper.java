package com.alnoVo.View;

/**
 * Remembers that the member web pages are shown without the app's top bar (the page draws its
 * own).
 */
public class SeniorWebHelper {
    private static boolean topBarHidden;

    public static void onTopBarHidden() {
        topBarHidden = true;
    }

    public static boolean isTopBarHidden() {
        return topBarHidden;
    }
}
