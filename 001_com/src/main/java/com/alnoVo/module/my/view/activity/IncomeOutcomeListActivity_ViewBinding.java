/*
 * Binds the top bar and the RecyclerView of IncomeOutcomeListActivity by id in the constructor,
 * throwing if either is missing, and nulls both on unbind. A second unbind throws
 * IllegalStateException because the first one clears target.
 */
package com.alnoVo.module.my.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnoVo.R;
import com.alnoVo.Widget.XxTopbar;
import android.support.v7.widget.RecyclerView;

public class IncomeOutcomeListActivity_ViewBinding implements Unbinder {
	private IncomeOutcomeListActivity target;

	public IncomeOutcomeListActivity_ViewBinding(IncomeOutcomeListActivity target, View source) {
		this.target = target;

		target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", XxTopbar.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		IncomeOutcomeListActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTopBar = null;
		target.mRecyclerView = null;
	}
}
