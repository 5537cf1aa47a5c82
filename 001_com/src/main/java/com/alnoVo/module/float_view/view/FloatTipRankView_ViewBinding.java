/*
 * Links FloatTipRankView's annotated fields to views under a source layout and wires the tip
 * button's click to onClickTipButton; unbind reverses both steps. The constructor looks up each id
 * with the required-view helpers, which throw if a view is missing, and casts each view to its
 * field's type. It keeps the button view so unbind can later detach that button's listener. unbind
 * clears target before anything else, so a second call throws IllegalStateException instead of
 * running twice.
 */
package com.alnoVo.module.float_view.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnoVo.R;
import com.alnoVo.Widget.XxTopbar;
import android.support.v7.widget.RecyclerView;
import com.alnoVo.shadow.ShadowView;
import com.alnoVo.layout.RootLayout;

public class FloatTipRankView_ViewBinding implements Unbinder {
  private FloatTipRankView target;

  /**
   * Kept only so that unbind can remove the click listener it set on the button.
   */
  private View viewButtonTip;

  public FloatTipRankView_ViewBinding(FloatTipRankView target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", XxTopbar.class);
    target.mImageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'mImageView2'", ImageView.class);
    target.mImageCup = Utils.findRequiredViewAsType(source, R.id.image_cup, "field 'mImageCup'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutMyTipInfo = Utils.findRequiredViewAsType(source, R.id.layout_my_tip_info, "field 'mLayoutMyTipInfo'", RootLayout.class);
    target.mShadowViewTip = Utils.findRequiredViewAsType(source, R.id.shadow_view_tip, "field 'mShadowViewTip'", ShadowView.class);
    target.mTextTitleMyTipRank = Utils.findRequiredViewAsType(source, R.id.text_title_my_tip_rank, "field 'mTextTitleMyTipRank'", TextView.class);
    // The button is looked up as a plain View first, so the same reference can both be cast into
    // the field and receive the click listener.
    view = Utils.findRequiredView(source, R.id.button_tip, "field 'mButtonTip' and method 'onClickTipButton'");
    target.mButtonTip = Utils.castView(view, R.id.button_tip, "field 'mButtonTip'", TextView.class);
    viewButtonTip = view;
    // The debouncing listener collapses rapid repeated taps, so several quick taps send only one
    // tip request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTipButton();
      }
    });
    target.mIconIndicator = Utils.findRequiredViewAsType(source, R.id.icon_indicator, "field 'mIconIndicator'", TextView.class);
    // mViewGuildLeft and mBarrier are declared as View, so they are bound without a cast.
    target.mViewGuildLeft = Utils.findRequiredView(source, R.id.view_guild_left, "field 'mViewGuildLeft'");
    target.mTextTipUserName = Utils.findRequiredViewAsType(source, R.id.text_tip_user_name, "field 'mTextTipUserName'", TextView.class);
    target.mTextDescription = Utils.findRequiredViewAsType(source, R.id.text_description, "field 'mTextDescription'", TextView.class);
    target.mTextTipMoney = Utils.findRequiredViewAsType(source, R.id.text_tip_money, "field 'mTextTipMoney'", TextView.class);
    target.mBarrier = Utils.findRequiredView(source, R.id.barrier, "field 'mBarrier'");
  }

  @Override
  public void unbind() {
    FloatTipRankView target = this.target;
    // Guards against a second unbind, because the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mImageView2 = null;
    target.mImageCup = null;
    target.mRecyclerView = null;
    target.mLayoutMyTipInfo = null;
    target.mShadowViewTip = null;
    target.mTextTitleMyTipRank = null;
    target.mButtonTip = null;
    target.mIconIndicator = null;
    target.mViewGuildLeft = null;
    target.mTextTipUserName = null;
    target.mTextDescription = null;
    target.mTextTipMoney = null;
    target.mBarrier = null;

    // Detaching the listener stops a later tap from calling onClickTipButton on a view whose
    // fields are now null.
    viewButtonTip.setOnClickListener(null);
    viewButtonTip = null;
  }
}
