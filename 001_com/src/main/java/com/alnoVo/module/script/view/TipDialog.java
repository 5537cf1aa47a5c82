/*
 * Shows a tip dialog where the user picks an amount to give for a script, either one of four
 * presets (6, 36, 66, 666) or a custom number, along with a randomly chosen message, and then
 * sends it through RewardApi.reward. The constructor binds the views and wires every listener. The
 * listeners share the fields rewardAmount and currentTextIndex: the selection handlers write them
 * and the tip button reads them. The outcome goes back to the caller's DialogParams through
 * closeWithResult, either the amount given or 0 for closing without a tip. onShow starts the live
 * balance updates and onDestroy stops them and releases the view bindings.
 */
package com.alnoVo.module.script.view;

import android.content.Context;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.veltevio.user.model.UserEvent;
import com.veltevio.user.model.UserManager;
import com.veltevio.user.model.UserManager2;
import com.veltevio.user.model.LoginHelper;
import com.alnoVo.R;
import com.alnoVo.Widget.CustomEditText;
import com.alnoVo.Widget.TipItemView;
import com.alnoVo.proto.TipDefinitions;
import com.alnoVo.proto.RankMessages.TipRankResult;
import com.alnoVo.dialog.DialogListener;
import com.alnoVo.dialog.DialogListener.DialogConfig;
import com.alnoVo.dialog.DialogListener.DialogConfig.CommonDialogBuilder;
import com.alnoVo.dialog.DialogListener.DialogParams;
import com.alnoVo.dialog.DialogManager;
import com.alnoVo.dialog2.BaseDialog;
import com.alnoVo.config.Urls;
import com.alnoVo.script.CoolplayUserHelper;
import com.alnoVo.net.RequestCallback;
import com.alnoVo.net.RequestResult;
import com.alnoVo.router.ActivityRouter;
import com.alnoVo.ipc.LoginStateObserver;
import com.alnoVo.api.RewardApi;
import com.alnoVo.support.LoginUtil;
import com.alnoVo.util.AppContext;
import com.alnoVo.util.ScreenUtils;
import com.alnoVo.Utils.ToastUtils;
import com.alnoVo.tools.KeyboardUtil;
import com.alnoVo.prefs.PrefsUtils;
import com.alnoVo.params.FloatViewParams;
import com.alnoVo.web.WebViewHelper;

import java.util.Random;

public class TipDialog extends BaseDialog {

