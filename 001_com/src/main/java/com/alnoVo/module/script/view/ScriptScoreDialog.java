/*
 * Shows a floating dialog where the user rates a script on two five-star scales, sends the
 * combined rating to the server, and reacts to the reply. Star taps set funcScore or instructScore
 * to the tapped position and call refreshScoreView, which switches between the unrated and rated
 * layouts and shows the average with a matching title. The send button opens a confirmation only
 * once both scales are nonzero; confirming closes the dialog and calls submitScore, whose callback
 * posts a ScriptScoreEvent, may offer a praise prompt, or handles an expired login. ButterKnife
 * must bind the view fields in the constructor before any listener or refresh runs, and onDestroy
 * releases them.
 */
package com.alnoVo.module.script.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alnoVo.router.Router;
import com.veltevio.user.model.UserInfo;
import com.alnoVo.R;
import com.alnoVo.dialog.DialogListener.DialogConfig.CommonDialogBuilder;
import com.alnoVo.dialog.DialogManager;
import com.alnoVo.event.script.ScriptScoreEvent;
import com.alnoVo.floatview.BaseFloatDialog;
import com.alnoVo.params.FloatViewParams;
import com.alnoVo.net.RequestResult;
import com.alnoVo.proto.ScriptProto;
import com.alnoVo.script.ScriptPraiseHelper;
import com.alnoVo.statistics.StatisticsManager;
import com.alnoVo.utils.ContextUtils;
import com.alnoVo.Utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ScriptScoreDialog extends BaseFloatDialog {

    @BindView(R.id.bg_script_score)
    ImageView mImageViewScriptScoreBackground;//状态图片

    @BindView(R.id.button_left)
    TextView mTextNeg;//取消按钮

    @BindView(R.id.button_right)
    TextView mTextPos;//发送评价按钮

    @BindView(R.id.icon_script_score)
    TextView mTextScriptScore;//分数显示

    @BindView(R.id.icon_script_no_score)
    ImageView mImageViewScriptNoScore;//未评分图片

    @BindView(R.id.icon_script_score_txt)
    TextView mTextScriptScoreTitle;//标题

    Unbinder unbinder;
    /**
     * Holds the five function-star view ids in left-to-right order; a star's index plus one is the
     * score it sets, so the order must match the layout.
     */
    private List funcScoreViews;//功能分级
    private List instructScoreViews;//引导分级
    /**
     * Both scores range from 0 to 5, where 0 means not rated yet; while either is 0 the send
     * button does nothing and the unrated layout is shown.
     */
    private int funcScore = 0;//功能分级分数
    private int instructScore = 0;//引导分级分数

    public ScriptScoreDialog(final Context context, final FloatViewParams data) {
        super(context, data);
        setContentView(R.layout.float_view_script_score);
        // Binding must come before the listener setup below, because mTextNeg and mTextPos stay
        // null until ButterKnife assigns them from rootView.
        unbinder = ButterKnife.bind(this, rootView);

        // The star handlers use these id lists to find sibling stars with findViewById, so both
        // lists must be filled before any star can be tapped.
        funcScoreViews = new ArrayList();
        funcScoreViews.add(R.id.img_func_score_1);
        funcScoreViews.add(R.id.img_func_score_2);
        funcScoreViews.add(R.id.img_func_score_3);
        funcScoreViews.add(R.id.img_func_score_4);
        funcScoreViews.add(R.id.img_func_score_5);

        instructScoreViews = new ArrayList();
        instructScoreViews.add(R.id.img_instruct_score_1);
        instructScoreViews.add(R.id.img_instruct_score_2);
        instructScoreViews.add(R.id.img_instruct_score_3);
        instructScoreViews.add(R.id.img_instruct_score_4);
        instructScoreViews.add(R.id.img_instruct_score_5);

        mTextNeg.setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        mTextPos.setOnClickListener(new View.OnClickListener() {//发送评价
            @Override
            public void onClick(View v) {
                // If either scale is still at 0, the click does nothing at all, with no toast or
                // prompt; the gray text color set in refreshScoreView is the only hint.
                if (funcScore > 0 && instructScore > 0) {//两项都已评分
                    new CommonDialogBuilder()
                            .setMessage(context.getString(R.string.script_score_sure_commit))
                            .setTitle(context.getString(R.string.tips))
                            .setCancelable(false)
                            .setPositiveText(context.getString(R.string.ok))
                            .setNegativeText(context.getString(R.string.cancel))
                            .setPositiveListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The rating dialog is closed before the request starts, so
                                    // the outcome is reported through toasts and new dialogs on
                                    // the host, not inside this view.
                                    dismissDialog();
                                    submitScore(context,data);
                                }
                            })
                            .show(DialogManager.getInstance().getHost());
                }
            }
        });

        // Both scores start at 0, so this opens the dialog in the unrated state with a gray send
        // button.
        refreshScoreView();
    }

    /***
     * 提交分数后返回的情况处理
     */
    private void submitScore(final Context context,final FloatViewParams data) {
        // The submitted value is the star sum times 50, so it spans 100 to 500; for example, 4
        // function stars and 5 guide stars send 450. A false return means the request was not
        // sent, and the toast at the end of this method handles that case.
        if (!com.alnoVo.request.ScriptRequest.scoreScript(data.scriptInfo.getScriptId(), (funcScore + instructScore) * 50, new com.alnoVo.net.RequestCallback() {
            @Override
            public void onSuccess(RequestResult response) {
                // On every response that reaches onSuccess, one of two statistics event ids is
                // reported, chosen by useAlternateStatId, before the result code is checked.
                if (useAlternateStatId) {
                    StatisticsManager.getInstance().createEvent().put("ScriptID", String.valueOf(data.scriptInfo.getScriptId())).report(4194);
                } else {
                    StatisticsManager.getInstance().createEvent().put("ScriptID", String.valueOf(data.scriptInfo.getScriptId())).report(4192);
                }
                ScriptProto.ScoreResponse reply = (ScriptProto.ScoreResponse) response.data;
                // A result of 0 counts as accepted; any other result shows the server message, or
                // a generic failure text when that message is empty.
                if (reply.getResult() == 0) {
                    ScriptScoreEvent event = new ScriptScoreEvent();
                    org.greenrobot.eventbus.EventBus.getDefault().post(event);
                    ToastUtils.show(R.string.script_score_send_success);
                    // A sum of 9 or 10, which is an average of 4.5 or 5.0, also asks the user to
                    // praise the script; the praise listener ignores both of its callbacks.
                    if (funcScore + instructScore >= 9) {
                        new CommonDialogBuilder()
                                .setMessage(context.getString(R.string.script_score_praise))
                                .setTitle(context.getString(R.string.tips))
                                .setCancelable(false)
                                .setPositiveText(context.getString(R.string.bind_phone_tips_go_right_now))
                                .setNegativeText(context.getString(R.string.cancel))
                                .setPositiveListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ScriptPraiseHelper.praise(data.scriptInfo.getScriptId(), 1, new ScriptPraiseHelper.PraiseListener() {
                                            @Override
                                            public void onResult(int type) {
                                            }

                                            @Override
                                            public void onComplete() {
                                            }
                                        });
                                    }
                                })
                                .show(DialogManager.getInstance().getHost());
                    }
                } else {
                    ToastUtils.show(TextUtils.isEmpty(reply.getMsg()) ? context.getString(R.string.feedback_send_fail) : reply.getMsg());
                }
            }

            @Override
            public void onFailure(RequestResult response) {
                // A logged-in user who gets code 1001 has a stale session: the login state is
                // cleared and a dialog offers to open the login screen. Any other code while
                // logged in shows the no-network toast, and a user who is not logged in is sent
                // straight to login.
                if (UserInfo.isLogin()) {
                    if (response.code == 1001) {
                        UserInfo.clearLoginState();
                        new CommonDialogBuilder()
                                .setTitle("提示")
                                .setMessage("登录失效，请重新登录")
                                .setPositiveText("马上登录")
                                .setNegativeText("取消")
                                .setPositiveListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Router.build("login_single_instance").navigate(ContextUtils.getContext());
                                    }
                                })
                                .show(DialogManager.getInstance().getHost());
                    } else
                        ToastUtils.show(context.getString(R.string.xx_no_net));
                } else {
                    Router.build("login_single_instance").navigate(ContextUtils.getContext());
                }
            }

            @Override
            public void onProgress(int n1, int n2) {
            }
        })) {
            // Reached only when scoreScript returns false, so no callback will fire for this
            // attempt.
            ToastUtils.show(context.getString(R.string.xx_no_net));
        }
    }

    /**
     * Wired to all five function stars through the generated binding; the tapped view is matched
     * against funcScoreViews by id.
     */
    @OnClick({R.id.img_func_score_1, R.id.img_func_score_2, R.id.img_func_score_3, R.id.img_func_score_4, R.id.img_func_score_5})
    public void onClickScriptFuncScore(View view) {//功能评级
        //点击的星及其之前的星点亮，之后的星熄灭
        boolean firstRestTag = true;
        // Every star before the tapped one is lit, the tapped star is lit and sets the score to
        // its index plus one, and every later star is dimmed. Tapping the third star gives
        // funcScore 3, with stars 1 to 3 on and 4 to 5 off.
        for (int i = 0; i < funcScoreViews.size(); i++) {
            if (firstRestTag) {
                // The raw list holds boxed ids, so each one is cast back to int before the
                // comparison.
                if (view.getId() == (int) funcScoreViews.get(i)) {
                    ((ImageView) view).setImageDrawable(getResources().getDrawable(R.drawable.icon_star_on));
                    funcScore = i + 1;
                    firstRestTag = false;
                } else {
                    ((ImageView) findViewById((int) funcScoreViews.get(i))).setImageDrawable(getResources().getDrawable(R.drawable.icon_star_on));
                }
            } else {
                ((ImageView) findViewById((int) funcScoreViews.get(i))).setImageDrawable(getResources().getDrawable(R.drawable.icon_star_nor));
            }
        }
        refreshScoreView();
    }

    /**
     * Works the same way as onClickScriptFuncScore, but for the guide stars, instructScore and
     * instructScoreViews.
     */
    @OnClick({R.id.img_instruct_score_1, R.id.img_instruct_score_2, R.id.img_instruct_score_3, R.id.img_instruct_score_4, R.id.img_instruct_score_5})
    public void onClickScriptInstructScore(View view) {//引导评级
        //点击的星及其之前的星点亮，之后的星熄灭
        boolean firstRestTag = true;
        for (int i = 0; i < instructScoreViews.size(); i++) {
            if (firstRestTag) {
                if (view.getId() == (int) instructScoreViews.get(i)) {
                    ((ImageView) view).setImageDrawable(getResources().getDrawable(R.drawable.icon_star_on));
                    instructScore = i + 1;
                    firstRestTag = false;
                } else {
                    ((ImageView) findViewById((int) instructScoreViews.get(i))).setImageDrawable(getResources().getDrawable(R.drawable.icon_star_on));
                }
            } else {
                ((ImageView) findViewById((int) instructScoreViews.get(i))).setImageDrawable(getResources().getDrawable(R.drawable.icon_star_nor));
            }
        }
        refreshScoreView();
    }

    /**
     * The rated branch runs only once both scales are set. The large number is the average shown
     * with one decimal, so 3 and 4 stars display 3.5.
     */
    private void refreshScoreView() {//刷新分数
        if (funcScore > 0 && instructScore > 0) {
            mTextPos.setTextColor(getResources().getColor(R.color.Blue2));
            showScoreState();
            DecimalFormat df = new DecimalFormat("0.0");
            mTextScriptScore.setText(df.format((float)(funcScore + instructScore) / 2));
            // The title is picked by star sum: 2–3 content1, 4–5 content2, 6–7 content3, 8
            // content4, 9–10 content5. The sum is at least 2 in this branch, so every case gets a
            // title.
            if ((funcScore + instructScore) < 4) {
                mTextScriptScoreTitle.setText(R.string.script_score_content1);
            } else if ((funcScore + instructScore) < 6) {
                mTextScriptScoreTitle.setText(R.string.script_score_content2);
            } else if ((funcScore + instructScore) < 8) {
                mTextScriptScoreTitle.setText(R.string.script_score_content3);
            } else if ((funcScore + instructScore) < 9) {
                mTextScriptScoreTitle.setText(R.string.script_score_content4);
            } else if ((funcScore + instructScore) <= 10) {
                mTextScriptScoreTitle.setText(R.string.script_score_content5);
            }
        } else {
            // Gray text marks the send button as not ready; the button stays clickable, but its
            // handler ignores the click.
            mTextPos.setTextColor(getResources().getColor(R.color.light_gray));
            showNoScoreState();
        }
    }

    /**
     * Hides the numeric score and shows the rating-prompt title together with the unrated images.
     */
    private void showNoScoreState() {
        mImageViewScriptNoScore.setVisibility(View.VISIBLE);
        mTextScriptScore.setVisibility(View.GONE);
        mTextScriptScoreTitle.setBackgroundResource(R.drawable.icon_script_no_score_txt);
        mTextScriptScoreTitle.setText(R.string.script_rate_title);
        mImageViewScriptScoreBackground.setBackgroundResource(R.drawable.bg_script_no_score);
    }

    /**
     * Leaves the title text to the caller, which sets it from the star sum right after this call.
     */
    private void showScoreState() {
        mImageViewScriptNoScore.setVisibility(View.GONE);
        mTextScriptScore.setVisibility(View.VISIBLE);
        mTextScriptScoreTitle.setBackgroundResource(R.drawable.icon_script_score_txt);
        mImageViewScriptScoreBackground.setBackgroundResource(R.drawable.bg_script_score);
    }

    /**
     * Closes the dialog by going back on the shared dialog host rather than dismissing this view
     * directly; the cancel button, back key, cancel event and confirmed submit all go through
     * here.
     */
    private void dismissDialog() {
        DialogManager.getInstance().getHost().back();
    }

    @Override
    protected void onBackPressed() {
        dismissDialog();
    }

    @Override
    protected void onCancel() {
        dismissDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        // lp refers to the dialog's own layoutParams, so the changes below act on that object: the
        // fullscreen bit is subtracted, dim-behind is added, and dimming is set to half strength.
        WindowManager.LayoutParams lp = layoutParams;
        lp.flags -= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        lp.dimAmount = 0.5f;
        lp.flags += WindowManager.LayoutParams.FLAG_DIM_BEHIND;
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // Clears the bound views and star listeners; the binding throws IllegalStateException if
        // this runs a second time.
        unbinder.unbind();
    }
}
