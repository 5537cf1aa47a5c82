/*
 * Connects LevelRecordActivity's annotated fields to the views of an inflated layout and later
 * releases them. The constructor looks up each id in source and assigns the result to the target's
 * field; findRequiredViewAsType also checks the view's class. ButterKnife's Utils throws when a
 * required view is missing or has the wrong type, and names the field in the message. unbind
 * clears the stored target before nulling the fields, so a second call fails instead of running
 * again.
 */
package com.alnoVo.module.my.view.activity;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnoVo.R;
import com.alnoVo.Widget.XxTopbar;
import android.support.v7.widget.RecyclerView;
import com.alnoVo.layout.RootLayout;

public class LevelRecordActivity_ViewBinding implements Unbinder {
    private LevelRecordActivity target;

    public LevelRecordActivity_ViewBinding(LevelRecordActivity target, View source) {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", XxTopbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mTextLevelNameCombined = Utils.findRequiredViewAsType(source, R.id.text_level_name_combined, "field 'mTextLevelNameCombined'", TextView.class);
        target.mProgressLevel = Utils.findRequiredViewAsType(source, R.id.progress_level, "field 'mProgressLevel'", SeekBar.class);
        // The two end-point views are assigned as plain View, so no type check applies to them.
        target.mEndPointLeft = Utils.findRequiredView(source, R.id.end_point_left, "field 'mEndPointLeft'");
        target.mEndPointRight = Utils.findRequiredView(source, R.id.end_point_right, "field 'mEndPointRight'");
        target.mTextLevelInEnglish = Utils.findRequiredViewAsType(source, R.id.text_level_in_english, "field 'mTextLevelInEnglish'", TextView.class);
        target.mTextLevelExp = Utils.findRequiredViewAsType(source, R.id.text_level_exp, "field 'mTextLevelExp'", TextView.class);
        target.mLayoutCurrentLevelDetail = Utils.findRequiredViewAsType(source, R.id.layout_current_level_detail, "field 'mLayoutCurrentLevelDetail'", RootLayout.class);
    }

    @Override
    public void unbind() {
        LevelRecordActivity target = this.target;
        // A null target reference means the bindings have already been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mRecyclerView = null;
        target.mTextLevelNameCombined = null;
        target.mProgressLevel = null;
        target.mEndPointLeft = null;
        target.mEndPointRight = null;
        target.mTextLevelInEnglish = null;
        target.mTextLevelExp = null;
        target.mLayoutCurrentLevelDetail = null;
    }
}