    /**
     * Pool of messages, one of which is shown and sent as the message text of the reward;
     * refreshRewardText picks the index modulo the array length, so entries can be added or
     * reordered freely, but the array must not be empty or the modulo throws ArithmeticException.
     */
    private static String[] rewardTexts = new String[]{
            "虽然我是非洲人，还是忍不住要打赏你",
            "赏你一点不是事，原力与我同在！",
            "打赏你了，继续维护更新，谢谢！",
            "爱的供养；喜欢，就要打赏！",
            "我们一起来让这个世界有趣一点……",
            "强无敌，夏天来块儿冰原力！~",
            "非洲人也有打赏的天赋人权",
            "继续支持，你的脚本是最好的",
            "即使一无所获，我也不会后悔现在的打赏",
            "打赏你已经超过我工资的一半",
            "自从用了脚本，吃饭都变香了",
            "我像是一束微光，为你亮灯",
            "给你点小钱花花",
            "脚本不错，打赏作者犒劳下",
            "大爷赏你",
            "如果赏1原力值代表爱你1年，我希望是1万年",
            "如果有好感，那就是喜欢，喜欢就打赏",
            "给你个鸡腿",
            "每一个不曾打赏的脚本，都是对作者的辜负",
            "一分两分也是爱",
            "现在，才懂得，原来打赏追求的是一份心安",
            "来2斤龙虾，补补",
            "只要我给你的，你都不用还",
            "每天赏原力值，强健中国人",
            "好气哦，我怎么有这么多原力值",
            "我就是土豪",
    };
    /**
     * Views below are injected by ButterKnife.bind in the constructor and cleared again by
     * unbinder.unbind in onDestroy.
     */
    @BindView(R.id.text_money)
    TextView mTextMoney;
    @BindView(R.id.background_upper)
    ImageView mBackgroundUpper;
    /**
     * The four preset items plus mEditTextCustom behave as one radio group: every click handler
     * checks its own view and unchecks the other four.
     */
    @BindView(R.id.tip_item_6)
    TipItemView mTipItem6;
    @BindView(R.id.tip_item_36)
    TipItemView mTipItem36;
    @BindView(R.id.tip_item_66)
    TipItemView mTipItem66;
    @BindView(R.id.tip_item_666)
    TipItemView mTipItem666;
    @BindView(R.id.edit_text_custom)
    CustomEditText mEditTextCustom;
    @BindView(R.id.button_tip)
    TextView mButtonTip;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.text_content)
    TextView mTextContent;
    @BindView(R.id.button_refresh)
    TextView mButtonRefresh;
    @BindView(R.id.layout_content)
    LinearLayout mLayoutContent;
    @BindView(R.id.common_dialog_root)
    LinearLayout mCommonDialogRoot;
    @BindView(R.id.button_deny)
    TextView mButtonDeny;
    @BindView(R.id.text_hint_bottom)
    TextView mTextHintBottom;
    Unbinder unbinder;
    /**
     * Amount currently chosen, written by the preset handlers, the custom field click and the text
     * watcher, and read by the tip button; its range of 1 to 99999 is checked only when the tip
     * button is pressed.
     */
    private int rewardAmount;
    /**
     * Keeps the balance label in step with user events. The null check covers events that arrive
     * after onDestroy has unbound the views, since ButterKnife clears bound fields on unbind.
     */
    private UserManager2.UserInfoCallback userInfoListener = new UserManager2.UserInfoCallback() {
        @Override
        public void onUserInfoChanged(UserEvent event) {
            if (mTextMoney != null) {
                mTextMoney.setText("原力值：" + UserManager2.getInstance().getUserInfo().balance);
            }
        }
    };
    /**
     * Index of the message on screen; the same index is used when sending, so the text sent
     * matches the text the user saw.
     */
    private int currentTextIndex;
    /**
     * Seeded in the constructor before the first refreshRewardText call, which dereferences it.
     */
    private Random random;

    /**
     * Re-rolls the shown message. For example, nextInt() returning -55 gives abs 55, and 55 % 26 =
     * 3, so the fourth entry is shown. Consecutive rolls may pick the same entry again.
     */
    private void refreshRewardText() {
        currentTextIndex = Math.abs(random.nextInt()) % rewardTexts.length;
        mTextContent.setText(rewardTexts[currentTextIndex]);
    }

    /**
     * mConfig is cast to DialogParams throughout, so the params passed here supply style, scriptId
     * and closeOnLogin. setContentView must run before ButterKnife.bind, and bind must run before
     * any view field is touched.
     */
    public TipDialog(Context context, DialogParams params) {
        super(context, params);
        setContentView(R.layout.dialog_tip);
        unbinder = ButterKnife.bind(this, mContentView);
        //刷新用户余额
        try {
            // Asks for a fresh balance over IPC; if the call throws RemoteException it is only
            // logged, and the dialog keeps showing the cached balance read further below.
            CoolplayUserHelper.getInstance().refreshCoolplayUserInfo();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Time-seeded so the first message differs between openings; it must be created before
        // refreshRewardText is called.
        random = new Random(System.currentTimeMillis());
        refreshRewardText();

        // Both the refresh button and a tap on the content area re-roll the message.
        mButtonRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshRewardText();
            }
        });
        mLayoutContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshRewardText();
            }
        });
        // Initial balance from the cached user info; userInfoListener overwrites it when user
        // events arrive while the dialog is shown.
        mTextMoney.setText("原力值：" + UserManager2.getInstance().getUserInfo().balance);
        // Tapping the balance opens the recharge page at Urls.GAS_STATION_URL: in the "web"
        // activity when a WebView is available, otherwise through the dialog host with id 2101 and
        // a ViewCommand carrying the title and URL. A logged-out user is offered a login instead.
        mTextMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginHelper.isLoggedIn()) {
                    if (WebViewHelper.isWebViewAvailable()) {
                        ActivityRouter.build("web").withParam("webview_url", Urls.GAS_STATION_URL).navigate(getContext());
                    } else {
                        FloatViewParams.ViewCommand info = new FloatViewParams.ViewCommand();
                        info.title = "星空加油站";
                        info.url = Urls.GAS_STATION_URL;
                        DialogManager.getInstance().getHost().show(2101, info);
                    }

                } else {
                    new CommonDialogBuilder()
                            .setTitle("提示")
                            .setMessage("需要登录后才能进入星空加油站")
                            .setPositiveText("马上登录").setNegativeText("取消")
                            .setPositiveListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ActivityRouter.build("login_single_instance").navigate(getContext());
                                }
                            })
                            .show(DialogManager.getInstance().getHost());
                }

            }
        });
        // style picks the title text and size and whether the deny button appears. Style 1 hides
        // deny. Styles 2 and 3 show it and append a note to the bottom hint. Any other value keeps
        // the layout defaults.
        if (((DialogParams) mConfig).style == 1) {
            mTextTitle.setText("鼓励，是为了更好的创作");
            mTextTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.px_32));
            mButtonDeny.setVisibility(View.GONE);
        } else if (((DialogParams) mConfig).style == 2) {
            mTextTitle.setText("感谢兑换该脚本\n额外打赏支持作者创作更新？");
            mTextTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.px_28));
            mButtonDeny.setVisibility(View.VISIBLE);
            mTextHintBottom.setText(mTextHintBottom.getText().toString() + "\n打赏过的脚本将不再提示");
        } else if (((DialogParams) mConfig).style == 3) {
            mButtonDeny.setVisibility(View.VISIBLE);
            mTextTitle.setText("您经常使用该脚本\n额外打赏支持作者创作更新？");
            mTextTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.px_28));
            mTextHintBottom.setText(mTextHintBottom.getText().toString() + "\n打赏过的脚本将不再提示");
        }
        // Submit flow: check the range, compare against the cached balance, show the loading
        // indicator, then send the reward with the displayed message and the script id. A low
        // local balance skips the request and offers a recharge instead.
        mButtonTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty or unparsable custom field makes the text watcher set rewardAmount to
                // 0, which is rejected here with a toast before any request is made.
                if (rewardAmount <= 0 || rewardAmount > 99999) {
                    ToastUtils.show("只能打赏1-99999之间的数额");
                    return;
                }
                // Compares against the locally cached balance, which may be stale, so the server
                // can still reply with code 1001 below.
                if (UserManager2.getInstance().getUserInfo().balance >= rewardAmount) {
                    DialogManager.getInstance().getHost().showLoading("打赏中…");
                    // The boolean return reports whether the request was started; the callbacks
                    // handle the reply when it arrives.
                    boolean rewardRequestResult = RewardApi.reward(TipDefinitions.TipType.REWARD_SCRIPT,
                            rewardTexts[currentTextIndex], rewardAmount, ((DialogParams) mConfig).scriptId, new RequestCallback() {
                                @Override
                                public void onSuccess(RequestResult result) {
                                    // Each reply path removes the loading indicator first,
                                    // whatever the outcome.
                                    DialogManager.getInstance().getHost().dismissLoading();
                                    TipRankResult tipRankResult = (TipRankResult) result.data;
                                    // Success requires both code 0 and type 2. The tip dialog
                                    // stays open behind host dialog 3003, and only when that
                                    // dialog is dismissed does it report the amount, close, and
                                    // refresh the balance.
                                    if (tipRankResult.getCode() == 0 && tipRankResult.getType() == 2) {
                                        //打赏成功
                                        DialogConfig config = new DialogConfig();
                                        config.dismissListener = new DialogConfig.DialogDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                rewardAndClose(rewardAmount);
                                                //刷新用户余额
                                                try {
                                                    CoolplayUserHelper.getInstance().refreshCoolplayUserInfo();
                                                } catch (RemoteException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        };
                                        DialogManager.getInstance().getHost()
                                                .show(3003, config);
                                    } else if (tipRankResult.getCode() == 1001) {
                                        //刷新用户余额
                                        try {
                                            CoolplayUserHelper.getInstance().refreshCoolplayUserInfo();
                                        } catch (RemoteException e) {
                                            e.printStackTrace();
                                        }
                                        new CommonDialogBuilder()
                                                .setTitle("提示")
                                                .setMessage("原力值不足，是否前往星空加油站充值？")
                                                .setPositiveText("立即前往").setNegativeText("我再想想")
                                                .setPositiveListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        if (WebViewHelper.isWebViewAvailable()) {
                                                            ActivityRouter.build("web").withParam("webview_url", Urls.GAS_STATION_URL).navigate(getContext());
                                                        } else {
                                                            FloatViewParams.ViewCommand info = new FloatViewParams.ViewCommand();
                                                            info.title = "星空加油站";
                                                            info.url = Urls.GAS_STATION_URL;
                                                            DialogManager.getInstance().getHost().show(2101, info);
                                                        }

                                                    }
                                                })
                                                .show(DialogManager.getInstance().getHost());
                                    } else {
                                        // Any other reply code shows the generic network toast and
                                        // leaves the dialog open so the user can try again.
                                        ToastUtils.show(R.string.xx_no_net);
                                    }

                                }

                                @Override
                                public void onFailure(RequestResult result) {
                                    DialogManager.getInstance().getHost().dismissLoading();
                                    // Here code 1001 on the failure path is treated as an expired
                                    // login. The user is logged out and shown a prompt that cannot
                                    // be cancelled. Its negative button closes the tip dialog with
                                    // 0, its positive button starts a login, and dismissing it
                                    // calls onConfirm on the params.
                                    if (result.code == 1001) {
                                        LoginUtil.logoutWithTip(true);
                                        new CommonDialogBuilder()
                                                .setTitle("提示")
                                                .setMessage("登录失效，请重新登录")
                                                .setPositiveText("马上登录")
                                                .setNegativeText("取消")
                                                .setCancelable(false)
                                                .setNegativeListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        closeDialog();
                                                    }
                                                })
                                                .setDismissListener(new DialogListener.DialogConfig.DialogDismissListener() {
                                                    @Override
                                                    public void onDismiss() {
                                                        ((DialogParams) mConfig).onConfirm();
                                                    }
                                                })
                                                .setPositiveListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        // onLoginFail does nothing, so a failed login leaves
                                                        // the tip dialog open. A successful login closes it
                                                        // only if closeOnLogin is set, and a cancelled login
                                                        // always closes it with 0.
                                                        UserManager.getInstance().login(AppContext.getContext(), new LoginStateObserver.Stub() {
                                                            @Override
                                                            public void onLoginFail() {
                                                            }

                                                            @Override
                                                            public void onLoginSuccess() {
                                                                if (((DialogParams) mConfig).closeOnLogin) {
                                                                    closeDialog();
                                                                }
                                                            }

                                                            @Override
                                                            public void onLoginCancel() {
                                                                closeDialog();
                                                            }
                                                        });
                                                    }
                                                })
                                                .show(DialogManager.getInstance().getHost());
                                    } else {
                                        // Any non-1001 failure code only shows the network toast;
                                        // the dialog stays open for another try.
                                        ToastUtils.show(R.string.xx_no_net);
                                    }
                                }

                                @Override
                                public void onProgress(int cur, int total) {


                                }
                            });
                    // false means no request went out and no callback will come, so the loading
                    // indicator shown above has to be dismissed here.
                    if (!rewardRequestResult) {
                        ToastUtils.show(R.string.xx_no_net);
                        DialogManager.getInstance().getHost().dismissLoading();
                    }
                } else {
                    // Local balance below the amount: the recharge offer is shown without
                    // contacting the server, using the same WebView-or-host choice as the balance
                    // tap.
                    new CommonDialogBuilder()
                            .setTitle("提示")
                            .setMessage("原力值不足，是否前往星空加油站充值？")
                            .setPositiveText("立即前往").setNegativeText("我再想想")
                            .setPositiveListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (WebViewHelper.isWebViewAvailable()) {
                                        ActivityRouter.build("web").withParam("webview_url", Urls.GAS_STATION_URL).navigate(getContext());
                                    } else {
                                        FloatViewParams.ViewCommand info = new FloatViewParams.ViewCommand();
                                        info.title = "星空加油站";
                                        info.url = Urls.GAS_STATION_URL;
                                        DialogManager.getInstance().getHost().show(2101, info);
                                    }

                                }
                            })
                            .show(DialogManager.getInstance().getHost());
                }
            }
        });

        mButtonDeny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current time is stored under a key that ends with the user's uin, so each
                // account keeps its own timestamp, and the dialog then closes reporting 0.
                PrefsUtils.putLong("SPKEY_DO_NOT_SHOW_AUTO_TIP_DIALOG_IN_SEVEN_DAYS_SAVED_TIMESTAMP"
                        + LoginHelper.getLoginInfo().getUin(), System.currentTimeMillis());
                closeDialog();
            }
        });

        // Preset handlers hide the keyboard and the custom field's cursor so typing stops, select
        // their own item, set the fixed amount, and refresh the button label.
        mTipItem6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.hideKeyboard(getContext(), mEditTextCustom);
                mEditTextCustom.setCursorVisible(false);
                mTipItem6.setChecked(true);
                mTipItem36.setChecked(false);
                mTipItem66.setChecked(false);
                mTipItem666.setChecked(false);
                mEditTextCustom.setChecked(false);
                rewardAmount = 6;
                updateRewardButton();
            }
        });
        mTipItem36.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.hideKeyboard(getContext(), mEditTextCustom);
                mEditTextCustom.setCursorVisible(false);
                mTipItem6.setChecked(false);
                mTipItem36.setChecked(true);
                mTipItem66.setChecked(false);
                mTipItem666.setChecked(false);
                mEditTextCustom.setChecked(false);
                rewardAmount = 36;
                updateRewardButton();
            }
        });
        mTipItem66.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.hideKeyboard(getContext(), mEditTextCustom);
                mEditTextCustom.setCursorVisible(false);
                mTipItem6.setChecked(false);
                mTipItem36.setChecked(false);
                mTipItem66.setChecked(true);
                mTipItem666.setChecked(false);
                mEditTextCustom.setChecked(false);
                rewardAmount = 66;
                updateRewardButton();
            }
        });
        mTipItem666.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.hideKeyboard(getContext(), mEditTextCustom);
                mEditTextCustom.setCursorVisible(false);
                mTipItem6.setChecked(false);
                mTipItem36.setChecked(false);
                mTipItem66.setChecked(false);
                mTipItem666.setChecked(true);
                mEditTextCustom.setChecked(false);
                rewardAmount = 666;
                updateRewardButton();
            }
        });
        // Selecting the custom field re-parses its current text. If the text is not a number, the
        // exception is logged and rewardAmount keeps its previous value; only the text watcher
        // resets it to 0.
        mEditTextCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditTextCustom.setCursorVisible(true);
                mTipItem6.setChecked(false);
                mTipItem36.setChecked(false);
                mTipItem66.setChecked(false);
                mTipItem666.setChecked(false);
                mEditTextCustom.setChecked(true);
                try {
                    rewardAmount = Integer.parseInt(mEditTextCustom.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                updateRewardButton();
            }
        });
        mEditTextCustom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after every edit. Text such as "120" gives 120; empty text or text beyond int
            // range such as "9999999999" throws NumberFormatException and gives 0, which the
            // submit check rejects.
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    rewardAmount = Integer.parseInt(s.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    rewardAmount = 0;
                }
                updateRewardButton();
            }
        });

        // Simulated click that makes 6 the default amount and runs its listener, so the button
        // label and check states start consistent.
        mTipItem6.performClick();
    }

    /**
     * Puts the amount in the button label, for example 36 gives "打赏（36原力值）", and re-rolls the
     * message so each change of amount shows a new one.
     */
    private void updateRewardButton() {
        mButtonTip.setText("打赏（" + rewardAmount + "原力值）");
        refreshRewardText();
    }

    /**
     * Reports the amount given to the caller before dismissing; closeDialog reports 0 instead, so
     * the caller tells a tip from a plain close by whether the value is positive.
     */
    private void rewardAndClose(int amount) {
        ((DialogParams) mConfig).closeWithResult(amount);
        dismiss();
    }

    private void closeDialog() {
        ((DialogParams) mConfig).closeWithResult(0);
        dismiss();
    }

    /**
     * Back and cancel both go through closeDialog, so the caller always receives result 0 rather
     * than no result.
     */
    @Override
    protected void onBackPressed() {
        closeDialog();
    }

    @Override
    protected void onCancel() {
        closeDialog();
    }

    /**
     * Always false, so the base dialog does not treat the dialog as cancelable; closing goes
     * through the explicit handlers in this class.
     */
    @Override
    public boolean isCancelable() {
        return false;
    }

    /**
     * After the base attributes, the window ends up as wide as the screen, and the content behind
     * it is dimmed by half.
     */
    @Override
    public void setWindowAttributes() {
        super.setWindowAttributes();
        mWindowParams.width = ScreenUtils.dpToPx(getContext(), 300.0F);
        mWindowParams.width = ScreenUtils.getScreenWidth();
        mWindowParams.dimAmount = 0.5f;
        mWindowParams.flags += WindowManager.LayoutParams.FLAG_DIM_BEHIND;
    }

    @Override
    public void onShow() {
        // Registered only while attached. onDestroy removes it, so balance updates stop once the
        // dialog is gone.
        UserManager2.getInstance().addUserInfoCallback(userInfoListener);
    }

    @Override
    public void onDestroy() {
        // Reverses the two registrations: the ButterKnife binding made in the constructor and the
        // callback added in onShow.
        unbinder.unbind();
        UserManager2.getInstance().removeUserInfoCallback(userInfoListener);
    }


}
