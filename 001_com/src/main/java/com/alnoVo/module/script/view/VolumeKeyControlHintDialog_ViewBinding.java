/*
 * Binds the volume-key hint dialog's two buttons from its layout and nulls them on unbind. A
 * second unbind throws IllegalStateException.
 */
package com.alnoVo.module.script.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnoVo.R;

public class VolumeKeyControlHintDialog_ViewBinding implements Unbinder {

    private VolumeKeyControlHintDialog target;

    /**
     * Both ids must be present under source as TextViews, or construction throws with the field
     * named in the message.
     */
    public VolumeKeyControlHintDialog_ViewBinding(VolumeKeyControlHintDialog target, View source) {
        this.target = target;
        target.mButtonDoNotPromptAgain = Utils.findRequiredViewAsType(source, R.id.button_do_not_prompt_again, "field 'mButtonDoNotPromptAgain'", TextView.class);
        target.mButtonIKnow = Utils.findRequiredViewAsType(source, R.id.button_i_know, "field 'mButtonIKnow'", TextView.class);
    }

    @Override
    public void unbind() {
        // A local copy keeps the dialog reachable for clearing its fields after this.target is
        // dropped.
        VolumeKeyControlHintDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mButtonDoNotPromptAgain = null;
        target.mButtonIKnow = null;
    }
}
