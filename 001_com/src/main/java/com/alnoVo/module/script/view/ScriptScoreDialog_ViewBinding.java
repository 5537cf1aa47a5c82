/*
 * Connects a ScriptScoreDialog to the views in its layout. The constructor assigns the six view
 * fields from source and gives each of the ten star views a click listener that forwards to the
 * matching rating handler. Stars 1 to 5 of each scale go to onClickScriptFuncScore or
 * onClickScriptInstructScore, passing the tapped view so the handler can tell which star it was.
 * unbind reverses all of this and may run only once, because it nulls target and throws if called
 * again.
 */
package com.alnoVo.module.script.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnoVo.R;

public class ScriptScoreDialog_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that null also marks the binding as already released.
   */
  private ScriptScoreDialog target;

  /**
   * Each star view is kept so unbind can remove its listener; the dialog itself keeps only the
   * star ids.
   */
  private View viewFuncScore1;

  private View viewFuncScore2;

  private View viewFuncScore3;

  private View viewFuncScore4;

  private View viewFuncScore5;

  private View viewInstructScore1;

  private View viewInstructScore2;

  private View viewInstructScore3;

  private View viewInstructScore4;

  private View viewInstructScore5;

  public ScriptScoreDialog_ViewBinding(ScriptScoreDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing from
    // source or belongs to a view of another type, so the layout must contain all six ids.
    target.mImageViewScriptScoreBackground = Utils.findRequiredViewAsType(source, R.id.bg_script_score, "field 'mImageViewScriptScoreBackground'", ImageView.class);
    target.mTextNeg = Utils.findRequiredViewAsType(source, R.id.button_left, "field 'mTextNeg'", TextView.class);
    target.mTextPos = Utils.findRequiredViewAsType(source, R.id.button_right, "field 'mTextPos'", TextView.class);
    target.mTextScriptScore = Utils.findRequiredViewAsType(source, R.id.icon_script_score, "field 'mTextScriptScore'", TextView.class);
    target.mImageViewScriptNoScore = Utils.findRequiredViewAsType(source, R.id.icon_script_no_score, "field 'mImageViewScriptNoScore'", ImageView.class);
    target.mTextScriptScoreTitle = Utils.findRequiredViewAsType(source, R.id.icon_script_score_txt, "field 'mTextScriptScoreTitle'", TextView.class);
    // The same local view is reused for each star while the field keeps it; the
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the main
    // thread.
    view = Utils.findRequiredView(source, R.id.img_func_score_1, "method 'onClickScriptFuncScore'");
    viewFuncScore1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // v is the tapped star, which the handler compares against its id list.
        target.onClickScriptFuncScore(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_func_score_2, "method 'onClickScriptFuncScore'");
    viewFuncScore2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickScriptFuncScore(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_func_score_3, "method 'onClickScriptFuncScore'");
    viewFuncScore3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickScriptFuncScore(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_func_score_4, "method 'onClickScriptFuncScore'");
    viewFuncScore4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickScriptFuncScore(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_func_score_5, "method 'onClickScriptFuncScore'");
    viewFuncScore5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickScriptFuncScore(v);
      }
    });
    // The guide-rating stars follow the same pattern but forward to onClickScriptInstructScore.
    view = Utils.findRequiredView(source, R.id.img_instruct_score_1, "method 'onClickScriptInstructScore'");
    viewInstructScore1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickScriptInstructScore(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_instruct_score_2, "method 'onClickScriptInstructScore'");
    viewInstructScore2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickScriptInstructScore(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_instruct_score_3, "method 'onClickScriptInstructScore'");
    viewInstructScore3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickScriptInstructScore(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_instruct_score_4, "method 'onClickScriptInstructScore'");
    viewInstructScore4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickScriptInstructScore(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_instruct_score_5, "method 'onClickScriptInstructScore'");
    viewInstructScore5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickScriptInstructScore(v);
      }
    });
  }

  @Override
  public void unbind() {
    ScriptScoreDialog target = this.target;
    // A second call to unbind ends here with an exception; ScriptScoreDialog.onDestroy is the
    // shown caller.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dialog code that uses these fields, such as refreshScoreView, must not run after unbind.
    target.mImageViewScriptScoreBackground = null;
    target.mTextNeg = null;
    target.mTextPos = null;
    target.mTextScriptScore = null;
    target.mImageViewScriptNoScore = null;
    target.mTextScriptScoreTitle = null;

    // Removing each listener stops late taps from calling into the dialog after it has been torn
    // down.
    viewFuncScore1.setOnClickListener(null);
    viewFuncScore1 = null;
    viewFuncScore2.setOnClickListener(null);
    viewFuncScore2 = null;
    viewFuncScore3.setOnClickListener(null);
    viewFuncScore3 = null;
    viewFuncScore4.setOnClickListener(null);
    viewFuncScore4 = null;
    viewFuncScore5.setOnClickListener(null);
    viewFuncScore5 = null;
    viewInstructScore1.setOnClickListener(null);
    viewInstructScore1 = null;
    viewInstructScore2.setOnClickListener(null);
    viewInstructScore2 = null;
    viewInstructScore3.setOnClickListener(null);
    viewInstructScore3 = null;
    viewInstructScore4.setOnClickListener(null);
    viewInstructScore4 = null;
    viewInstructScore5.setOnClickListener(null);
    viewInstructScore5 = null;
  }
}
