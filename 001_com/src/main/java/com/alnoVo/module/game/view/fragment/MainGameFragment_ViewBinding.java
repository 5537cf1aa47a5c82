/*
 * ButterKnife binder that fills MainGameFragment's three view fields from the inflated layout and
 * clears them again on unbind.
 */
package com.alnoVo.module.game.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnoVo.R;
import com.alnoVo.common.widget.list.PullRefreshLayout;
import com.alnoVo.module.common.view.StateLayout;
import com.alnoVo.recycler.RecyclerListView;

public class MainGameFragment_ViewBinding implements Unbinder {
  private MainGameFragment target;

  public MainGameFragment_ViewBinding(MainGameFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type. The quoted
    // field name goes into that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.xx_main_new_game_recycler_view, "field 'mRecyclerView'", RecyclerListView.class);
    target.mPullView = Utils.findRequiredViewAsType(source, R.id.xx_main_new_game_pull_view, "field 'mPullView'", PullRefreshLayout.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.xx_main_game_state_layout, "field 'mStateLayout'", StateLayout.class);
  }

  @Override
  public void unbind() {
    MainGameFragment target = this.target;
    // Clearing target first makes a second unbind throw. The fields are then nulled so the
    // fragment stops holding the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mPullView = null;
    target.mStateLayout = null;
  }
}
