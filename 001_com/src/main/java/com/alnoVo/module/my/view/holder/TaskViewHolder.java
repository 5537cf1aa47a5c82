/*
 * Renders a task row and handles its action button. bindTask resets every optional widget and then
 * shows only the ones that fit the task. Task ids 7 and 9 are checked before the task type. For
 * the button, a logged-in user with id 7 goes to phone binding and one with id 9 goes to the
 * "user_detail" route. A logged-out user first sees a login dialog, and the same navigation
 * follows on success. The click handler reads the item and context fields that the base class
 * keeps from the last bind.
 */
package com.alnoVo.module.my.view.holder;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltevio.user.model.LoginHelper;
import com.veltevio.user.model.UserManager;
import com.alnoVo.R;
import com.alnoVo.View.RegisterModule.RegisterActivity;
import com.alnoVo.View.UserModule.PhoneBindActivity;
import com.alnoVo.adapter.BaseViewHolder;
import com.alnoVo.dialog.DialogListener;
import com.alnoVo.dialog.DialogManager;
import com.alnoVo.ipc.LoginStateObserver;
import com.alnoVo.item.BaseItemModel;
import com.alnoVo.mypage.TaskItem;
import com.alnoVo.proto.SmsProto;
import com.alnoVo.router.ActivityRouter;
import com.alnoVo.account.SessionManager;
import com.alnoVo.support.LoginUtil;
import com.alnoVo.text.TextBuilder;

public class TaskViewHolder extends BaseViewHolder {

    /**
     * Indicator icons are chosen by list position, so they repeat in a cycle of five.
     */
    private static int[] indicatorIcons = new int[]{
            R.drawable.icon_task_indicator_1,
            R.drawable.icon_task_indicator_2,
            R.drawable.icon_task_indicator_3,
            R.drawable.icon_task_indicator_4,
            R.drawable.icon_task_indicator_5};

    /**
     * These fields are filled by ButterKnife.bind in the constructor and stay null until that
     * call.
     */
    @BindView(R.id.button_go_to_somewhere)
    TextView mButtonGoToSomewhere;
    @BindView(R.id.image_task_indicator)
    ImageView mImageTaskIndicator;
    @BindView(R.id.text_task_title)
    TextView mTextTaskTitle;
    @BindView(R.id.text_task_reward)
    TextView mTextTaskReward;
    @BindView(R.id.text_task_description)
    TextView mTextTaskDescription;
    @BindView(R.id.image_task_finish)
    ImageView mImageTaskFinish;
    @BindView(R.id.text_task_state)
    TextView mTextTaskState;
    @BindView(R.id.red_point)
    View mRedPoint;

    public TaskViewHolder(View itemView) {
        super(itemView);
        // This must run before bindTask, or the widget fields are still null.
        ButterKnife.bind(this, itemView);
    }

    public void bindTask(TaskItem taskItem) {
        super.bind(taskItem);
        // Every optional widget is hidden first because holders are reused. Without this, a finish
        // mark or red point from an earlier task would stay visible.
        mImageTaskFinish.setVisibility(View.GONE);
        mButtonGoToSomewhere.setVisibility(View.GONE);
        mTextTaskState.setVisibility(View.GONE);
        mRedPoint.setVisibility(View.GONE);

        // The modulo wraps the position around the array: position 7 gives 7 % 5 = 2, which
        // selects icon_task_indicator_3.
        mImageTaskIndicator.setImageResource(indicatorIcons[taskItem.getPosition() % indicatorIcons.length]);
        mTextTaskTitle.setText(taskItem.task.getTitle());
        mTextTaskDescription.setText(taskItem.task.getDescription());
        // The reward line is the label "奖励：" followed by the task's reward, with the colour
        // #FFC65A applied through TextBuilder.
        mTextTaskReward.setText(
                new TextBuilder()
                        .append("奖励：")
                        .append(taskItem.task.getReward())
                        .color(Color.parseColor("#FFC65A"))
                        .build());

        // 7：绑定手机，9：上传头像
        if (taskItem.task.getTaskId() == 7 || taskItem.task.getTaskId() == 9) {
            // Status 0 shows the jump button and status 1 shows the finish mark. Any other status
            // leaves both hidden.
            if (taskItem.task.getStatus() == 0) { // 跳转按钮
                mButtonGoToSomewhere.setVisibility(View.VISIBLE);
            } else if (taskItem.task.getStatus() == 1) { // 完成标志
                mImageTaskFinish.setVisibility(View.VISIBLE);
            }
        } else if (taskItem.task.getType() == 1 || taskItem.task.getType() == 3) {
            if (taskItem.task.getStatus() == 0) {
                mTextTaskState.setVisibility(View.VISIBLE);
                mRedPoint.setVisibility(View.VISIBLE);
                mTextTaskState.setText("未完成");
            } else if (taskItem.task.getStatus() == 1) {
                mImageTaskFinish.setVisibility(View.VISIBLE);
            }
        } else if (taskItem.task.getType() == 2) {
            mTextTaskState.setVisibility(View.VISIBLE);
            mTextTaskState.setText("可重复");
        }
    }

