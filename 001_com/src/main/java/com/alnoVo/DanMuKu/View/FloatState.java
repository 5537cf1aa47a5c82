package com.alnoVo.DanMuKu.View;

/**
 * What the overlay keeps between shows: the text being typed and whether it is the first show.
 */
public class FloatState {
    public static String savedText = "";
    public static boolean firstShow = true;
}
