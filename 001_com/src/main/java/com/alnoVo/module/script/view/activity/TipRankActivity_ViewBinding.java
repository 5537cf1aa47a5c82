/*
 * Looks up each view the tip ranking screen uses inside a given root view and stores it in the
 * matching field of the activity. Every lookup is required, so a missing id or a view of the wrong
 * type fails the binding at once. The tip button also gets a click listener that forwards to
 * onClickTipButton. unbind() reverses all of this: it clears every field and the listener, and it
 * may run only once per binding.
 */
package com.alnoVo.module.script.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnoVo.R;
import com.alnoVo.Widget.XxTopbar;
import com.alnoVo.layout.RootLayout;
import android.support.v7.widget.RecyclerView;
import com.alnoVo.shadow.ShadowView;

public class TipRankActivity_ViewBinding implements Unbinder {
    private TipRankActivity target;
    /**
     * Holds the raw button view separately from the activity's field so unbind() can still reach
     * the button to remove its listener after that field has been cleared.
     */
    private View viewButtonTip;

    public TipRankActivity_ViewBinding(final TipRankActivity tipRankActivity, View view) {
        this.target = tipRankActivity;
        tipRankActivity.mTopBar = (XxTopbar) Utils.findRequiredViewAsType(view, R.id.top_bar, "field 'mTopBar'", XxTopbar.class);
        tipRankActivity.mImageView2 = (ImageView) Utils.findRequiredViewAsType(view, R.id.imageView2, "field 'mImageView2'", ImageView.class);
        tipRankActivity.mImageCup = (ImageView) Utils.findRequiredViewAsType(view, R.id.image_cup, "field 'mImageCup'", ImageView.class);
        tipRankActivity.mRecyclerView = (RecyclerView) Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        tipRankActivity.mLayoutMyTipInfo = (RootLayout) Utils.findRequiredViewAsType(view, R.id.layout_my_tip_info, "field 'mLayoutMyTipInfo'", RootLayout.class);
        tipRankActivity.mShadowViewTip = (ShadowView) Utils.findRequiredViewAsType(view, R.id.shadow_view_tip, "field 'mShadowViewTip'", ShadowView.class);
        tipRankActivity.mTextTitleMyTipRank = (TextView) Utils.findRequiredViewAsType(view, R.id.text_title_my_tip_rank, "field 'mTextTitleMyTipRank'", TextView.class);
        // The button is found as a plain View first and cast afterwards, so the uncast view can be
        // kept for the listener. The description names both the field and the click method, so a
        // lookup failure points at both.
        View buttonTip = Utils.findRequiredView(view, R.id.button_tip, "field 'mButtonTip' and method 'onClickTipButton'");
        tipRankActivity.mButtonTip = (TextView) Utils.castView(buttonTip, R.id.button_tip, "field 'mButtonTip'", TextView.class);
        this.viewButtonTip = buttonTip;
        // The debouncing listener drops rapid repeated taps, so onClickTipButton is not run
        // several times for one burst of clicks.
        buttonTip.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                tipRankActivity.onClickTipButton();
            }
        });
        tipRankActivity.mIconIndicator = (TextView) Utils.findRequiredViewAsType(view, R.id.icon_indicator, "field 'mIconIndicator'", TextView.class);
        // This view is stored as a plain View with no cast, so any view type with this id is
        // accepted.
        tipRankActivity.mViewGuildLeft = Utils.findRequiredView(view, R.id.view_guild_left, "field 'mViewGuildLeft'");
        tipRankActivity.mTextTipUserName = (TextView) Utils.findRequiredViewAsType(view, R.id.text_tip_user_name, "field 'mTextTipUserName'", TextView.class);
        tipRankActivity.mTextDescription = (TextView) Utils.findRequiredViewAsType(view, R.id.text_description, "field 'mTextDescription'", TextView.class);
        tipRankActivity.mTextTipMoney = (TextView) Utils.findRequiredViewAsType(view, R.id.text_tip_money, "field 'mTextTipMoney'", TextView.class);
    }

    @Override
    public void unbind() {
        TipRankActivity tipRankActivity = this.target;
        // A null target means unbind() already ran. The second call throws instead of silently
        // clearing the fields again.
        if (tipRankActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so even if a later step fails, this binding
        // counts as released.
        this.target = null;
        tipRankActivity.mTopBar = null;
        tipRankActivity.mImageView2 = null;
        tipRankActivity.mImageCup = null;
        tipRankActivity.mRecyclerView = null;
        tipRankActivity.mLayoutMyTipInfo = null;
        tipRankActivity.mShadowViewTip = null;
        tipRankActivity.mTextTitleMyTipRank = null;
        tipRankActivity.mButtonTip = null;
        tipRankActivity.mIconIndicator = null;
        tipRankActivity.mViewGuildLeft = null;
        tipRankActivity.mTextTipUserName = null;
        tipRankActivity.mTextDescription = null;
        tipRankActivity.mTextTipMoney = null;
        // Removing the listener drops the anonymous class's reference to the activity, so the
        // button no longer keeps the cleared activity reachable.
        this.viewButtonTip.setOnClickListener(null);
        this.viewButtonTip = null;
    }
}
