/*
 * Binds the module script list activity's title bar and container frame from its layout and nulls
 * them on unbind. Calling unbind again throws IllegalStateException.
 */
package com.alnoVo.module.script.view.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnoVo.R;
import com.alnoVo.Widget.XxTopbar;

public class ModuleScriptListActivity_ViewBinding implements Unbinder {

    private ModuleScriptListActivity target;

    /**
     * Both ids must exist under source with the given types. Otherwise construction throws an
     * exception that names the field.
     */
    public ModuleScriptListActivity_ViewBinding(ModuleScriptListActivity target, View source) {
        this.target = target;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.xx_activity_module_script_list_title_bar, "field 'mTitleBar'", XxTopbar.class);
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.xx_activity_module_script_list_container, "field 'mContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // The local copy lets the fields be cleared after the binding drops its own reference.
        ModuleScriptListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTitleBar = null;
        target.mContainer = null;
    }
}
