/*
 * Links IncomeOutcomeViewHolder's four text fields to the views in a row layout and clears them on
 * unbind. ButterKnife.bind in the holder's constructor creates it, and unbind may run only once.
 */
package com.alnoVo.module.my.view.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnoVo.R;

public class IncomeOutcomeViewHolder_ViewBinding implements Unbinder {
    private IncomeOutcomeViewHolder target;

    public IncomeOutcomeViewHolder_ViewBinding(IncomeOutcomeViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent or is not a
        // TextView, so the layout must contain all four.
        target.mTextRecordTitle = Utils.findRequiredViewAsType(source, R.id.text_record_title, "field 'mTextRecordTitle'", TextView.class);
        target.mTextRecordDetail = Utils.findRequiredViewAsType(source, R.id.text_record_detail, "field 'mTextRecordDetail'", TextView.class);
        target.mTextRecordTimestamp = Utils.findRequiredViewAsType(source, R.id.text_record_timestamp, "field 'mTextRecordTimestamp'", TextView.class);
        target.mTextMoney = Utils.findRequiredViewAsType(source, R.id.text_money, "field 'mTextMoney'", TextView.class);
    }

    @Override
    public void unbind() {
        IncomeOutcomeViewHolder target = this.target;
        // Clearing target before nulling the fields makes a repeated unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextRecordTitle = null;
        target.mTextRecordDetail = null;
        target.mTextRecordTimestamp = null;
        target.mTextMoney = null;
    }
}
