/*
 * A floating-window page that shows the details of one script, keyed by the script id in its view
 * params. The constructor inflates the layout, binds the views, sets up a page-state controller
 * over the scroll view and creates a presenter, handing it the id through an Intent before
 * registering it. The presenter then calls back into this view: showScriptDetail fills the page
 * and hands off to setScriptState, setScreenRatioInfo and setScriptUpdateInfo, while
 * showTipRecords, showError, setDownloadSoftDataV2 and hideInstallPanel update single sections.
 * Clicks go straight back to the presenter. onDestroy unregisters the presenter and unbinds the
 * views, so no view field may be touched after it.
 */
package com.alnoVo.module.float_view.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alnoVo.R;
import com.alnoVo.Widget.XxTopbar;
import com.alnoVo.config.AppConfig;
import com.alnoVo.contract.ScriptDetailContract;
import com.alnoVo.drawable.GradientStateDrawable;
import com.alnoVo.floatview.BaseFloatView;
import com.alnoVo.params.FloatViewParams;
import com.alnoVo.model.ScriptModel;
import com.alnoVo.proto.DownloadProto.SoftData;
import com.alnoVo.module.base.view.ExpandableTextView;
import com.alnoVo.floatview.ScriptDetailPresenter;
import com.alnoVo.download.DownloadInfo;
import com.alnoVo.script.RemainingTimeFormatter;
import com.alnoVo.script.ScreenRatioMatcher;
import com.alnoVo.tiprank.TipRankItem;
import com.alnoVo.widget.ScriptIconView;
import com.alnoVo.scriptview.ScriptActionButton;
import com.alnoVo.module.script.view.holder.TipRecordViewHolder;
import com.alnoVo.util.ScreenUtils;
import com.alnoVo.util.DateUtil;
import com.alnoVo.scroll.ScrollContainer;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Implements the detail-view contract on top of the floating base view, so the presenter can drive
 * the same screen inside a floating window.
 */
public class FloatScriptDetailView extends BaseFloatView implements ScriptDetailContract.DetailView {

