/*
 * Connects the fragment's RecyclerView field to the view with the record list id in the source
 * view, throwing if it is absent or is not a RecyclerView. unbind nulls the field and may run only
 * once; a repeated call throws IllegalStateException.
 */
package com.alnoVo.module.my.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnoVo.R;
import android.support.v7.widget.RecyclerView;

public class BuyScriptRecordFragment_ViewBinding implements Unbinder {

    private BuyScriptRecordFragment target;

    public BuyScriptRecordFragment_ViewBinding(BuyScriptRecordFragment target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.buy_script_record_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BuyScriptRecordFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
