/*
 * Connects the fragment's RecyclerView field to the view with the added-script list id, throwing
 * if it is absent or is not a RecyclerView. unbind nulls the field and may run only once; a
 * repeated call throws IllegalStateException.
 */
package com.alnoVo.module.my.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnoVo.R;
import android.support.v7.widget.RecyclerView;

public class MyAddScriptFragment_ViewBinding implements Unbinder {

    private MyAddScriptFragment target;

    public MyAddScriptFragment_ViewBinding(MyAddScriptFragment target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_add_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MyAddScriptFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