    @BindView(R.id.text_title_script_state)
    TextView mTextTitleScriptState;
    @BindView(R.id.text_title_screen_ratio)
    TextView mTextTitleScreenRatio;
    @BindView(R.id.title_bar)
    XxTopbar mTitleBar;
    @BindView(R.id.text_advance)
    ImageView mTextAdvance;
    @BindView(R.id.text_examining)
    ImageView mTextExamining;
    @BindView(R.id.text_normal_state)
    ImageView mTextNormalState;
    @BindView(R.id.text_script_state)
    TextView mTextScriptState;
    @BindView(R.id.icon_script)
    ScriptIconView mIconScript;
    @BindView(R.id.text_script_title)
    TextView mTextScriptTitle;
    @BindView(R.id.text_script_description)
    TextView mTextScriptDescription;
    @BindView(R.id.text_game_name)
    TextView mTextGameName;
    @BindView(R.id.text_update_time)
    TextView mTextUpdateTime;
    @BindView(R.id.text_author)
    TextView mTextAuthor;
    @BindView(R.id.text_script_version)
    TextView mTextScriptVersion;
    @BindView(R.id.text_rate)
    TextView mRateTextView;
    @BindView(R.id.button_complain)
    TextView mButtonComplain;
    @BindView(R.id.text_is_fit_device)
    TextView mIsFitDeviceTextView;
    @BindView(R.id.text_screen_ratio_usability)
    TextView mTextScreenRatioUsability;
    @BindView(R.id.layout_screen_ratio_list)
    com.alnoVo.layout.FlowLayout mLayoutScreenRatioList;
    @BindView(R.id.button_script_action)
    ScriptActionButton mButtonScriptAction;
    @BindView(R.id.text_script_info)
    ExpandableTextView mTextScriptInfo;
    @BindView(R.id.tip_recycler_view_wrapper)
    LinearLayout mTipRecyclerView;
    @BindView(R.id.text_tip_hint)
    TextView mTextTipHint;
    @BindView(R.id.text_tip_hint_bottom)
    TextView mTextTipHintBottom;
    @BindView(R.id.button_contact)
    TextView mButtonContact;
    @BindView(R.id.button_buy)
    TextView mButtonBuy;
    @BindView(R.id.guideline_upper)
    View mGuidelineUpper;
    @BindView(R.id.guideline_upper_2)
    View mGuidelineUpper2;
    @BindView(R.id.guideline_script_state)
    View mGuidelineScriptState;
    @BindView(R.id.scroll_view)
    ScrollContainer mScrollView;
    @BindView(R.id.shadow_view_upper)
    com.alnoVo.shadow.ShadowView mShadowViewUpper;
    @BindView(R.id.shadow_view_tip)
    com.alnoVo.shadow.ShadowView mShadowViewTip;
    @BindView(R.id.guild_line_right_of_buy)
    View mGuildLineRightOfBuy;
    @BindView(R.id.stub_on_right_of_image)
    View mStubOnRightOfImage;
    @BindView(R.id.button_tip_right)
    TextView mButtonTipRight;
    @BindView(R.id.button_go_to_rank_list)
    TextView mButtonGoToRankList;
    @BindView(R.id.button_go_to_usage_detail)
    TextView mButtonGoToUsageDetail;
    @BindView(R.id.button_install_game)
    com.alnoVo.scriptview.InstallGameButton mButtonInstallGame;
    @BindView(R.id.button_buy_bottom)
    TextView mButtonBuyBottom;
    @BindView(R.id.icon_game)
    ScriptIconView mIconGame;
    @BindView(R.id.shadow_view_install_game)
    com.alnoVo.shadow.ShadowView mShadowViewInstallGame;
    @BindView(R.id.text_hint_install_game)
    TextView mTextHintInstallGame;
    @BindView(R.id.guideline_script_update_info)
    View mGuidelineScriptUpdateInfo;
    @BindView(R.id.shadow_view_script_state)
    com.alnoVo.shadow.ShadowView mShadowViewScriptState;
    @BindView(R.id.shadow_view_script_update_info)
    com.alnoVo.shadow.ShadowView mShadowViewScriptUpdateInfo;
    @BindView(R.id.text_script_update_info)
    ExpandableTextView mTextScriptUpdateInfo;
    @BindView(R.id.button_tip_bottom)
    TextView mButtonTipBottom;
    @BindView(R.id.text_title_script_update_info)
    TextView mTextTitleScriptUpdateInfo;
    @BindView(R.id.divider_upper)
    View mDividerUpper;
    @BindView(R.id.text_title_script_info)
    TextView mTextTitleScriptInfo;
    @BindView(R.id.text_title_tip)
    TextView mTextTitleTip;
    @BindView(R.id.root)
    com.alnoVo.layout.RootLayout mRoot;
    /**
     * Created in the constructor after the page listener is attached. The listener reads this
     * field only when it fires, so it is set by then.
     */
    private ScriptDetailPresenter presenter;
    /**
     * Swaps the scroll view with the other page states of the root layout. showContent sets state
     * 1 on it, and showError sets state 3.
     */
    com.alnoVo.module.base.view.ViewSwapper pageController;
    /**
     * Returned by ButterKnife.bind and released in onDestroy.
     */
    Unbinder unbinder;

    public FloatScriptDetailView(Context context, FloatViewParams.ViewParams params) {
        super(context, params);
        // The content view must be set before binding, because ButterKnife looks the ids up inside
        // contentView.
        setContentView(R.layout.activity_script_detail);
        unbinder = ButterKnife.bind(this, contentView);

        mTitleBar.setVisibility(View.GONE);
        // The install-game panel starts hidden. Nothing in this view shows it again.
        setInstallPanelVisibility(View.GONE);

        pageController = new com.alnoVo.module.base.view.ViewSwapper();
        pageController.attachView
                (mRoot,
                        R.id.scroll_view);
        // Starts in state 1, the same state showContent sets, before any data has arrived.
        pageController.setState(1);
        pageController.setPageChangeListener(new com.alnoVo.module.base.view.EmptyView.PageChangeListener() {
            @Override
            public void onPageChanged(int pageState) {
                // Only state 3, the value showError sets, is handled here. The page returns to
                // state 1 and the presenter is asked to load the detail again. Any other state is
                // ignored.
                switch (pageState) {
                    // reload when the page reports state 3
                    case 3:
                        showContent();
                        presenter.loadScriptDetail();
                        break;
                }
            }
        });
        presenter = new ScriptDetailPresenter(this);

        // The presenter reads its input from an Intent, so the script id from the params is
        // wrapped in an empty Intent under the "script_id" key. It must be handed over before
        // register.
        Intent intent = new Intent();
        intent.putExtra("script_id", params.scriptId);
        presenter.handleIntent(intent);

        setActionBarTitle(getString(R.string.script_detail_title));
        setActionBarRightVisible(false);
        mButtonScriptAction.setFloatMode(true);
        mIconGame.setVisibility(View.GONE);
        mButtonInstallGame.setVisibility(View.GONE);
        mShadowViewInstallGame.setVisibility(View.GONE);
        mTextHintInstallGame.setVisibility(View.GONE);
        // Passing null puts the tip section in its empty layout until real records arrive.
        showTipRecords(null, 0);

        presenter.register();
    }


