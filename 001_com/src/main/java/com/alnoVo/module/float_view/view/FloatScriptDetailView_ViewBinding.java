/*
 * Connects a FloatScriptDetailView to the child views found under a source view, using
 * ButterKnife's Utils helpers. The constructor looks up each view by resource id, stores it into a
 * field of the target, and gives nine clickable views debounced click listeners that forward to
 * the target's handler methods. unbind undoes this: it clears every field it set on the target and
 * detaches those listeners. The constructor runs before unbind, and unbind works only once; a
 * second call throws. Both tip buttons call onClickTip, and both buy buttons call
 * onClickBuyButton.
 */
package com.alnoVo.module.float_view.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnoVo.R;
import com.alnoVo.Widget.XxTopbar;
import com.alnoVo.layout.FlowLayout;
import com.alnoVo.shadow.ShadowView;
import com.alnoVo.layout.RootLayout;
import com.alnoVo.scriptview.InstallGameButton;
import com.alnoVo.scriptview.ScriptActionButton;
import com.alnoVo.widget.ScriptIconView;
import com.alnoVo.module.base.view.ExpandableTextView;
import com.alnoVo.scroll.ScrollContainer;

public class FloatScriptDetailView_ViewBinding implements Unbinder {
    /**
     * The view being bound; set in the constructor and reset to null by unbind, so a null here
     * means the bindings are already cleared and a further unbind must fail.
     */
    private FloatScriptDetailView target;

    /**
     * This field and the eight below it keep the binding's own handles on the clickable views.
     * unbind nulls the target's fields first and then still needs these handles to remove each
     * listener.
     */
    private View viewButtonComplain;

    private View viewButtonContact;

    private View viewButtonBuy;

    private View viewButtonInstallGame;

    private View viewButtonGoToUsageDetail;

    private View viewButtonTipBottom;

    private View viewButtonTipRight;

    private View viewButtonGoToRankList;

    private View viewButtonBuyBottom;

