/*
 * Binds the views of LevelDetailActivity by id and wires two of them to click handlers. Each
 * required lookup throws if its id is missing from the layout or the view has the wrong type. The
 * refresh and go-to-task buttons get DebouncingOnClickListener instances that call onClickLogin
 * and onClickGoToTask. The two button views are also kept in fields, so unbind can detach those
 * listeners after it nulls all seventeen target fields.
 */
package com.alnoVo.module.my.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnoVo.R;
import com.alnoVo.Widget.XxTopbar;
import com.alnoVo.layout.RootLayout;
import android.support.v7.widget.RecyclerView;

public class LevelDetailActivity_ViewBinding implements Unbinder {
	private LevelDetailActivity target;

	/**
	 * Kept apart from target's fields so unbind can still clear their click listeners after those
	 * fields are nulled.
	 */
	private View buttonRefreshView;
	private View buttonGoToMyTaskView;

	/**
	 * target is final so the anonymous click listeners can call it.
	 */
	public LevelDetailActivity_ViewBinding(final LevelDetailActivity target, View source) {
		this.target = target;

		View view;
		target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", XxTopbar.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
		target.mTextNoNet = Utils.findRequiredViewAsType(source, R.id.text_no_net, "field 'mTextNoNet'", TextView.class);
		// Looked up as a plain View first, so the same instance serves both the typed field and
		// the listener; castView throws if it is not a TextView.
		view = Utils.findRequiredView(source, R.id.button_refresh, "field 'mButtonRefresh' and method 'onClickLogin'");
		target.mButtonRefresh = Utils.castView(view, R.id.button_refresh, "field 'mButtonRefresh'", TextView.class);
		buttonRefreshView = view;
		// ButterKnife's debouncing listener filters rapid repeat clicks before calling the
		// handler.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickLogin();
			}
		});
		target.mLayoutNoLogin = Utils.findRequiredViewAsType(source, R.id.layout_no_login, "field 'mLayoutNoLogin'", LinearLayout.class);
		target.mTextLevelNameCombined = Utils.findRequiredViewAsType(source, R.id.text_level_name_combined, "field 'mTextLevelNameCombined'", TextView.class);
		target.mProgressLevel = Utils.findRequiredViewAsType(source, R.id.progress_level, "field 'mProgressLevel'", SeekBar.class);
		// These two are needed only as plain Views, so no cast is made.
		target.mEndPointLeft = Utils.findRequiredView(source, R.id.end_point_left, "field 'mEndPointLeft'");
		target.mEndPointRight = Utils.findRequiredView(source, R.id.end_point_right, "field 'mEndPointRight'");
		target.mTextLevelInEnglish = Utils.findRequiredViewAsType(source, R.id.text_level_in_english, "field 'mTextLevelInEnglish'", TextView.class);
		target.mTextLevelExp = Utils.findRequiredViewAsType(source, R.id.text_level_exp, "field 'mTextLevelExp'", TextView.class);
		target.mLayoutCurrentLevelDetail = Utils.findRequiredViewAsType(source, R.id.layout_current_level_detail, "field 'mLayoutCurrentLevelDetail'", RootLayout.class);
		target.mTextLevelDescriptionTitle = Utils.findRequiredViewAsType(source, R.id.text_level_description_title, "field 'mTextLevelDescriptionTitle'", TextView.class);
		view = Utils.findRequiredView(source, R.id.button_go_to_my_task, "field 'mButtonGoToMyTask' and method 'onClickGoToTask'");
		target.mButtonGoToMyTask = Utils.castView(view, R.id.button_go_to_my_task, "field 'mButtonGoToMyTask'", TextView.class);
		buttonGoToMyTaskView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickGoToTask();
			}
		});
		target.mTextLevelDescriptionMain = Utils.findRequiredViewAsType(source, R.id.text_level_description_main, "field 'mTextLevelDescriptionMain'", TextView.class);
		// Bound while it still sits inside the root layout; the activity moves it into its adapter
		// later.
		target.mLayoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'mLayoutHeader'", RootLayout.class);
		target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		LevelDetailActivity target = this.target;
		// A second unbind fails here because the first one cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTopBar = null;
		target.mRecyclerView = null;
		target.mTextNoNet = null;
		target.mButtonRefresh = null;
		target.mLayoutNoLogin = null;
		target.mTextLevelNameCombined = null;
		target.mProgressLevel = null;
		target.mEndPointLeft = null;
		target.mEndPointRight = null;
		target.mTextLevelInEnglish = null;
		target.mTextLevelExp = null;
		target.mLayoutCurrentLevelDetail = null;
		target.mTextLevelDescriptionTitle = null;
		target.mButtonGoToMyTask = null;
		target.mTextLevelDescriptionMain = null;
		target.mLayoutHeader = null;
		target.mRoot = null;

		// The listeners are removed so these views stop holding the target through the anonymous
		// handlers.
		buttonRefreshView.setOnClickListener(null);
		buttonRefreshView = null;
		buttonGoToMyTaskView.setOnClickListener(null);
		buttonGoToMyTaskView = null;
	}
}
