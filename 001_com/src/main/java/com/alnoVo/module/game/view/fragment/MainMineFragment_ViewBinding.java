/*
 * ButterKnife binding created by ButterKnife.bind in MainMineFragment.onCreateView: the
 * constructor assigns the required recycler_view view to mRecyclerView, and unbind clears that
 * field, throwing IllegalStateException if it is called a second time.
 */
package com.alnoVo.module.game.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnoVo.R;
import android.support.v7.widget.RecyclerView;

public class MainMineFragment_ViewBinding implements Unbinder {
  private MainMineFragment target;

  public MainMineFragment_ViewBinding(MainMineFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MainMineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
