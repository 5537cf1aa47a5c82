/*
 * Connects a TaskViewHolder to its layout's views in the ButterKnife style. The constructor looks
 * up eight required views and sends taps on the jump button to onClickGoToSomeWhere. unbind nulls
 * those fields and detaches the listener, and a second unbind throws.
 */
package com.alnoVo.module.my.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnoVo.R;

public class TaskViewHolder_ViewBinding implements Unbinder {
  private TaskViewHolder target;

  /**
   * The button is kept so that unbind can remove its listener after the holder's field is nulled.
   */
  private View viewButtonGoToSomewhere;

  public TaskViewHolder_ViewBinding(final TaskViewHolder target, View source) {
    this.target = target;

    View view;
    target.mImageTaskIndicator = Utils.findRequiredViewAsType(source, R.id.image_task_indicator, "field 'mImageTaskIndicator'", ImageView.class);
    target.mTextTaskTitle = Utils.findRequiredViewAsType(source, R.id.text_task_title, "field 'mTextTaskTitle'", TextView.class);
    target.mTextTaskReward = Utils.findRequiredViewAsType(source, R.id.text_task_reward, "field 'mTextTaskReward'", TextView.class);
    target.mTextTaskDescription = Utils.findRequiredViewAsType(source, R.id.text_task_description, "field 'mTextTaskDescription'", TextView.class);
    target.mImageTaskFinish = Utils.findRequiredViewAsType(source, R.id.image_task_finish, "field 'mImageTaskFinish'", ImageView.class);
    // The view is fetched once as a plain View, then cast to TextView and given the listener, so
    // the field and the listener share one instance. A missing id throws, with the message naming
    // both the field and the method.
    view = Utils.findRequiredView(source, R.id.button_go_to_somewhere, "field 'mButtonGoToSomewhere' and method 'onClickGoToSomeWhere'");
    target.mButtonGoToSomewhere = Utils.castView(view, R.id.button_go_to_somewhere, "field 'mButtonGoToSomewhere'", TextView.class);
    viewButtonGoToSomewhere = view;
    // Repeated taps are debounced, so one quick double tap leads to one navigation attempt.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGoToSomeWhere();
      }
    });
    target.mTextTaskState = Utils.findRequiredViewAsType(source, R.id.text_task_state, "field 'mTextTaskState'", TextView.class);
    target.mRedPoint = Utils.findRequiredView(source, R.id.red_point, "field 'mRedPoint'");
  }

  @Override
  public void unbind() {
    TaskViewHolder target = this.target;
    // Clearing target first means any later unbind call fails here instead of touching nulled
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageTaskIndicator = null;
    target.mTextTaskTitle = null;
    target.mTextTaskReward = null;
    target.mTextTaskDescription = null;
    target.mImageTaskFinish = null;
    target.mButtonGoToSomewhere = null;
    target.mTextTaskState = null;
    target.mRedPoint = null;

    // Removing the listener drops its captured reference to the holder.
    viewButtonGoToSomewhere.setOnClickListener(null);
    viewButtonGoToSomewhere = null;
  }
}
