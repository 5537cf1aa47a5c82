/*
 * Handles the row of four shortcut buttons on the personal page. bind makes the holder itself the
 * click listener of each button, and onClick dispatches on the clicked view's id. It opens my
 * scripts, feedback, the gas station web page or the income and spending list, and tracks an event
 * for each. The last two do nothing in review mode and need login. When the user is logged out,
 * they start the login flow and navigate only if it calls back with 0.
 */
package com.alnoVo.module.my.view.holder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltevio.user.model.LoginCallback;
import com.veltevio.user.model.LoginHelper;
import com.veltevio.user.model.UserManager;
import com.alnoVo.R;
import com.alnoVo.config.AppConfig2;
import com.alnoVo.config.Urls;
import com.alnoVo.adapter.BaseViewHolder;
import com.alnoVo.item.BaseItemModel;
import com.alnoVo.module.common.utils.EventTracker;
import com.alnoVo.mypage.UserHeaderItem;
import com.alnoVo.navigation.ScriptNavigator;
import com.alnoVo.router.ActivityRouter;

/**
 * 我的脚本、加油站、收支明细、反馈问题
 */

public class MyShortcutViewHolder extends BaseViewHolder implements View.OnClickListener {
    @BindView(R.id.layout_my_script)
    LinearLayout mLayoutMyScript;
    @BindView(R.id.layout_charge_center)
    LinearLayout mLayoutChargeCenter;
    @BindView(R.id.layout_money_management)
    LinearLayout mLayoutMoneyManagement;
    @BindView(R.id.layout_feedback)
    LinearLayout mLayoutFeedback;

    public MyShortcutViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(BaseItemModel model) {
        bind((UserHeaderItem) model);
    }

    public void bind(UserHeaderItem item) {
        super.bind(item);
        // Listeners are set again on each bind, but the holder itself is the listener, so no
        // per-item state is captured.
        mLayoutFeedback.setOnClickListener(this);
        mLayoutChargeCenter.setOnClickListener(this);
        mLayoutMyScript.setOnClickListener(this);
        mLayoutMoneyManagement.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Only the four shortcut ids are handled; a click from any other view falls through every
        // branch with no effect.
        if (viewId == R.id.layout_my_script) {
            ScriptNavigator.openMyScript();
            EventTracker.getInstance().track("XXDREID_Mine_Detail_Click_MyScript");
        } else if (viewId == R.id.layout_feedback) {
            EventTracker.getInstance().track("XXDREID_Mine_Detail_Click_Feedback");
            ScriptNavigator.openFeedback(context);
        } else if (viewId == R.id.layout_charge_center) {
            // In review mode this returns before navigation and before the tracking call, so no
            // event is sent for this button.
            if (AppConfig2.isReviewMode) {
                return;
            }
            if (LoginHelper.isLoggedIn()) {
                ScriptNavigator.openWebPage("星空加油站", Urls.GAS_STATION_URL);
            } else {
                // The page opens only if login calls back with 0; any other result leaves the user
                // where they are.
                UserManager.getInstance().login(context, new LoginCallback() {
                    @Override
                    public void onResult(int i) {
                        if (i == 0) {
                            ScriptNavigator.openWebPage("星空加油站", Urls.GAS_STATION_URL);
                        }
                    }
                });
            }
            // Tracked as soon as the tap is handled, whether or not a pending login later
            // succeeds.
            EventTracker.getInstance().track("XXDREID_Mine_Detail_Click_Gas_Station");
        } else if (viewId == R.id.layout_money_management) {
            // Same review-mode early return as the charge center branch, again skipping the event.
            if (AppConfig2.isReviewMode) {
                return;
            }
            if (LoginHelper.isLoggedIn()) {
                // Logged-in users go straight to the list route; the same route is used after a
                // login that reports 0.
                ActivityRouter.build("income_outcome_list").navigate(context);
            } else {
                UserManager.getInstance().login(context, new LoginCallback() {
                    @Override
                    public void onResult(int i) {
                        if (i == 0) {
                            ActivityRouter.build("income_outcome_list").navigate(context);
                        }
                    }
                });
            }
            EventTracker.getInstance().track("XXDREID_Mine_Detail_Click_Force_Record");
        }
    }
}