    /**
     * Every lookup searches the source hierarchy and throws IllegalStateException if the id is
     * absent or the view has the wrong type. Assignments happen in order, so a failure part way
     * leaves the earlier target fields set and the later ones untouched, with no listener on the
     * buttons that come after it.
     */
    public FloatScriptDetailView_ViewBinding(final FloatScriptDetailView target, View source) {
        this.target = target;

        // Reused for each clickable view, so it can be cast into the target's field and also kept
        // here for unbind.
        View view;
        // The quoted text names the field only for the error message when the lookup or the cast
        // to ShadowView fails; it plays no part in finding the view.
        target.mShadowViewUpper = Utils.findRequiredViewAsType(source, R.id.shadow_view_upper, "field 'mShadowViewUpper'", ShadowView.class);
        target.mIconScript = Utils.findRequiredViewAsType(source, R.id.icon_script, "field 'mIconScript'", ScriptIconView.class);
        target.mTextNormalState = Utils.findRequiredViewAsType(source, R.id.text_normal_state, "field 'mTextNormalState'", ImageView.class);
        target.mTextExamining = Utils.findRequiredViewAsType(source, R.id.text_examining, "field 'mTextExamining'", ImageView.class);
        target.mTextAdvance = Utils.findRequiredViewAsType(source, R.id.text_advance, "field 'mTextAdvance'", ImageView.class);
        target.mTextScriptTitle = Utils.findRequiredViewAsType(source, R.id.text_script_title, "field 'mTextScriptTitle'", TextView.class);
        target.mTextScriptDescription = Utils.findRequiredViewAsType(source, R.id.text_script_description, "field 'mTextScriptDescription'", TextView.class);
        target.mButtonScriptAction = Utils.findRequiredViewAsType(source, R.id.button_script_action, "field 'mButtonScriptAction'", ScriptActionButton.class);
        // Bound as a plain View with no cast, because the target field only needs the view itself,
        // here a divider.
        target.mDividerUpper = Utils.findRequiredView(source, R.id.divider_upper, "field 'mDividerUpper'");
        target.mTextGameName = Utils.findRequiredViewAsType(source, R.id.text_game_name, "field 'mTextGameName'", TextView.class);
        target.mTextScriptVersion = Utils.findRequiredViewAsType(source, R.id.text_script_version, "field 'mTextScriptVersion'", TextView.class);
        target.mTextScreenRatioUsability = Utils.findRequiredViewAsType(source, R.id.text_screen_ratio_usability, "field 'mTextScreenRatioUsability'", TextView.class);
        target.mGuidelineUpper = Utils.findRequiredView(source, R.id.guideline_upper, "field 'mGuidelineUpper'");
        target.mTextAuthor = Utils.findRequiredViewAsType(source, R.id.text_author, "field 'mTextAuthor'", TextView.class);
        target.mTextUpdateTime = Utils.findRequiredViewAsType(source, R.id.text_update_time, "field 'mTextUpdateTime'", TextView.class);
        target.mGuidelineUpper2 = Utils.findRequiredView(source, R.id.guideline_upper_2, "field 'mGuidelineUpper2'");
        target.mShadowViewScriptState = Utils.findRequiredViewAsType(source, R.id.shadow_view_script_state, "field 'mShadowViewScriptState'", ShadowView.class);
        target.mTextTitleScriptState = Utils.findRequiredViewAsType(source, R.id.text_title_script_state, "field 'mTextTitleScriptState'", TextView.class);
        target.mTextScriptState = Utils.findRequiredViewAsType(source, R.id.text_script_state, "field 'mTextScriptState'", TextView.class);
        // The description names both the field and the click method, so a missing id reports both.
        // castView then narrows the same view to TextView for the field.
        view = Utils.findRequiredView(source, R.id.button_complain, "field 'mButtonComplain' and method 'onClickComplainButton'");
        target.mButtonComplain = Utils.castView(view, R.id.button_complain, "field 'mButtonComplain'", TextView.class);
        // Kept for unbind, which must remove this listener after the target's field has been
        // cleared.
        viewButtonComplain = view;
        // A DebouncingOnClickListener turns off clicks after one is handled and turns them back on
        // through a task posted to the view. A fast double tap therefore reaches doClick only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The listener captures the final target parameter and not this.target, so it
                // keeps pointing at the target until unbind removes it from the view.
                target.onClickComplainButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_contact, "field 'mButtonContact' and method 'onClickContactButton'");
        target.mButtonContact = Utils.castView(view, R.id.button_contact, "field 'mButtonContact'", TextView.class);
        viewButtonContact = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickContactButton();
            }
        });
        // Shares onClickBuyButton with the bottom buy button bound later, so both buttons behave
        // the same.
        view = Utils.findRequiredView(source, R.id.button_buy, "field 'mButtonBuy' and method 'onClickBuyButton'");
        target.mButtonBuy = Utils.castView(view, R.id.button_buy, "field 'mButtonBuy'", TextView.class);
        viewButtonBuy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickBuyButton();
            }
        });
        // Another untyped layout view; it is bound here between the buy button and the update-info
        // section.
        target.mGuidelineScriptState = Utils.findRequiredView(source, R.id.guideline_script_state, "field 'mGuidelineScriptState'");
        target.mShadowViewScriptUpdateInfo = Utils.findRequiredViewAsType(source, R.id.shadow_view_script_update_info, "field 'mShadowViewScriptUpdateInfo'", ShadowView.class);
        target.mTextTitleScriptUpdateInfo = Utils.findRequiredViewAsType(source, R.id.text_title_script_update_info, "field 'mTextTitleScriptUpdateInfo'", TextView.class);
        // Cast to ExpandableTextView, so the target can use that type's methods on the update text
        // without its own cast.
        target.mTextScriptUpdateInfo = Utils.findRequiredViewAsType(source, R.id.text_script_update_info, "field 'mTextScriptUpdateInfo'", ExpandableTextView.class);
        target.mTextTitleScriptInfo = Utils.findRequiredViewAsType(source, R.id.text_title_script_info, "field 'mTextTitleScriptInfo'", TextView.class);
        target.mTextScriptInfo = Utils.findRequiredViewAsType(source, R.id.text_script_info, "field 'mTextScriptInfo'", ExpandableTextView.class);
        target.mTextTitleScreenRatio = Utils.findRequiredViewAsType(source, R.id.text_title_screen_ratio, "field 'mTextTitleScreenRatio'", TextView.class);
        target.mLayoutScreenRatioList = Utils.findRequiredViewAsType(source, R.id.layout_screen_ratio_list, "field 'mLayoutScreenRatioList'", FlowLayout.class);
        target.mShadowViewInstallGame = Utils.findRequiredViewAsType(source, R.id.shadow_view_install_game, "field 'mShadowViewInstallGame'", ShadowView.class);
        target.mIconGame = Utils.findRequiredViewAsType(source, R.id.icon_game, "field 'mIconGame'", ScriptIconView.class);
        target.mTextHintInstallGame = Utils.findRequiredViewAsType(source, R.id.text_hint_install_game, "field 'mTextHintInstallGame'", TextView.class);
        // Cast to InstallGameButton rather than TextView; the view under this id must be that
        // type, or the cast throws.
        view = Utils.findRequiredView(source, R.id.button_install_game, "field 'mButtonInstallGame' and method 'onClickInstallGameButton'");
        target.mButtonInstallGame = Utils.castView(view, R.id.button_install_game, "field 'mButtonInstallGame'", InstallGameButton.class);
        viewButtonInstallGame = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickInstallGameButton();
            }
        });
        // The scroll container and root layout are bound like the other views, with no listener,
        // for the target to use directly.
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollContainer.class);
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", RootLayout.class);
        target.mRateTextView = Utils.findRequiredViewAsType(source, R.id.text_rate, "field 'mRateTextView'", TextView.class);
        target.mIsFitDeviceTextView = Utils.findRequiredViewAsType(source, R.id.text_is_fit_device, "field 'mIsFitDeviceTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.button_go_to_usage_detail, "field 'mButtonGoToUsageDetail' and method 'onClickGoToUsageDetail'");
        target.mButtonGoToUsageDetail = Utils.castView(view, R.id.button_go_to_usage_detail, "field 'mButtonGoToUsageDetail'", TextView.class);
        viewButtonGoToUsageDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickGoToUsageDetail();
            }
        });
        // A placeholder view and a guideline bound untyped; only their presence and position in
        // the layout are needed.
        target.mStubOnRightOfImage = Utils.findRequiredView(source, R.id.stub_on_right_of_image, "field 'mStubOnRightOfImage'");
        target.mGuildLineRightOfBuy = Utils.findRequiredView(source, R.id.guild_line_right_of_buy, "field 'mGuildLineRightOfBuy'");
        target.mTextTitleTip = Utils.findRequiredViewAsType(source, R.id.text_title_tip, "field 'mTextTitleTip'", TextView.class);
        target.mTextTipHint = Utils.findRequiredViewAsType(source, R.id.text_tip_hint, "field 'mTextTipHint'", TextView.class);
        // The field gets the view with id tip_recycler_view_wrapper cast to LinearLayout, so the
        // target holds that wrapper layout under this name.
        target.mTipRecyclerView = Utils.findRequiredViewAsType(source, R.id.tip_recycler_view_wrapper, "field 'mTipRecyclerView'", LinearLayout.class);
        // Wired to onClickTip, the same handler as the right tip button below. clickedView is not
        // passed on, so the handler cannot tell which of the two was pressed.
        view = Utils.findRequiredView(source, R.id.button_tip_bottom, "field 'mButtonTipBottom' and method 'onClickTip'");
        target.mButtonTipBottom = Utils.castView(view, R.id.button_tip_bottom, "field 'mButtonTipBottom'", TextView.class);
        viewButtonTipBottom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickTip();
            }
        });
        target.mTextTipHintBottom = Utils.findRequiredViewAsType(source, R.id.text_tip_hint_bottom, "field 'mTextTipHintBottom'", TextView.class);
        // Second entry point to onClickTip; both tip buttons must stay present in the layout,
        // since either missing id aborts binding.
        view = Utils.findRequiredView(source, R.id.button_tip_right, "field 'mButtonTipRight' and method 'onClickTip'");
        target.mButtonTipRight = Utils.castView(view, R.id.button_tip_right, "field 'mButtonTipRight'", TextView.class);
        viewButtonTipRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickTip();
            }
        });
        target.mShadowViewTip = Utils.findRequiredViewAsType(source, R.id.shadow_view_tip, "field 'mShadowViewTip'", ShadowView.class);
        target.mGuidelineScriptUpdateInfo = Utils.findRequiredView(source, R.id.guideline_script_update_info, "field 'mGuidelineScriptUpdateInfo'");
        // Routes to onClickGoToTipRankList; the description string repeats that name only so a
        // lookup failure reports it.
        view = Utils.findRequiredView(source, R.id.button_go_to_rank_list, "field 'mButtonGoToRankList' and method 'onClickGoToTipRankList'");
        target.mButtonGoToRankList = Utils.castView(view, R.id.button_go_to_rank_list, "field 'mButtonGoToRankList'", TextView.class);
        viewButtonGoToRankList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickGoToTipRankList();
            }
        });
        // Cast to XxTopbar; the target receives the title bar fully typed.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", XxTopbar.class);
        // The last clickable view bound; like the upper buy button it calls onClickBuyButton, so
        // any change to that handler affects both.
        view = Utils.findRequiredView(source, R.id.button_buy_bottom, "field 'mButtonBuyBottom' and method 'onClickBuyButton'");
        target.mButtonBuyBottom = Utils.castView(view, R.id.button_buy_bottom, "field 'mButtonBuyBottom'", TextView.class);
        viewButtonBuyBottom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickBuyButton();
            }
        });
    }

    @Override
    public void unbind() {
        // Copies the target to a local before clearing the field, so the rest of the method can
        // still reach it.
        FloatScriptDetailView target = this.target;
        // A second unbind finds null here and throws, which stops the null assignments and
        // listener removal from running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other work, so the binding stops referring to the target even if a
        // later step throws.
        this.target = null;

        // Every view field set by the constructor is reset to null, so the target stops holding
        // any view from this hierarchy; target code that reads these fields after unbind gets
        // null.
        target.mShadowViewUpper = null;
        target.mIconScript = null;
        target.mTextNormalState = null;
        target.mTextExamining = null;
        target.mTextAdvance = null;
        target.mTextScriptTitle = null;
        target.mTextScriptDescription = null;
        target.mButtonScriptAction = null;
        target.mDividerUpper = null;
        target.mTextGameName = null;
        target.mTextScriptVersion = null;
        target.mTextScreenRatioUsability = null;
        target.mGuidelineUpper = null;
        target.mTextAuthor = null;
        target.mTextUpdateTime = null;
        target.mGuidelineUpper2 = null;
        target.mShadowViewScriptState = null;
        target.mTextTitleScriptState = null;
        target.mTextScriptState = null;
        target.mButtonComplain = null;
        target.mButtonContact = null;
        target.mButtonBuy = null;
        target.mGuidelineScriptState = null;
        target.mShadowViewScriptUpdateInfo = null;
        target.mTextTitleScriptUpdateInfo = null;
        target.mTextScriptUpdateInfo = null;
        target.mTextTitleScriptInfo = null;
        target.mTextScriptInfo = null;
        target.mTextTitleScreenRatio = null;
        target.mLayoutScreenRatioList = null;
        target.mShadowViewInstallGame = null;
        target.mIconGame = null;
        target.mTextHintInstallGame = null;
        target.mButtonInstallGame = null;
        target.mScrollView = null;
        target.mRoot = null;
        target.mRateTextView = null;
        target.mIsFitDeviceTextView = null;
        target.mButtonGoToUsageDetail = null;
        target.mStubOnRightOfImage = null;
        target.mGuildLineRightOfBuy = null;
        target.mTextTitleTip = null;
        target.mTextTipHint = null;
        target.mTipRecyclerView = null;
        target.mButtonTipBottom = null;
        target.mTextTipHintBottom = null;
        target.mButtonTipRight = null;
        target.mShadowViewTip = null;
        target.mGuidelineScriptUpdateInfo = null;
        target.mButtonGoToRankList = null;
        target.mTitleBar = null;
        target.mButtonBuyBottom = null;

        // Removes each listener through the binding's own handle. Each listener holds the target,
        // so leaving it attached would keep the target reachable from the view after unbind.
        viewButtonComplain.setOnClickListener(null);
        viewButtonComplain = null;
        viewButtonContact.setOnClickListener(null);
        viewButtonContact = null;
        viewButtonBuy.setOnClickListener(null);
        viewButtonBuy = null;
        viewButtonInstallGame.setOnClickListener(null);
        viewButtonInstallGame = null;
        viewButtonGoToUsageDetail.setOnClickListener(null);
        viewButtonGoToUsageDetail = null;
        viewButtonTipBottom.setOnClickListener(null);
        viewButtonTipBottom = null;
        viewButtonTipRight.setOnClickListener(null);
        viewButtonTipRight = null;
        viewButtonGoToRankList.setOnClickListener(null);
        viewButtonGoToRankList = null;
        // The last handle is cleared, so the binding holds no reference to the target or to any
        // view.
        viewButtonBuyBottom.setOnClickListener(null);
        viewButtonBuyBottom = null;
    }
}
