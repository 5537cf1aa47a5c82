/*
 * Connects the activity's view fields to the inflated layout. The constructor looks up each id in
 * source and assigns the result to the matching field; Utils.findRequiredView* fails if a view is
 * missing or, for typed fields, of the wrong class. unbind clears every field and drops the
 * reference to the activity. ButterKnife.bind in the activity creates this object, and the ids
 * must match those in the activity's @BindView annotations.
 */
package com.alnoVo.module.common.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnoVo.R;
import com.alnoVo.Widget.XxTopbar;
import com.alnoVo.download.DownloadButton;
import com.alnoVo.layout.RootLayout;

public class CoolplayIntroductionActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what marks the bindings as cleared.
   */
  private CoolplayIntroductionActivity target;

  public CoolplayIntroductionActivity_ViewBinding(CoolplayIntroductionActivity target, View source) {
    this.target = target;

    // The string argument names the field so that a failed lookup reports which binding broke.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", XxTopbar.class);
    // Fields declared as plain View skip the type check and only need the id to exist.
    target.mDividerUpper = Utils.findRequiredView(source, R.id.divider_upper, "field 'mDividerUpper'");
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mIconCoolplayLogo = Utils.findRequiredViewAsType(source, R.id.icon_coolplay_logo, "field 'mIconCoolplayLogo'", ImageView.class);
    target.mTextIntroduction = Utils.findRequiredViewAsType(source, R.id.text_introduction, "field 'mTextIntroduction'", TextView.class);
    target.mDividerMiddle = Utils.findRequiredView(source, R.id.divider_middle, "field 'mDividerMiddle'");
    target.mTextFeatureTitle = Utils.findRequiredViewAsType(source, R.id.text_feature_title, "field 'mTextFeatureTitle'", TextView.class);
    target.mTextDescription = Utils.findRequiredViewAsType(source, R.id.text_description, "field 'mTextDescription'", TextView.class);
    target.mButtonDownload = Utils.findRequiredViewAsType(source, R.id.button_download, "field 'mButtonDownload'", DownloadButton.class);
    target.mTextFeatureTitleBottom = Utils.findRequiredView(source, R.id.text_feature_title_bottom, "field 'mTextFeatureTitleBottom'");
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", RootLayout.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", RootLayout.class);
  }

  @Override
  public void unbind() {
    CoolplayIntroductionActivity target = this.target;
    // A second unbind throws instead of clearing a target that is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mDividerUpper = null;
    target.mTextTitle = null;
    target.mIconCoolplayLogo = null;
    target.mTextIntroduction = null;
    target.mDividerMiddle = null;
    target.mTextFeatureTitle = null;
    target.mTextDescription = null;
    target.mButtonDownload = null;
    target.mTextFeatureTitleBottom = null;
    target.mLayoutContent = null;
    target.mRoot = null;
  }
}
