/*
 * Wires fifteen views of a TipDialog from its inflated layout into the dialog's fields, and clears
 * them again on unbind. The constructor looks up each id under the source view with
 * Utils.findRequiredViewAsType. That call fails with an exception naming the field when a view is
 * absent or has the wrong type. unbind may run at most once per binding object.
 */
package com.alnoVo.module.script.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnoVo.R;
import com.alnoVo.Widget.CustomEditText;
import com.alnoVo.Widget.TipItemView;

public class TipDialog_ViewBinding implements Unbinder {

    /**
     * The dialog whose fields are filled. unbind sets it to null, which is how a second unbind is
     * detected.
     */
    private TipDialog target;

    /**
     * Every id must exist under source with the listed type. The quoted description strings only
     * appear in the exception message for a missing or mistyped view.
     */
    public TipDialog_ViewBinding(TipDialog target, View source) {
        this.target = target;
        target.mButtonTip = Utils.findRequiredViewAsType(source, R.id.button_tip, "field 'mButtonTip'", TextView.class);
        target.mBackgroundUpper = Utils.findRequiredViewAsType(source, R.id.background_upper, "field 'mBackgroundUpper'", ImageView.class);
        target.mTipItem6 = Utils.findRequiredViewAsType(source, R.id.tip_item_6, "field 'mTipItem6'", TipItemView.class);
        target.mTipItem36 = Utils.findRequiredViewAsType(source, R.id.tip_item_36, "field 'mTipItem36'", TipItemView.class);
        target.mTipItem66 = Utils.findRequiredViewAsType(source, R.id.tip_item_66, "field 'mTipItem66'", TipItemView.class);
        target.mTipItem666 = Utils.findRequiredViewAsType(source, R.id.tip_item_666, "field 'mTipItem666'", TipItemView.class);
        target.mEditTextCustom = Utils.findRequiredViewAsType(source, R.id.edit_text_custom, "field 'mEditTextCustom'", CustomEditText.class);
        target.mButtonRefresh = Utils.findRequiredViewAsType(source, R.id.button_refresh, "field 'mButtonRefresh'", TextView.class);
        target.mTextContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'mTextContent'", TextView.class);
        target.mButtonDeny = Utils.findRequiredViewAsType(source, R.id.button_deny, "field 'mButtonDeny'", TextView.class);
        target.mTextHintBottom = Utils.findRequiredViewAsType(source, R.id.text_hint_bottom, "field 'mTextHintBottom'", TextView.class);
        target.mCommonDialogRoot = Utils.findRequiredViewAsType(source, R.id.common_dialog_root, "field 'mCommonDialogRoot'", LinearLayout.class);
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mTextMoney = Utils.findRequiredViewAsType(source, R.id.text_money, "field 'mTextMoney'", TextView.class);
        target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copies target to a local before nulling this.target, so the fields can still be cleared
        // in the lines below.
        TipDialog target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // After unbinding, the dialog keeps no reference to the layout's views, and any later use
        // of these fields throws a NullPointerException.
        target.mButtonTip = null;
        target.mBackgroundUpper = null;
        target.mTipItem6 = null;
        target.mTipItem36 = null;
        target.mTipItem66 = null;
        target.mTipItem666 = null;
        target.mEditTextCustom = null;
        target.mButtonRefresh = null;
        target.mTextContent = null;
        target.mButtonDeny = null;
        target.mTextHintBottom = null;
        target.mCommonDialogRoot = null;
        target.mTextTitle = null;
        target.mTextMoney = null;
        target.mLayoutContent = null;
    }
}
