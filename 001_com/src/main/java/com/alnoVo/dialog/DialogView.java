package com.alnoVo.dialog;

/**
 * A view the dialog host shows by id: a floating window page (BaseFloatView) or a dialog
 * (BaseDialog). show and dismiss put it into and take it out of its window.
 */
public interface DialogView {

    void setFloatViewTag(int tag);

    int getFloatViewTag();

    void show();

    void dismiss();

    boolean isShowing();
}
