package com.alnoVo.dialog;

/**
 * Builds the view shown under a dialog id, or null for an id it doesn't know.
 */
public interface DialogFactory {

    DialogView createView(int id, DialogListener.BaseConfig config);
}
