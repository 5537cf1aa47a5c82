/*
 * Wires the views of an OldVersionUpgradeDialog: the constructor looks up six required views by id
 * in the source view and stores each in a field of the dialog, and unbind sets those fields back
 * to null. Each lookup goes through ButterKnife's Utils, which throws if a view is missing or has
 * the wrong type, so the layout must hold all six ids. unbind may run only once, because the first
 * call clears target and any later call throws IllegalStateException.
 */
package com.alnoVo.module.my.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnoVo.R;

public class OldVersionUpgradeDialog_ViewBinding implements Unbinder {
	private OldVersionUpgradeDialog target;

	public OldVersionUpgradeDialog_ViewBinding(OldVersionUpgradeDialog target, View source) {
		this.target = target;

		target.mBackgroundUpper = Utils.findRequiredViewAsType(source, R.id.background_upper, "field 'mBackgroundUpper'", ImageView.class);
		target.mCommonDialogTitle = Utils.findRequiredViewAsType(source, R.id.common_dialog_title, "field 'mCommonDialogTitle'", TextView.class);
		target.mTextContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'mTextContent'", TextView.class);
		target.mContentBottom = Utils.findRequiredViewAsType(source, R.id.content_bottom, "field 'mContentBottom'", TextView.class);
		target.mButtonIKnow = Utils.findRequiredViewAsType(source, R.id.button_i_know, "field 'mButtonIKnow'", TextView.class);
		target.mCommonDialogRoot = Utils.findRequiredViewAsType(source, R.id.common_dialog_root, "field 'mCommonDialogRoot'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		OldVersionUpgradeDialog target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mBackgroundUpper = null;
		target.mCommonDialogTitle = null;
		target.mTextContent = null;
		target.mContentBottom = null;
		target.mButtonIKnow = null;
		target.mCommonDialogRoot = null;
	}
}
