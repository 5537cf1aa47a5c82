/*
 * Connects a MyUserInfoViewHolder to the views of its layout, in the ButterKnife style. The
 * constructor looks up each required view by id, stores it in the holder's fields, and hooks four
 * views to the holder's click methods. unbind reverses this: it nulls the holder's fields and
 * removes the click listeners from those four views. It may run only once per binding.
 */
package com.alnoVo.module.my.view.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnoVo.R;
import com.alnoVo.widget.ScriptIconView;

public class MyUserInfoViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private MyUserInfoViewHolder target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the holder's own
   * fields are nulled.
   */
  private View viewXxMyVip;

  private View viewXxMyDesc;

  private View viewXxMyHeadLayout;

  private View viewLayoutVipTag;

  public MyUserInfoViewHolder_ViewBinding(final MyUserInfoViewHolder target, View source) {
    this.target = target;

    View view;
    // A findRequired call throws when the id is absent from the source layout, and its message
    // text names the field that failed.
    target.mXxMyHeadImg = Utils.findRequiredViewAsType(source, R.id.xx_my_head_img, "field 'mXxMyHeadImg'", ScriptIconView.class);
    target.mXxBindPhoneRedDot = Utils.findRequiredView(source, R.id.xx_bind_phone_red_dot, "field 'mXxBindPhoneRedDot'");
    target.mXxMyName = Utils.findRequiredViewAsType(source, R.id.xx_my_name, "field 'mXxMyName'", TextView.class);
    // The view is fetched once as a plain View, then cast, stored, and given a click listener, so
    // the field and the listener share the same instance.
    view = Utils.findRequiredView(source, R.id.xx_my_vip, "field 'mXxMyVip' and method 'onClickVip'");
    target.mXxMyVip = Utils.castView(view, R.id.xx_my_vip, "field 'mXxMyVip'", TextView.class);
    viewXxMyVip = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one call of onClickVip.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVip();
      }
    });
    target.mLayoutName = Utils.findRequiredViewAsType(source, R.id.layout_name, "field 'mLayoutName'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.xx_my_desc, "field 'mXxMyDesc' and method 'onClickDescription'");
    target.mXxMyDesc = Utils.castView(view, R.id.xx_my_desc, "field 'mXxMyDesc'", TextView.class);
    viewXxMyDesc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDescription();
      }
    });
    target.mTagGalaxyVip = Utils.findRequiredViewAsType(source, R.id.tag_galaxy_vip, "field 'mTagGalaxyVip'", TextView.class);
    target.mTagSeniorScriptVip = Utils.findRequiredViewAsType(source, R.id.tag_senior_script_vip, "field 'mTagSeniorScriptVip'", TextView.class);
    target.mTagGuideToBuyVip = Utils.findRequiredViewAsType(source, R.id.tag_guide_to_buy_vip, "field 'mTagGuideToBuyVip'", TextView.class);
    // Taps on this tag layout and on the description text both go to onClickDescription.
    view = Utils.findRequiredView(source, R.id.layout_vip_tag, "field 'mLayoutVipTag' and method 'onClickDescription'");
    target.mLayoutVipTag = Utils.castView(view, R.id.layout_vip_tag, "field 'mLayoutVipTag'", LinearLayout.class);
    viewLayoutVipTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDescription();
      }
    });
    // A tap anywhere in the head layout goes to onClickHeadLayout.
    view = Utils.findRequiredView(source, R.id.xx_my_head_layout, "field 'mXxMyHeadLayout' and method 'onClickHeadLayout'");
    target.mXxMyHeadLayout = Utils.castView(view, R.id.xx_my_head_layout, "field 'mXxMyHeadLayout'", RelativeLayout.class);
    viewXxMyHeadLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHeadLayout();
      }
    });
  }

  @Override
  public void unbind() {
    MyUserInfoViewHolder target = this.target;
    // A second call to unbind throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXxMyHeadImg = null;
    target.mXxBindPhoneRedDot = null;
    target.mXxMyName = null;
    target.mXxMyVip = null;
    target.mLayoutName = null;
    target.mXxMyDesc = null;
    target.mTagGalaxyVip = null;
    target.mTagSeniorScriptVip = null;
    target.mTagGuideToBuyVip = null;
    target.mLayoutVipTag = null;
    target.mXxMyHeadLayout = null;

    // The listeners are removed because each one still refers to the holder through its captured
    // target.
    viewXxMyVip.setOnClickListener(null);
    viewXxMyVip = null;
    viewXxMyDesc.setOnClickListener(null);
    viewXxMyDesc = null;
    viewLayoutVipTag.setOnClickListener(null);
    viewLayoutVipTag = null;
    viewXxMyHeadLayout.setOnClickListener(null);
    viewXxMyHeadLayout = null;
  }
}
