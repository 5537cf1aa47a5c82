/*
 * Binds the views of a vertical script row to the fields of a HolderScriptVertical, and wires two
 * click targets: the root goes to onClickRoot and the text tag goes to onClickTag. The constructor
 * does every lookup and listener setup. Unbind reverses the same set by nulling the holder fields
 * and detaching both listeners. rootView and tagView hold the two clicked views between those
 * calls.
 */
package com.alnoVo.module.script.view.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnoVo.R;
import com.alnoVo.scriptview.ScriptActionButton;

public class HolderScriptVertical_ViewBinding implements Unbinder {
  private HolderScriptVertical target;

  private View rootView;

  /**
   * Saved alongside rootView because unbind must detach the listener from each view it set one on.
   */
  private View tagView;

  public HolderScriptVertical_ViewBinding(final HolderScriptVertical target, View source) {
    this.target = target;

    View view;
    target.mXxHolderScriptVerticalBtnDownload = Utils.findRequiredViewAsType(source, R.id.xx_holder_script_vertical_btn_download, "field 'mXxHolderScriptVerticalBtnDownload'", ScriptActionButton.class);
    // The root is looked up once, then cast to RelativeLayout for the holder's field and also used
    // as the click target, so the field and the listener share one view.
    view = Utils.findRequiredView(source, R.id.xx_holder_script_vertical_root, "field 'mXxHolderScriptVerticalRoot' and method 'onClickRoot'");
    target.mXxHolderScriptVerticalRoot = Utils.castView(view, R.id.xx_holder_script_vertical_root, "field 'mXxHolderScriptVerticalRoot'", RelativeLayout.class);
    rootView = view;
    // The debouncing listener drops a rapid repeat tap on the root, so onClickRoot fires once for
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRoot();
      }
    });
    target.mOutRoot = Utils.findRequiredViewAsType(source, R.id.xx_holder_script_vertical_out_root, "field 'mOutRoot'", LinearLayout.class);
    target.mXxHolderScriptVerticalIconTag = Utils.findRequiredViewAsType(source, R.id.xx_holder_script_vertical_icon_tag, "field 'mXxHolderScriptVerticalIconTag'", TextView.class);
    target.mXxHolderScriptVerticalScriptName = Utils.findRequiredViewAsType(source, R.id.xx_holder_script_vertical_script_name, "field 'mXxHolderScriptVerticalScriptName'", TextView.class);
    // Bound with no cast, so this field takes whatever View type the layout supplies.
    target.mXxHolderScriptVerticalIvTag = Utils.findRequiredView(source, R.id.xx_holder_script_vertical_iv_tag, "field 'mXxHolderScriptVerticalIvTag'");
    // Same pattern as the root: one lookup serves both the TextView field and the onClickTag
    // listener.
    view = Utils.findRequiredView(source, R.id.xx_holder_script_vertical_tv_tag, "field 'mXxHolderScriptVerticalTvTag' and method 'onClickTag'");
    target.mXxHolderScriptVerticalTvTag = Utils.castView(view, R.id.xx_holder_script_vertical_tv_tag, "field 'mXxHolderScriptVerticalTvTag'", TextView.class);
    tagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTag();
      }
    });
    target.mXxHolderScriptVerticalTvVersion = Utils.findRequiredViewAsType(source, R.id.xx_holder_script_vertical_tv_version, "field 'mXxHolderScriptVerticalTvVersion'", TextView.class);
    target.mXxHolderScriptVerticalTvDeveloper = Utils.findRequiredViewAsType(source, R.id.xx_holder_script_vertical_tv_developer, "field 'mXxHolderScriptVerticalTvDeveloper'", TextView.class);
    target.mXxHolderScriptVerticalTvUseCount = Utils.findRequiredViewAsType(source, R.id.xx_holder_script_vertical_tv_use_count, "field 'mXxHolderScriptVerticalTvUseCount'", TextView.class);
    target.mXxHolderScriptVerticalTvDescription = Utils.findRequiredViewAsType(source, R.id.xx_holder_script_vertical_tv_description, "field 'mXxHolderScriptVerticalTvDescription'", TextView.class);
    target.mXxHolderScriptVerticalTvScriptComment = Utils.findRequiredViewAsType(source, R.id.xx_holder_script_vertical_tv_script_comment, "field 'mXxHolderScriptVerticalTvScriptComment'", TextView.class);
  }

  @Override
  public void unbind() {
    HolderScriptVertical target = this.target;
    // Calling unbind twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXxHolderScriptVerticalBtnDownload = null;
    target.mXxHolderScriptVerticalRoot = null;
    target.mOutRoot = null;
    target.mXxHolderScriptVerticalIconTag = null;
    target.mXxHolderScriptVerticalScriptName = null;
    target.mXxHolderScriptVerticalIvTag = null;
    target.mXxHolderScriptVerticalTvTag = null;
    target.mXxHolderScriptVerticalTvVersion = null;
    target.mXxHolderScriptVerticalTvDeveloper = null;
    target.mXxHolderScriptVerticalTvUseCount = null;
    target.mXxHolderScriptVerticalTvDescription = null;
    // Nulling every field lets the holder outlive the views without keeping them.
    target.mXxHolderScriptVerticalTvScriptComment = null;

    rootView.setOnClickListener(null);
    rootView = null;
    // Both listeners must be removed, or the tag view would still call onClickTag on a released
    // holder.
    tagView.setOnClickListener(null);
    tagView = null;
  }
}
