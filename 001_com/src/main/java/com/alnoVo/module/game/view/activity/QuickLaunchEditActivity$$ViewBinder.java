package com.alnoVo.module.game.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.alnoVo.R;
import com.alnoVo.Widget.XxTopbar;

// Generated code from Butter Knife. Do not modify!
public class QuickLaunchEditActivity$$ViewBinder implements ButterKnife.ViewBinder<QuickLaunchEditActivity> {
  /**
   * findRequiredView fails when the layout lacks the id. The field name is passed for the error
   * message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final QuickLaunchEditActivity target, Object source) {

    target.mTopBar = finder.castView((View) finder.findRequiredView(source, R.id.xx_activity_quick_launch_edit_top_bar, "field 'mTopBar'"), R.id.xx_activity_quick_launch_edit_top_bar, "field 'mTopBar'");
    target.mRecyclerViewLocalGame = finder.castView((View) finder.findRequiredView(source, R.id.xx_activity_quick_launch_recycler_view, "field 'mRecyclerViewLocalGame'"), R.id.xx_activity_quick_launch_recycler_view, "field 'mRecyclerViewLocalGame'");
    target.mRootView = (View) finder.findRequiredView(source, R.id.xx_activity_quick_launch_edit_root, "field 'mRootView'");
  }

  /**
   * The activity's null check on mRecyclerViewLocalGame relies on these fields being cleared here.
   */
  @Override
  public void unbind(QuickLaunchEditActivity target) {
    target.mTopBar = null;
    target.mRecyclerViewLocalGame = null;
    target.mRootView = null;
  }
}
