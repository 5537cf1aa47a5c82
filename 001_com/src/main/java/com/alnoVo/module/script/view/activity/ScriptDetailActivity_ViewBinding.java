/*
 * Connects the views of ScriptDetailActivity's layout to the activity's fields and routes clicks
 * on eight of them to the activity's handler methods; unbind later undoes both. The constructor
 * looks up each id under the given source view, stores it in the matching field on the target, and
 * for each clickable view also keeps the view in a private field of this class. unbind relies on
 * those saved views to detach the listeners, and it relies on the target field to tell whether it
 * has already run. The constructor must run before unbind, and unbind may run only once per
 * instance.
 */
package com.alnoVo.module.script.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnoVo.R;
import com.alnoVo.Widget.XxTopbar;
import com.alnoVo.shadow.ShadowView;
import com.alnoVo.layout.FlowLayout;
import com.alnoVo.layout.RootLayout;
import com.alnoVo.scriptview.InstallGameButton;
import com.alnoVo.scriptview.ScriptActionButton;
import com.alnoVo.widget.ScriptIconView;
import com.alnoVo.module.base.view.ExpandableTextView;
import com.alnoVo.scroll.ScrollContainer;

/**
 * Holds the one activity it filled so the same instance can empty its fields again; it has no
 * state beyond that reference and the eight saved click views.
 */