    @Override
    public void bind(BaseItemModel baseItemModel) {
        bindTask((TaskItem) baseItemModel);
    }

    /**
     * Called through the binding's click listener. It acts on the last bound TaskItem, and it does
     * nothing for ids other than 7 and 9.
     */
    @OnClick(R.id.button_go_to_somewhere)
    public void onClickGoToSomeWhere() {
        // When logged in, navigation happens only while the status is 0. The button is hidden for
        // other statuses anyway.
        if (LoginHelper.isLoggedIn()) {
            if (((TaskItem) item).task.getTaskId() == 7 || ((TaskItem) item).task.getTaskId() == 9) {
                if (((TaskItem) item).task.getStatus() == 0) { // 跳转按钮
                    mButtonGoToSomewhere.setVisibility(View.VISIBLE);
                    if (((TaskItem) item).task.getTaskId() == 7) {
                        jumpToBindPhone();
                    } else if (((TaskItem) item).task.getTaskId() == 9) {
                        ActivityRouter.build("user_detail").navigate(context);
                    }
                }
            }
        } else {
            // When logged out, the dialog's positive button starts a login. Only a successful
            // login continues to the same target, and a failed or cancelled login is ignored.
            if (((TaskItem) item).task.getTaskId() == 7) {
                new DialogListener.DialogConfig.CommonDialogBuilder()
                        .setTitle(context.getResources().getString(R.string.tips))
                        .setMessage(context.getResources().getString(R.string.need_login_for_phone))
                        .setNegativeText(context.getResources().getString(R.string.cancel))
                        .setPositiveText("马上登录").setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The observer calls jumpToBindPhone on success, so login leads straight
                        // on to binding the phone.
                        UserManager.getInstance().login(context, new LoginStateObserver.Stub() {
                            @Override
                            public void onLoginSuccess() {
                                jumpToBindPhone();
                            }

                            @Override
                            public void onLoginFail() {

                            }

                            @Override
                            public void onLoginCancel() {

                            }
                        });
                    }
                }).show(DialogManager.getInstance().getHost());
            } else if (((TaskItem) item).task.getTaskId() == 9) {
                new DialogListener.DialogConfig.CommonDialogBuilder()
                        .setTitle(context.getResources().getString(R.string.tips))
                        .setMessage("需要登录后才能上传头像")
                        .setNegativeText(context.getResources().getString(R.string.cancel))
                        .setPositiveText("马上登录").setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // On success this opens the same "user_detail" route used by the logged-in
                        // path.
                        UserManager.getInstance().login(context, new LoginStateObserver.Stub() {
                            @Override
                            public void onLoginSuccess() {
                                ActivityRouter.build("user_detail").navigate(context);
                            }

                            @Override
                            public void onLoginFail() {

                            }

                            @Override
                            public void onLoginCancel() {

                            }
                        });
                    }
                }).show(DialogManager.getInstance().getHost());
            }
        }
    }

    /**
     * Sets two fields on the shared SessionManager singleton before starting an activity. These
     * values stay there for whatever code reads the session next.
     */
    private void jumpToBindPhone() {
        SessionManager.getInstance().isRegisterMode = false;
        SessionManager.getInstance().smsRequest.reqType = SmsProto.SMSCodeReqType.XXSMSCodeReqType_Bind;

        // A user with a non-empty phone number opens PhoneBindActivity. A missing or empty number
        // opens RegisterActivity instead.
        if (!TextUtils.isEmpty(LoginUtil.getUserInfo().getPhoneNum())) {
            context.startActivity(new Intent(context, PhoneBindActivity.class));
        } else {
            context.startActivity(new Intent(context, RegisterActivity.class));
        }
    }
}
