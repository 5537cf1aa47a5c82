/*
 * Connects CommonWebView's annotated fields to views found in the source view, failing through
 * findRequiredViewAsType if an id is missing. unbind clears the fields once.
 */
package com.alnoVo.module.base.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnoVo.R;

public class CommonWebView_ViewBinding implements Unbinder {
  private CommonWebView target;

  public CommonWebView_ViewBinding(CommonWebView target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CommonWebView target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mRoot = null;
  }
}
