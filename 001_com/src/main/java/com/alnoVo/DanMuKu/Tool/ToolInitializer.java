package com.alnoVo.DanMuKu.Tool;

import com.alnoVo.DanMuKu.View.FloatState;

/**
 * Puts the overlay's tools in their first-start state.
 */
public class ToolInitializer {
    public static void init() {
        FloatState.firstShow = true;
        FloatState.savedText = "";
    }
}
