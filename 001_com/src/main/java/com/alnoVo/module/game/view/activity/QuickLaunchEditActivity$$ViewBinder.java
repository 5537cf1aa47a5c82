/*
 * Finds the quick-launch edit screen's top bar, game list and root view by id inside the given
 * root and stores them in the activity's fields; unbind clears those fields again. A missing id
 * makes the required lookup fail at bind time instead of leaving a null field.
 */
package com.alnoVo.module.game.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.alnoVo.R;
import com.alnoVo.Widget.XxTopbar;

// Generated code from Butter Knife. Do not modify!
public class QuickLaunchEditActivity$$ViewBinder {
  public void bind(final QuickLaunchEditActivity target, View source) {

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.xx_activity_quick_launch_edit_top_bar, "field 'mTopBar'", XxTopbar.class);
    target.mRecyclerViewLocalGame = Utils.findRequiredViewAsType(source, R.id.xx_activity_quick_launch_recycler_view, "field 'mRecyclerViewLocalGame'", RecyclerView.class);
    target.mRootView = Utils.findRequiredView(source, R.id.xx_activity_quick_launch_edit_root, "field 'mRootView'");
  }

  public void unbind(QuickLaunchEditActivity target) {
    // Called from the activity's onDestroy, so the activity holds no view references after
    // teardown.
    target.mTopBar = null;
    target.mRecyclerViewLocalGame = null;
    target.mRootView = null;
  }
}
