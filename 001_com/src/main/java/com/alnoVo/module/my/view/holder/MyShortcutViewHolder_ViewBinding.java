/*
 * Links MyShortcutViewHolder's four layout fields to the shortcut buttons in a row layout and
 * clears them on unbind. ButterKnife.bind in the holder's constructor creates it, and unbind may
 * run only once.
 */
package com.alnoVo.module.my.view.holder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnoVo.R;

public class MyShortcutViewHolder_ViewBinding implements Unbinder {
    private MyShortcutViewHolder target;

    public MyShortcutViewHolder_ViewBinding(MyShortcutViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent or is not a
        // LinearLayout, so the layout must contain all four buttons.
        target.mLayoutMyScript = Utils.findRequiredViewAsType(source, R.id.layout_my_script, "field 'mLayoutMyScript'", LinearLayout.class);
        target.mLayoutChargeCenter = Utils.findRequiredViewAsType(source, R.id.layout_charge_center, "field 'mLayoutChargeCenter'", LinearLayout.class);
        target.mLayoutMoneyManagement = Utils.findRequiredViewAsType(source, R.id.layout_money_management, "field 'mLayoutMoneyManagement'", LinearLayout.class);
        target.mLayoutFeedback = Utils.findRequiredViewAsType(source, R.id.layout_feedback, "field 'mLayoutFeedback'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MyShortcutViewHolder target = this.target;
        // Target is cleared before the fields, so a second unbind throws instead of repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutMyScript = null;
        target.mLayoutChargeCenter = null;
        target.mLayoutMoneyManagement = null;
        target.mLayoutFeedback = null;
    }
}
