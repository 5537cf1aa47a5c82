/*
 * Binds the four TextViews of a tip record row onto a TipRecordViewHolder's fields in the
 * constructor and clears them in unbind; no click listeners are set.
 */
package com.alnoVo.module.script.view.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnoVo.R;

public class TipRecordViewHolder_ViewBinding implements Unbinder {
  private TipRecordViewHolder target;

  public TipRecordViewHolder_ViewBinding(TipRecordViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once if the layout lacks the id or the view is not a TextView.
    target.mIconIndicator = Utils.findRequiredViewAsType(source, R.id.icon_indicator, "field 'mIconIndicator'", TextView.class);
    target.mTextDescription = Utils.findRequiredViewAsType(source, R.id.text_description, "field 'mTextDescription'", TextView.class);
    target.mTextTipUserName = Utils.findRequiredViewAsType(source, R.id.text_tip_user_name, "field 'mTextTipUserName'", TextView.class);
    target.mTextTipMoney = Utils.findRequiredViewAsType(source, R.id.text_tip_money, "field 'mTextTipMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    TipRecordViewHolder target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the holder no longer refers to these views.
    target.mIconIndicator = null;
    target.mTextDescription = null;
    target.mTextTipUserName = null;
    target.mTextTipMoney = null;
  }
}
