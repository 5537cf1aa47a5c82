package com.alnoVo.DanMuKu.Widget;

/**
 * Hears the back key on a ClickReturnView.
 */
public interface BackKeyListener {
    void onBackKey();
}
