/*
 * Binds TipSuccessDialog's single animated image from its layout and nulls it on unbind. Calling
 * unbind a second time throws IllegalStateException.
 */
package com.alnoVo.module.script.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnoVo.R;

public class TipSuccessDialog_ViewBinding implements Unbinder {

    private TipSuccessDialog target;

    public TipSuccessDialog_ViewBinding(TipSuccessDialog target, View source) {
        this.target = target;
        // Throws, naming the field, if image_animation is missing under source or is not an
        // ImageView.
        target.mImageAnimation = Utils.findRequiredViewAsType(source, R.id.image_animation, "field 'mImageAnimation'", ImageView.class);
    }

    @Override
    public void unbind() {
        TipSuccessDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mImageAnimation = null;
    }
}
