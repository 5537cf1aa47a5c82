/*
 * Binds the views of a vertical script row with an icon onto the fields of a
 * HolderScriptVerticalWithIcon, and sends clicks on the row's root to its onClickScriptVertical.
 * The constructor does every lookup at once, and unbind undoes them.
 */
package com.alnoVo.module.script.view.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnoVo.R;
import com.alnoVo.scriptview.ScriptActionButton;
import com.alnoVo.widget.ScriptIconView;

public class HolderScriptVerticalWithIcon_ViewBinding implements Unbinder {
  private HolderScriptVerticalWithIcon target;

  /**
   * Kept only so unbind can detach the click listener set on it, since the holder has no field for
   * this view.
   */
  private View rootView;

  public HolderScriptVerticalWithIcon_ViewBinding(final HolderScriptVerticalWithIcon target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the layout lacks the id or the view has another type, so a
    // layout change shows up when the row is built.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.xx_holder_script_vertical_with_icon_icon, "field 'mIcon'", ScriptIconView.class);
    target.mPluginButton = Utils.findRequiredViewAsType(source, R.id.xx_holder_script_vertical_with_icon_btn_download, "field 'mPluginButton'", ScriptActionButton.class);
    target.mTag = Utils.findRequiredViewAsType(source, R.id.xx_holder_script_vertical_with_icon_tag, "field 'mTag'", TextView.class);
    target.mScriptName = Utils.findRequiredViewAsType(source, R.id.xx_holder_script_vertical_with_icon_script_name, "field 'mScriptName'", TextView.class);
    target.mScriptDeveloper = Utils.findRequiredViewAsType(source, R.id.xx_holder_script_vertical_with_icon_script_developer, "field 'mScriptDeveloper'", TextView.class);
    target.mScriptHot = Utils.findRequiredViewAsType(source, R.id.xx_holder_script_vertical_with_icon_script_hot, "field 'mScriptHot'", TextView.class);
    target.mScriptDescription = Utils.findRequiredViewAsType(source, R.id.xx_holder_script_vertical_with_icon_script_description, "field 'mScriptDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.xx_holder_script_vertical_with_icon_root, "method 'onClickScriptVertical'");
    rootView = view;
    // The debouncing listener drops a repeat tap that comes before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickScriptVertical();
      }
    });
  }

  @Override
  public void unbind() {
    HolderScriptVerticalWithIcon target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mPluginButton = null;
    target.mTag = null;
    target.mScriptName = null;
    target.mScriptDeveloper = null;
    target.mScriptHot = null;
    target.mScriptDescription = null;

    // Detaching the listener stops this view from calling into a released holder.
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
