/*
 * Binds the script fragment's list, pull-to-refresh layout and state layout from its root view,
 * failing if any id is missing or has the wrong type. unbind() clears those three fields and
 * throws if it is called a second time for the same binding.
 */
package com.alnoVo.module.script.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnoVo.R;
import com.alnoVo.common.widget.list.PullRefreshLayout;
import com.alnoVo.recycler.RecyclerListView;
import com.alnoVo.module.common.view.StateLayout;

public class MainScriptFragment_ViewBinding implements Unbinder {
    private MainScriptFragment target;

    public MainScriptFragment_ViewBinding(MainScriptFragment mainScriptFragment, View view) {
        this.target = mainScriptFragment;
        mainScriptFragment.mRecyclerView = (RecyclerListView) Utils.findRequiredViewAsType(view, R.id.xx_main_script_recycler_view, "field 'mRecyclerView'", RecyclerListView.class);
        mainScriptFragment.mPullView = (PullRefreshLayout) Utils.findRequiredViewAsType(view, R.id.xx_main_script_pull_view, "field 'mPullView'", PullRefreshLayout.class);
        mainScriptFragment.mStateLayout = (StateLayout) Utils.findRequiredViewAsType(view, R.id.xx_main_script_state_layout, "field 'mStateLayout'", StateLayout.class);
    }

    @Override
    public void unbind() {
        MainScriptFragment mainScriptFragment = this.target;
        if (mainScriptFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so a repeated unbind() hits the null check
        // above and throws instead of clearing the fields again.
        this.target = null;
        mainScriptFragment.mRecyclerView = null;
        mainScriptFragment.mPullView = null;
        mainScriptFragment.mStateLayout = null;
    }
}
