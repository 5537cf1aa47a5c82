/*
 * Butter Knife binder for HolderGameScriptHorizon. The constructor finds the root row and the
 * outer frame by id in the item view and stores them in the holder, failing if either is missing
 * or of another type. unbind nulls both fields.
 */
package com.alnoVo.module.script.view.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnoVo.R;

public class HolderGameScriptHorizon_ViewBinding implements Unbinder
{
    private HolderGameScriptHorizon target;

    public HolderGameScriptHorizon_ViewBinding(HolderGameScriptHorizon target, View source)
    {
        this.target = target;
        target.mHorizonRoot = Utils.findRequiredViewAsType(source, R.id.xx_holder_game_script_horizon_root, "field 'mHorizonRoot'", LinearLayout.class);
        target.mRootOuter = Utils.findRequiredViewAsType(source, R.id.xx_holder_game_script_horizon_outer, "field 'mRootOuter'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        HolderGameScriptHorizon target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind hit the check above and throw.
        this.target = null;
        target.mHorizonRoot = null;
        target.mRootOuter = null;
    }
}
