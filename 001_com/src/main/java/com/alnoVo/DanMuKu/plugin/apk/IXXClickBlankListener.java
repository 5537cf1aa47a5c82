package com.alnoVo.DanMuKu.plugin.apk;

/**
 * Told when the user taps the blank area around a plugin's panel.
 */
public interface IXXClickBlankListener {

    void onClickBlank();
}
