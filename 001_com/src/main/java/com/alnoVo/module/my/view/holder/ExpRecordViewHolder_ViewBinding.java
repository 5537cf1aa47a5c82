/*
 * Links ExpRecordViewHolder's four view fields to the matching views in a row layout and later
 * clears them. ButterKnife.bind in the holder's constructor creates it, and unbind may run only
 * once.
 */
package com.alnoVo.module.my.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnoVo.R;

public class ExpRecordViewHolder_ViewBinding implements Unbinder {
    private ExpRecordViewHolder target;

    public ExpRecordViewHolder_ViewBinding(ExpRecordViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent or the view has
        // another type, so the layout must contain all four views.
        target.mImageIndicator = Utils.findRequiredViewAsType(source, R.id.image_indicator, "field 'mImageIndicator'", ImageView.class);
        target.mTextRecordTitle = Utils.findRequiredViewAsType(source, R.id.text_record_title, "field 'mTextRecordTitle'", TextView.class);
        target.mTextRecordTimestamp = Utils.findRequiredViewAsType(source, R.id.text_record_timestamp, "field 'mTextRecordTimestamp'", TextView.class);
        target.mTextExp = Utils.findRequiredViewAsType(source, R.id.text_exp, "field 'mTextExp'", TextView.class);
    }

    @Override
    public void unbind() {
        ExpRecordViewHolder target = this.target;
        // Target is read and cleared before the fields are nulled, so a second unbind call throws
        // instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageIndicator = null;
        target.mTextRecordTitle = null;
        target.mTextRecordTimestamp = null;
        target.mTextExp = null;
    }
}