public class ScriptDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first thing in unbind; a null value is how unbind detects
     * that the bindings were already cleared.
     */
    private ScriptDetailActivity target;

    /**
     * The button_complain view, kept only so unbind can remove its click listener; each of the
     * eight view fields below pairs with exactly one setOnClickListener call in the constructor,
     * in the same order as unbind clears them.
     */
    private View view2131493015;
    private View view2131492971;
    private View view2131492963;
    private View view2131493006;
    private View view2131492958;
    private View view2131493013;
    private View view2131493011;
    private View view2131492976;

    /**
     * Every lookup goes through ButterKnife's required-view helpers, which throw when the id is
     * absent under source or the view has the wrong class, so a layout lacking any of these ids
     * fails here at bind time rather than with a null field later.
     */
    public ScriptDetailActivity_ViewBinding(ScriptDetailActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: it is first found untyped, then cast into the typed
        // field, and the same reference is what gets the listener and is saved for unbind.
        View view;
        // The quoted text names the target field only so the exception message says which binding
        // failed; it has no effect on a successful lookup.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", XxTopbar.class);
        target.mShadowViewUpper = Utils.findRequiredViewAsType(source, R.id.shadow_view_upper, "field 'mShadowViewUpper'", ShadowView.class);
        target.mIconScript = Utils.findRequiredViewAsType(source, R.id.icon_script, "field 'mIconScript'", ScriptIconView.class);
        target.mTextNormalState = Utils.findRequiredViewAsType(source, R.id.text_normal_state, "field 'mTextNormalState'", ImageView.class);
        target.mTextExamining = Utils.findRequiredViewAsType(source, R.id.text_examining, "field 'mTextExamining'", ImageView.class);
        target.mTextAdvance = Utils.findRequiredViewAsType(source, R.id.text_advance, "field 'mTextAdvance'", ImageView.class);
        target.mTextScriptTitle = Utils.findRequiredViewAsType(source, R.id.text_script_title, "field 'mTextScriptTitle'", TextView.class);
        target.mTextScriptDescription = Utils.findRequiredViewAsType(source, R.id.text_script_description, "field 'mTextScriptDescription'", TextView.class);
        target.mButtonScriptAction = Utils.findRequiredViewAsType(source, R.id.button_script_action, "field 'mButtonScriptAction'", ScriptActionButton.class);
        // Divider, guideline and stub views are bound with the untyped lookup, so their fields
        // receive a plain View and no cast is checked.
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
        // The message names both the field and the handler method because a missing
        // button_complain would break both bindings at once.
        view = Utils.findRequiredView(source, R.id.button_complain, "field 'mButtonComplain' and method 'onClickComplainButton'");
        target.mButtonComplain = Utils.castView(view, R.id.button_complain, "field 'mButtonComplain'", TextView.class);
        view2131493015 = view;
        // DebouncingOnClickListener drops a click that arrives before ButterKnife re-enables
        // clicks on the next main-thread pass, so a fast double tap reaches onClickComplainButton
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The listener calls straight into the activity that was passed in; it stays
                // attached until unbind replaces it with null.
                target.onClickComplainButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_contact, "field 'mButtonContact' and method 'onClickContactButton'");
        target.mButtonContact = Utils.castView(view, R.id.button_contact, "field 'mButtonContact'", TextView.class);
        view2131492971 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickContactButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_buy, "field 'mButtonBuy' and method 'onClickBuyButton'");
        target.mButtonBuy = Utils.castView(view, R.id.button_buy, "field 'mButtonBuy'", TextView.class);
        view2131492963 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBuyButton();
            }
        });
        target.mGuidelineScriptState = Utils.findRequiredView(source, R.id.guideline_script_state, "field 'mGuidelineScriptState'");
        target.mShadowViewScriptUpdateInfo = Utils.findRequiredViewAsType(source, R.id.shadow_view_script_update_info, "field 'mShadowViewScriptUpdateInfo'", ShadowView.class);
        target.mTextTitleScriptUpdateInfo = Utils.findRequiredViewAsType(source, R.id.text_title_script_update_info, "field 'mTextTitleScriptUpdateInfo'", TextView.class);
        // Update notes and script info are bound as ExpandableTextView; a layout that declares a
        // plain TextView for these ids makes the cast check throw.
        target.mTextScriptUpdateInfo = Utils.findRequiredViewAsType(source, R.id.text_script_update_info, "field 'mTextScriptUpdateInfo'", ExpandableTextView.class);
        target.mTextTitleScriptInfo = Utils.findRequiredViewAsType(source, R.id.text_title_script_info, "field 'mTextTitleScriptInfo'", TextView.class);
        target.mTextScriptInfo = Utils.findRequiredViewAsType(source, R.id.text_script_info, "field 'mTextScriptInfo'", ExpandableTextView.class);
        target.mTextTitleScreenRatio = Utils.findRequiredViewAsType(source, R.id.text_title_screen_ratio, "field 'mTextTitleScreenRatio'", TextView.class);
        target.mLayoutScreenRatioList = Utils.findRequiredViewAsType(source, R.id.layout_screen_ratio_list, "field 'mLayoutScreenRatioList'", FlowLayout.class);
        target.mShadowViewInstallGame = Utils.findRequiredViewAsType(source, R.id.shadow_view_install_game, "field 'mShadowViewInstallGame'", ShadowView.class);
        target.mIconGame = Utils.findRequiredViewAsType(source, R.id.icon_game, "field 'mIconGame'", ScriptIconView.class);
        target.mTextHintInstallGame = Utils.findRequiredViewAsType(source, R.id.text_hint_install_game, "field 'mTextHintInstallGame'", TextView.class);
        view = Utils.findRequiredView(source, R.id.button_install_game, "field 'mButtonInstallGame' and method 'onClickInstallGameButton'");
        target.mButtonInstallGame = Utils.castView(view, R.id.button_install_game, "field 'mButtonInstallGame'", InstallGameButton.class);
        view2131493006 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickInstallGameButton();
            }
        });
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollContainer.class);
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", RootLayout.class);
        target.mRateTextView = Utils.findRequiredViewAsType(source, R.id.text_rate, "field 'mRateTextView'", TextView.class);
        target.mIsFitDeviceTextView = Utils.findRequiredViewAsType(source, R.id.text_is_fit_device, "field 'mIsFitDeviceTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.button_go_to_usage_detail, "field 'mButtonGoToUsageDetail' and method 'onClickGoToUsageDetail'");
        target.mButtonGoToUsageDetail = Utils.castView(view, R.id.button_go_to_usage_detail, "field 'mButtonGoToUsageDetail'", TextView.class);
        view2131492958 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickGoToUsageDetail();
            }
        });
        target.mStubOnRightOfImage = Utils.findRequiredView(source, R.id.stub_on_right_of_image, "field 'mStubOnRightOfImage'");
        target.mGuildLineRightOfBuy = Utils.findRequiredView(source, R.id.guild_line_right_of_buy, "field 'mGuildLineRightOfBuy'");
        target.mTextTitleTip = Utils.findRequiredViewAsType(source, R.id.text_title_tip, "field 'mTextTitleTip'", TextView.class);
        target.mTextTipHint = Utils.findRequiredViewAsType(source, R.id.text_tip_hint, "field 'mTextTipHint'", TextView.class);
        // The field is filled with a LinearLayout found under the tip_recycler_view_wrapper id, so
        // code using mTipRecyclerView works with that LinearLayout's API.
        target.mTipRecyclerView = Utils.findRequiredViewAsType(source, R.id.tip_recycler_view_wrapper, "field 'mTipRecyclerView'", LinearLayout.class);
        // button_tip_bottom and button_tip_right both call onClickTip; each still gets its own
        // saved view field, so unbind can detach the listener from both.
        view = Utils.findRequiredView(source, R.id.button_tip_bottom, "field 'mButtonTipBottom' and method 'onClickTip'");
        target.mButtonTipBottom = Utils.castView(view, R.id.button_tip_bottom, "field 'mButtonTipBottom'", TextView.class);
        view2131493013 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTip();
            }
        });
        target.mTextTipHintBottom = Utils.findRequiredViewAsType(source, R.id.text_tip_hint_bottom, "field 'mTextTipHintBottom'", TextView.class);
        view = Utils.findRequiredView(source, R.id.button_tip_right, "field 'mButtonTipRight' and method 'onClickTip'");
        target.mButtonTipRight = Utils.castView(view, R.id.button_tip_right, "field 'mButtonTipRight'", TextView.class);
        view2131493011 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTip();
            }
        });
        target.mShadowViewTip = Utils.findRequiredViewAsType(source, R.id.shadow_view_tip, "field 'mShadowViewTip'", ShadowView.class);
        target.mGuidelineScriptUpdateInfo = Utils.findRequiredView(source, R.id.guideline_script_update_info, "field 'mGuidelineScriptUpdateInfo'");
        // Last of the eight clickable views; adding a new clickable view means adding a saved
        // field here and a matching clear step in unbind.
        view = Utils.findRequiredView(source, R.id.button_go_to_rank_list, "field 'mButtonGoToRankList' and method 'onClickGoToTipRankList'");
        target.mButtonGoToRankList = Utils.castView(view, R.id.button_go_to_rank_list, "field 'mButtonGoToRankList'", TextView.class);
        view2131492976 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickGoToTipRankList();
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the method null this.target before touching the fields, so a second
        // call finds null and throws instead of clearing again.
        ScriptDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Clears every field the constructor filled, so after unbind the activity holds no view
        // from this layout and any code that still reads these fields gets null.
        target.mTitleBar = null;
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

        // Each saved view gets a null listener before its reference is dropped, so a click on a
        // view that is still on screen after unbind no longer calls into the activity.
        view2131493015.setOnClickListener(null);
        view2131493015 = null;
        view2131492971.setOnClickListener(null);
        view2131492971 = null;
        view2131492963.setOnClickListener(null);
        view2131492963 = null;
        view2131493006.setOnClickListener(null);
        view2131493006 = null;
        view2131492958.setOnClickListener(null);
        view2131492958 = null;
        view2131493013.setOnClickListener(null);
        view2131493013 = null;
        view2131493011.setOnClickListener(null);
        view2131493011 = null;
        // The saved view fields are nulled only after their listeners are removed; reversing the
        // two steps in any pair would throw a NullPointerException.
        view2131492976.setOnClickListener(null);
        view2131492976 = null;
    }
}