    @Override
    protected void onShow() {
        super.onShow();
        // Reports that the page is shown to the float manager, using a fixed page id.
        floatManager.onPageShow(120001);
    }

    @Override
    protected void onClickBack() {
        super.onClickBack();
        // The back press and the close button below both end in floatManager.back(), so in this
        // window closing behaves the same as going back.
        floatManager.back();
    }

    @Override
    protected void onClickClose() {
        super.onClickClose();
        floatManager.back();
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    @Override
    public void onDestroy() {
        // The presenter is unregistered before the views are unbound. A late presenter callback
        // would otherwise reach views that are no longer bound.
        super.onDestroy();
        presenter.unregister();
        unbinder.unbind();
    }

    @Override
    public void showContent() {
        pageController.setState(1);
    }

    @Override
    public void showScriptDetail(final DownloadInfo mDownloadInfo) {
        // The same listener, which does nothing, is shared by both expandable text views.
        ExpandableTextView.ExpandListener mOnExpandListener = new ExpandableTextView.ExpandListener() {
            @Override
            public void onExpand() {

            }
        };

        mButtonScriptAction.setData(mDownloadInfo);
        mTextScriptInfo.setOnExpandListener(mOnExpandListener);
        mTextScriptUpdateInfo.setOnExpandListener(mOnExpandListener);
        setScriptState(mDownloadInfo);
        setScreenRatioInfo(mDownloadInfo);
        setScriptUpdateInfo(mDownloadInfo);
        mIconScript.loadIcon(mDownloadInfo.getScriptInfo().getIcon().getUrl(), com.alnoVo.module.common.utils.ThemeUtils.getIconOptions());
        mTextScriptTitle.setText(mDownloadInfo.getScriptInfo().getTitle());
        mTextScriptDescription.setText(mDownloadInfo.getScriptInfo().getDescription());
        mTextGameName.setText(getResources().getString(R.string.script_game_zone,
                mDownloadInfo.getScriptInfo().getGameName()));
        // The author text is ellipsized against the view's measured width, and that width is only
        // known once layout has run, so the work waits for the next pre-draw pass.
        mTextAuthor.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first so it runs only once per showScriptDetail
                // call.
                mTextAuthor.getViewTreeObserver().removeOnPreDrawListener(this);
                mTextAuthor.setText(TextUtils.ellipsize(
                        getResources().getString(R.string.script_author,
                                mDownloadInfo.getScriptInfo().getAuthor().getName()), mTextAuthor.getPaint(),
                        mTextAuthor.getMeasuredWidth(), TextUtils.TruncateAt.END));
                // Returning false cancels the current draw pass, so the frame that follows already
                // shows the ellipsized text.
                return false;
            }
        });
        mTextScriptVersion.setText(getResources().getString(R.string.script_version,
                mDownloadInfo.getScriptInfo().getVersion()));
        // Falls back to "5" when the script has no rating or its score is empty. The rate view's
        // visibility is decided separately in setScriptState.
        mRateTextView.setText(getResources().getString(R.string.script_rate,
                mDownloadInfo.getScriptInfo().hasRating() && !TextUtils.isEmpty(mDownloadInfo.getScriptInfo().getRating().getScore()) ?
                        mDownloadInfo.getScriptInfo().getRating().getScore() : "5"));
        mTextScriptInfo.setText(mDownloadInfo.getScriptInfo().getInfo());
        StateListDrawable mStateListDrawable = new StateListDrawable();
        mStateListDrawable.addState
                (new int[]{android.R.attr.state_pressed},
                        new GradientStateDrawable(getContext()).setRounded(true).setGradient(true)
                                .setStartColor("#6d56f2").setEndColor("#a860f4"));
        mStateListDrawable.addState
                (new int[]{},
                        new GradientStateDrawable(getContext()).setRounded(true).setGradient(true)
                                .setStartColor("#796df5").setEndColor("#bf7af7"));

        pageController.showContent();
        // The complain button only appears for scripts that are not free.
        if (mDownloadInfo.isFree()) {
            mButtonComplain.setVisibility(View.GONE);
        } else {
            mButtonComplain.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the state label, state icons and buy buttons in three passes, and the order matters.
     * Defaults come first, with both buy buttons and the shadow visible. Next comes the ownership
     * branch. Last, the examining check overrides both of those.
     */
    private void setScriptState(DownloadInfo downloadInfo) {
        com.alnoVo.module.script.view.widget.ScriptStateIconHelper.setStateIcon
                (mTextExamining, 5);
        com.alnoVo.module.script.view.widget.ScriptStateIconHelper.setStateIcon
                (mTextAdvance, 4);
        mButtonBuy.setVisibility(View.VISIBLE);
        mButtonBuyBottom.setVisibility(View.VISIBLE);
        mShadowViewInstallGame.setVisibility(View.VISIBLE);
        // The old-version flag picks which buy label both buy buttons get, before any branch below
        // may rename them.
        String buttonTxt = rootView.getContext().getString((AppConfig.isOldVersion ?
                R.string.script_button_buy_script_old_version :
                R.string.script_button_buy_script));
        mButtonBuy.setText(buttonTxt);
        mButtonBuyBottom.setText(buttonTxt);

        // The branches are checked in priority order. A free script never reaches the exchanged or
        // trial checks, even if those flags are also set.
        if (downloadInfo.isFree()) {
            mTextScriptState.setText("任你玩");
            com.alnoVo.module.script.view.widget.ScriptStateIconHelper.setStateIcon
                    (mTextNormalState, 1);
            mButtonBuy.setVisibility(View.GONE);
            mButtonBuyBottom.setVisibility(View.GONE);
            mShadowViewInstallGame.setVisibility(View.GONE);
        } else if (downloadInfo.isExchanged()) {
            mButtonBuy.setText("续时");
            mButtonBuyBottom.setText("续时");
            // A remaining time of zero or less falls back to the other label. For example, with a
            // positive remaining time the label is the prefix followed by RemainingTimeFormatter's
            // output.
            if (downloadInfo.getRemainingTime() > 0) {
                mTextScriptState.setText("已兑换，剩余" + RemainingTimeFormatter.format(downloadInfo.getRemainingTime()));
            } else {
                mTextScriptState.setText("可兑换");
            }
            com.alnoVo.module.script.view.widget.ScriptStateIconHelper.setStateIcon
                    (mTextNormalState, 3);
        } else if (downloadInfo.isTrial()) {
            // Only trial type 1 checks whether time is left. Any other trial type always formats
            // the remaining time, even when it is zero.
            if (downloadInfo.getScriptInfo().getTrialType() == 1) {
                if (downloadInfo.getRemainingTime() > 0) {
                    mTextScriptState.setText("试玩中，剩余" + RemainingTimeFormatter.format(downloadInfo.getRemainingTime()));
                } else {
                    mTextScriptState.setText("可兑换");
                }
            } else {
                mTextScriptState.setText("可试玩" + RemainingTimeFormatter.format(downloadInfo.getRemainingTime()));
            }
            com.alnoVo.module.script.view.widget.ScriptStateIconHelper.setStateIcon
                    (mTextNormalState, 2);
        } else {
            mTextScriptState.setText("未兑换");
            com.alnoVo.module.script.view.widget.ScriptStateIconHelper.setStateIcon
                    (mTextNormalState, 6);
        }
        // Resets the color to gray on each call, because the examining branch below may turn it
        // red.
        mTextScriptState.setTextColor(getResources().getColor(R.color.script_standard_color_gray3));

        // When the script is neither advanced nor normal, the advance badge keeps whatever
        // visibility it already had.
        if (downloadInfo.isAdvanced()) {
            mTextAdvance.setVisibility(View.VISIBLE);
        } else if (downloadInfo.isNormal()) {
            mTextAdvance.setVisibility(View.GONE);
        }

        // An examining script hides the buy buttons and shows the rate view. The state label is
        // replaced with a resource string in red, whatever the ownership branch set above.
        if (downloadInfo.isExamining()) {
            mTextExamining.setVisibility(View.VISIBLE);
            mButtonBuy.setVisibility(View.GONE);
            mButtonBuyBottom.setVisibility(View.GONE);
            mShadowViewInstallGame.setVisibility(View.GONE);
            mRateTextView.setVisibility(View.VISIBLE);
            mTextScriptState.setText(R.string.script_hint_can_not_buy_normal_script);
            mTextScriptState.setTextColor(Color.RED);
        } else {
            mTextExamining.setVisibility(View.GONE);
            mRateTextView.setVisibility(View.GONE);
            // Outside examining, free scripts keep the buy buttons hidden as set in the branch
            // above. Every other script gets them back.
            if (!downloadInfo.isFree()) {
                mButtonBuy.setVisibility(View.VISIBLE);
                mButtonBuyBottom.setVisibility(View.VISIBLE);
                mShadowViewInstallGame.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setScriptUpdateInfo(DownloadInfo downloadInfo) {
        // A new formatter is built on each call with a fixed pattern and the English locale, so
        // the date text does not depend on the device's language.
        mTextUpdateTime.setText(getResources().getString(R.string.script_update_time,
                DateUtil.format(downloadInfo.getScriptInfo().getUpdateTime(),
                        new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)))
        );
        mTextScriptUpdateInfo.setText(downloadInfo.getScriptInfo().getUpdateInfo());
    }

    /**
     * Shows whether the device's screen fits the script's supported ratios, and lists those
     * ratios. The usability line is hidden for advanced scripts, but the fit label is still set
     * for them.
     */
    private void setScreenRatioInfo(DownloadInfo downloadInfo) {
        if (downloadInfo.isAdvanced()) {
            mTextScreenRatioUsability.setVisibility(View.GONE);
        } else {
            mTextScreenRatioUsability.setVisibility(View.VISIBLE);
        }
        // The fit check compares the script's ratio list with this device's screen, and the result
        // picks both the text and the color.
        if (ScreenRatioMatcher.isFit(getContext(), downloadInfo.getScriptInfo().getScreenRatios())) {
            mTextScreenRatioUsability.setText(
                    getResources().getString(R.string.script_screen_ratio_state,
                            ("适用")));
            mTextScreenRatioUsability.setTextColor(
                    getResources().getColor(R.color.common_blue));
            mIsFitDeviceTextView.setText("适用本机");
        } else {
            mTextScreenRatioUsability.setText(
                    getResources().getString(R.string.script_screen_ratio_state,
                            ("不适用")));
            mTextScreenRatioUsability.setTextColor(
                    getResources().getColor(R.color.xx_standard_color_gray3));
            mIsFitDeviceTextView.setText("本机不可用");
        }

        // The list is cleared first, so calling this again replaces the chips instead of adding to
        // them.
        mLayoutScreenRatioList.removeAllViews();
        // The 10dp spacing is converted to pixels for this device before it is handed to the flow
        // layout.
        mLayoutScreenRatioList.setHorizontalSpacing(ScreenUtils.dpToPx(getContext(), 10));
        mLayoutScreenRatioList.setVerticalSpacing(ScreenUtils.dpToPx(getContext(), 10));

        // An advanced script gets a single label in place of its ratio list, and the list is not
        // read at all.
        if (downloadInfo.isAdvanced()) {
            TextView mTipAllScreenRatio = new TextView(getContext());
            mTipAllScreenRatio.setTextColor(getResources().getColor(R.color.script_standard_color_gray3));
            mTipAllScreenRatio.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.pt_24));
            mTipAllScreenRatio.setText("支持全分辨率");
            mLayoutScreenRatioList.addView(mTipAllScreenRatio);
        } else {
            for (ScriptModel.ScreenRatio screenRatio : downloadInfo.getScriptInfo().getScreenRatios()) {
                TextView mScreenRatioTextView = (TextView) LayoutInflater.from(getContext())
                        .inflate(R.layout.item_screen_ratio, mLayoutScreenRatioList, false);
                // Each ratio is shown as width*height. For example, 1080 and 1920 become
                // "1080*1920".
                mScreenRatioTextView.setText(screenRatio.getWidth() + "*" + screenRatio.getHeight());
                mLayoutScreenRatioList.addView(mScreenRatioTextView);
            }
        }
    }


    @Override
    public void showError() {
        pageController.setState(3);
    }

    @Override
    public void onSoftDataLoaded(DownloadInfo mDownloadInfo, SoftData mSoftData) {

    }

    /**
     * Sets the game icon, install button, install shadow and hint to the same visibility together.
     * hideInstallPanel does the same with GONE.
     */
    private void setInstallPanelVisibility(int visibility) {
        mIconGame.setVisibility(visibility);
        mButtonInstallGame.setVisibility(visibility);
        mShadowViewInstallGame.setVisibility(visibility);
        mTextHintInstallGame.setVisibility(visibility);
    }

    @Override
    public void setDownloadSoftDataV2(SoftData softData) {
        // A null soft data is ignored, and the install button keeps whatever data it had before.
        if (softData != null) {
            mButtonInstallGame.setSoftData(softData);
        }
    }

    @Override
    public void showTipRecords(List tipRecords, int totalAmount) {
        // Null and empty are treated the same: the top hint and right tip button show, and the
        // list, bottom button, bottom hint and rank-list link are hidden.
        if (tipRecords == null || tipRecords.size() == 0) {
            mTipRecyclerView.setVisibility(View.GONE);
            mButtonTipBottom.setVisibility(View.GONE);
            mTextTipHintBottom.setVisibility(View.GONE);
            mButtonGoToRankList.setVisibility(View.GONE);
            mTextTipHint.setVisibility(View.VISIBLE);
            mButtonTipRight.setVisibility(View.VISIBLE);
        } else {
            mTipRecyclerView.setVisibility(View.VISIBLE);
            mButtonTipBottom.setVisibility(View.VISIBLE);
            mTextTipHintBottom.setVisibility(View.VISIBLE);
            mButtonGoToRankList.setVisibility(View.VISIBLE);
            // INVISIBLE instead of GONE, so the top hint still takes up its space and the layout
            // around it does not shift.
            mTextTipHint.setVisibility(View.INVISIBLE);
            mButtonTipRight.setVisibility(View.GONE);
            // Old rows are removed before the new ones are added, so a repeated call does not
            // stack records.
            mTipRecyclerView.removeAllViews();
            for (TipRankItem tipRecord : (List<TipRankItem>) tipRecords) {
                TipRecordViewHolder mViewHolder =
                        new TipRecordViewHolder(LayoutInflater.from(getContext())
                                .inflate(R.layout.item_tip_record_simple,
                                        mTipRecyclerView, false));
                mViewHolder.bind(tipRecord);
                mTipRecyclerView.addView(mViewHolder.itemView);
            }
            // The bottom hint shows totalAmount as given, not the list size. For example, 3 rows
            // with totalAmount 12 still produce a label containing "12".
            mTextTipHintBottom.setText("已有" + totalAmount + "人打赏过");
        }
        // In the old-version configuration the tip shadow is hidden, whether or not there are
        // records.
        if (AppConfig.isOldVersion) {
            mShadowViewTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideInstallPanel() {
        mIconGame.setVisibility(View.GONE);
        mButtonInstallGame.setVisibility(View.GONE);
        mShadowViewInstallGame.setVisibility(View.GONE);
        mTextHintInstallGame.setVisibility(View.GONE);
    }

    @OnClick(R.id.button_complain)
    public void onClickComplainButton() {
        presenter.onReportClick();
    }

    @OnClick(R.id.button_contact)
    public void onClickContactButton() {
        presenter.onContactClick();
    }

    /**
     * Both buy buttons, at the top and the bottom, lead to the same presenter call.
     */
    @OnClick({R.id.button_buy, R.id.button_buy_bottom})
    public void onClickBuyButton() {
        presenter.onBuyClick();
    }

    @OnClick(R.id.button_install_game)
    public void onClickInstallGameButton() {
        presenter.installGame();
    }

    @OnClick(R.id.button_go_to_usage_detail)
    public void onClickGoToUsageDetail() {
        presenter.onWebsiteClick();
    }

    /**
     * Both tip buttons, on the right and at the bottom, lead to the same reward action.
     */
    @OnClick({R.id.button_tip_right, R.id.button_tip_bottom})
    public void onClickTip() {
        presenter.onRewardClick();
    }

    @OnClick(R.id.button_go_to_rank_list)
    public void onClickGoToTipRankList() {
        presenter.onDetailClick();
    }

}
