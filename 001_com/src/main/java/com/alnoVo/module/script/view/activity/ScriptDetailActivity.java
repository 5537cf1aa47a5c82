/*
 * Shows the detail page of one script and acts as the view half of a presenter pair. onCreate
 * builds the views, gives the launching Intent to a ScriptDetailPresenter, and registers it. The
 * presenter can then call back showLoading, showScriptInfo, showGameInstallState,
 * bindDownloadButton, showTipRecords or showErrorState to fill the page. A ViewSwapper over the
 * scroll view switches between loading, error and content, and a page change reported with state 3
 * starts a reload. Button clicks bound by ButterKnife are forwarded to the presenter, which is
 * unregistered in onDestroy.
 */
package com.alnoVo.module.script.view.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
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
import com.alnoVo.share.ShareParams;
import com.alnoVo.Utils.ShareHelper;
import com.alnoVo.proto.DownloadProto;
import com.alnoVo.proto.ScriptMessages;
import com.alnoVo.item.BaseItemModel;
import com.alnoVo.layout.FlowLayout;
import com.alnoVo.cd.GradientDrawableBuilder;
import com.alnoVo.shadow.ShadowView;
import com.alnoVo.config.AppConfig2;
import com.alnoVo.download.DownloadInfo;
import com.alnoVo.cs.ScreenRatioChecker;
import com.alnoVo.cs.TimeFormatter;
import com.alnoVo.layout.RootLayout;
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.scriptview.InstallGameButton;
import com.alnoVo.scriptview.ScriptActionButton;
import com.alnoVo.widget.ScriptIconView;
import com.alnoVo.module.base.view.EmptyView;
import com.alnoVo.module.base.view.ExpandableTextView;
import com.alnoVo.module.base.view.ViewSwapper;
import com.alnoVo.module.common.utils.EventKeys;
import com.alnoVo.module.common.utils.EventTracker;
import com.alnoVo.module.common.utils.ThemeUtils;
import com.alnoVo.module.script.view.holder.TipRecordViewHolder;
import com.alnoVo.module.script.view.widget.ScriptStateIconHelper;
import com.alnoVo.tiprank.TipRankItem;
import com.alnoVo.contract.ScriptDetailContract;
import com.alnoVo.scriptdetail.ScriptDetailPresenter;
import com.alnoVo.util.DateUtil;
import com.alnoVo.util.ScreenUtils;
import com.alnoVo.util.StringUtils;
import com.alnoVo.scroll.ScrollContainer;
import com.alnoVo.mv.SoftHelper;
import com.alnoVo.bs.InstalledAppManager;
import com.alnoVo.Configs.SeniorSwitches;
import com.alnoVo.Configs.ServerUrls;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Implements ScriptDetailView so the presenter can push data and page states into these views
 * without knowing the layout.
 */
public class ScriptDetailActivity extends BaseActivity implements ScriptDetailContract.ScriptDetailView {
    @BindView(R.id.root)
    RootLayout mRoot;

    @BindView(R.id.title_bar)
    XxTopbar mTitleBar;
    @BindView(R.id.scroll_view)
    ScrollContainer mScrollView;
    @BindView(R.id.icon_script)
    ScriptIconView mIconScript;
    @BindView(R.id.text_script_title)
    TextView mTextScriptTitle;
    @BindView(R.id.text_script_description)
    TextView mTextScriptDescription;
    @BindView(R.id.text_game_name)
    TextView mTextGameName;
    @BindView(R.id.text_author)
    TextView mTextAuthor;
    @BindView(R.id.text_script_version)
    TextView mTextScriptVersion;
    @BindView(R.id.text_rate)
    TextView mRateTextView;
    @BindView(R.id.divider_upper)
    View mDividerUpper;
    @BindView(R.id.guideline_upper)
    View mGuidelineUpper;
    @BindView(R.id.guild_line_right_of_buy)
    View mGuildLineRightOfBuy;
    @BindView(R.id.text_hint_install_game)
    TextView mTextHintInstallGame;
    @BindView(R.id.button_buy)
    TextView mButtonBuy;
    @BindView(R.id.icon_game)
    ScriptIconView mIconGame;
    @BindView(R.id.button_install_game)
    InstallGameButton mButtonInstallGame;
    @BindView(R.id.text_title_script_info)
    TextView mTextTitleScriptInfo;
    @BindView(R.id.text_script_info)
    ExpandableTextView mTextScriptInfo;
    @BindView(R.id.text_title_script_update_info)
    TextView mTextTitleScriptUpdateInfo;
    @BindView(R.id.shadow_view_upper)
    ShadowView mShadowViewUpper;
    @BindView(R.id.shadow_view_script_update_info)
    ShadowView mShadowViewScriptUpdateInfo;
    @BindView(R.id.shadow_view_install_game)
    ShadowView mShadowViewInstallGame;
    @BindView(R.id.guideline_upper_2)
    View mGuidelineUpper2;
    @BindView(R.id.guideline_script_update_info)
    View mGuidelineScriptUpdateInfo;
    @BindView(R.id.text_update_time)
    TextView mTextUpdateTime;
    @BindView(R.id.text_script_update_info)
    ExpandableTextView mTextScriptUpdateInfo;
    @BindView(R.id.text_is_fit_device)
    TextView mIsFitDeviceTextView;
    @BindView(R.id.button_complain)
    TextView mButtonComplain;
    @BindView(R.id.button_contact)
    TextView mButtonContact;
    @BindView(R.id.text_advance)
    ImageView mTextAdvance;
    @BindView(R.id.text_examining)
    ImageView mTextExamining;
    @BindView(R.id.text_normal_state)
    ImageView mTextNormalState;
    @BindView(R.id.text_script_state)
    TextView mTextScriptState;
    @BindView(R.id.text_title_screen_ratio)
    TextView mTextTitleScreenRatio;
    @BindView(R.id.text_screen_ratio_usability)
    TextView mTextScreenRatioUsability;
    @BindView(R.id.text_title_tip)
    TextView mTextTitleTip;
    @BindView(R.id.button_tip_right)
    TextView mButtonTipRight;
    @BindView(R.id.text_tip_hint)
    TextView mTextTipHint;
    /**
     * Plain LinearLayout, not a list widget: showTipRecords adds one inflated row per tip record
     * to it by hand.
     */
    @BindView(R.id.tip_recycler_view_wrapper)
    LinearLayout mTipRecyclerView;
    @BindView(R.id.layout_screen_ratio_list)
    FlowLayout mLayoutScreenRatioList;
    @BindView(R.id.shadow_view_script_state)
    ShadowView mShadowViewScriptState;
    @BindView(R.id.guideline_script_state)
    View mGuidelineScriptState;
    @BindView(R.id.text_title_script_state)
    TextView mTextTitleScriptState;
    @BindView(R.id.text_tip_hint_bottom)
    TextView mTextTipHintBottom;
    @BindView(R.id.button_tip_bottom)
    TextView mButtonTipBottom;
    @BindView(R.id.shadow_view_tip)
    ShadowView mShadowViewTip;
    @BindView(R.id.button_go_to_rank_list)
    TextView mButtonGoToRankList;
    @BindView(R.id.button_go_to_usage_detail)
    TextView mButtonGoToUsageDetail;
    @BindView(R.id.stub_on_right_of_image)
    View mStubOnRightOfImage;
    @BindView(R.id.button_script_action)
    ScriptActionButton mButtonScriptAction;

    /**
     * Created in onCreate with this activity as its view; every click handler and the reload
     * callback call into it, so it must be set before any of them can fire.
     */
    private ScriptDetailContract.ScriptDetailActions presenter;

    /**
     * Swaps the scroll view for a loading or error page; showContent brings the scroll view back
     * once data arrives.
     */
    ViewSwapper statusLayoutHelper;
    /**
     * Returned by ButterKnife.bind and released in onDestroy, after which the bound view fields
     * can no longer be used.
     */
    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_script_detail);
        // Binding must come before any use of the annotated fields below, and it also attaches the
        // @OnClick handlers at the end of the class.
        unbinder = ButterKnife.bind(this);

        statusLayoutHelper = new ViewSwapper();
        statusLayoutHelper.attachView(mRoot, R.id.scroll_view);
        // 1: loading, 3: error
        statusLayoutHelper.setState(1);
        // The callback reads the presenter field only when it fires, so creating the presenter a
        // few lines later is fine as long as no page change happens before then.
        statusLayoutHelper.setPageChangeListener(new EmptyView.PageChangeListener() {
            @Override
            public void onPageChanged(int targetState) {
                // Moving to the error state puts the page back to loading and asks the presenter
                // for the data again.
                if (targetState == 3) {
                    showLoading();
                    presenter.loadScriptDetail();
                }
            }
        });

        presenter = new ScriptDetailPresenter(this);
        // Hands over the Intent so the presenter can find which script to show before any loading
        // starts.
        presenter.loadScriptId(getIntent());

        mTitleBar.setTitle(R.string.script_detail_title);
        mTitleBar.setLeftButton(R.drawable.icon_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The game install block starts hidden; showGameInstallState decides later whether to show
        // it.
        mIconGame.setVisibility(View.GONE);
        mButtonInstallGame.setVisibility(View.GONE);
        mShadowViewInstallGame.setVisibility(View.GONE);
        mTextHintInstallGame.setVisibility(View.GONE);
        // Passing null puts the tip section into its empty layout until real records arrive.
        showTipRecords(null, 0);

        // Registered last, once all views and listeners are ready for callbacks.
        presenter.register();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered before unbind, so presenter callbacks stop before the bound view fields are
        // released.
        presenter.unregister();
        unbinder.unbind();
    }

    @Override
    public void showLoading() {
        statusLayoutHelper.setState(1);
    }

    @Override
    public void showScriptInfo(final DownloadInfo scriptInfo) {
        ExpandableTextView.ExpandListener expandListener = new ExpandableTextView.ExpandListener() {
            @Override
            public void onExpand() {
            }
        };
        // Copied into a final local so the anonymous listener below can put it into its tracking
        // event.
        final int scriptId = scriptInfo.getScriptId();
        mButtonScriptAction.setData(scriptInfo);
        mButtonScriptAction.setListener(new ScriptActionButton.Listener() {
            @Override
            public void onPrimaryClick() {

            }

            @Override
            public void onSecondaryClick() {
                // The secondary action only sends a tracking event tagged with the script id.
                EventTracker.getInstance().newEvent()
                        .setEventId("XXDREID_TE_Detail_Add_Clcik")
                        .addParam("ScriptID", String.valueOf(scriptId))
                        .send();
            }
        });

        mTextScriptInfo.setOnExpandListener(expandListener);
        mTextScriptUpdateInfo.setOnExpandListener(expandListener);

        // These three helpers set the ownership state, the screen ratio section and the update
        // notes from the same DownloadInfo.
        updateBuyState(scriptInfo);
        updateScreenRatio(scriptInfo);
        updateUpdateInfo(scriptInfo);

        mIconScript.loadIcon(scriptInfo.getScript().getIcon().getUrl(), ThemeUtils.getIconOptions());

        mTextScriptTitle.setText(scriptInfo.getScript().getTitle());
        mTextScriptDescription.setText(scriptInfo.getScript().getDescription());
        mTextGameName.setText(getResources().getString(R.string.script_game_zone, scriptInfo.getScript().getGameName()));
        // The author line is shortened to the view's width, which is only known after layout, so
        // the work waits for the first pre-draw.
        mTextAuthor.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the listener makes this run once; returning false cancels this frame so
                // the next one draws the shortened text.
                mTextAuthor.getViewTreeObserver().removeOnPreDrawListener(this);
                mTextAuthor.setText(TextUtils.ellipsize(
                        getResources().getString(R.string.script_author, scriptInfo.getScript().getAuthor().getName()),
                        mTextAuthor.getPaint(), mTextAuthor.getMeasuredWidth(),
                        TextUtils.TruncateAt.END));
                return false;
            }
        });
        mTextScriptVersion.setText(getResources().getString(R.string.script_version, scriptInfo.getScript().getVersion()));
        // Falls back to the literal score "5" when the script has no rating or its score string is
        // empty.
        mRateTextView.setText(getResources().getString(R.string.script_rate, scriptInfo.getScript().hasRating() && !TextUtils.isEmpty(scriptInfo.getScript().getRating().getScore()) ? scriptInfo.getScript().getRating().getScore() : "5"));
        mTextScriptInfo.setText(scriptInfo.getScript().getIntroduction());

        StateListDrawable stateList = new StateListDrawable();
        stateList.addState(new int[]{android.R.attr.state_pressed},
                new GradientDrawableBuilder(getContext())
                        .setRounded(true)
                        .setShadow(true)
                        .setStartColor("#6d56f2")
                        .setEndColor("#a860f4"));
        stateList.addState(new int[0],
                new GradientDrawableBuilder(getContext())
                        .setRounded(true)
                        .setShadow(true)
                        .setStartColor("#796df5")
                        .setEndColor("#bf7af7"));

        // Leaves the loading page only after every field above has been filled.
        statusLayoutHelper.showContent();

        // The complain button is shown only for scripts the user does not own.
        if (scriptInfo.isOwned()) {
            mButtonComplain.setVisibility(View.GONE);
        } else {
            mButtonComplain.setVisibility(View.VISIBLE);
        }

        mTitleBar.setRightButton(R.drawable.icon_script_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareParams shareContent = new ShareParams();
                shareContent.setType(ShareParams.ShareType.ST_WEBPAGE);
                shareContent.setContent(StringUtils.format(getContext().getString(R.string.script_share_to_other_content, scriptInfo.getScript().getTitle()),
                        new Object[0]));
                // For a script with id 42 this builds scriptShareUrl followed by
                // "?script_id=42&script_type=1&pl=102".
                shareContent.setUrl(ServerUrls.scriptShareUrl
                        + "?script_id=" + scriptInfo.getScript().getId()
                        + "&script_type=1"
                        + "&pl=102");
                // Reads the URL back from shareContent, so setUrl has to run before this line.
                shareContent.setDescription(StringUtils.format(getContext().getString(R.string.script_share_to_link,
                        scriptInfo.getScript().getTitle(), shareContent.getUrl()),
                        new Object[0]));
                shareContent.setTitle(scriptInfo.getScript().getTitle());
                shareContent.setWeiboContent(getContext().getString(R.string.script_share_to_weibo_content));
                ShareHelper.getInstance(getContext()).share(getContext(), shareContent);
                // Each share click also sends a tracking event carrying the script id.
                EventTracker.getInstance().newEvent()
                        .setEventId("XXDREID_TE_Tab_Click_Share")
                        .addParam("ScriptID", "" + scriptInfo.getScriptId())
                        .send();
            }
        });
    }

    /**
     * Works out the buy button, the state text and the state icons from the DownloadInfo flags.
     * The checks run in priority order: owned, then exchanged, then trial, then none of these. The
     * examining check at the end overrides what the first part chose.
     */
    private void updateBuyState(DownloadInfo scriptInfo) {
        // state icon codes: 1 owned, 2 trial, 3 exchanged, 4 advance, 5 examining, 6 not exchanged
        ScriptStateIconHelper.setStateIcon(mTextExamining, 5);
        ScriptStateIconHelper.setStateIcon(mTextAdvance, 4);

        mButtonBuy.setVisibility(View.VISIBLE);
        // The button starts visible with one of two labels picked by AppConfig2.isOldVersion; the
        // branches below may hide it or relabel it.
        String strBuyScript = getString(AppConfig2.isOldVersion ? R.string.script_button_buy_script_old_version : R.string.script_button_buy_script);
        mButtonBuy.setText(strBuyScript);
        if (scriptInfo.isOwned()) {
            mTextScriptState.setText("\u4efb\u4f60\u73a9");
            ScriptStateIconHelper.setStateIcon(mTextNormalState, 1);
            mButtonBuy.setVisibility(View.GONE);
        } else if (scriptInfo.isExchanged()) {
            // An exchanged script gets a different fixed button label, and its state text depends
            // on whether any remaining time is left.
            mButtonBuy.setText("\u7eed\u65f6");
            if (scriptInfo.getRemainingTime() > 0) {
                mTextScriptState.setText("\u5df2\u5151\u6362\uff0c\u5269\u4f59" + TimeFormatter.format(scriptInfo.getRemainingTime()));
            } else {
                mTextScriptState.setText("\u53ef\u5151\u6362");
            }
            ScriptStateIconHelper.setStateIcon(mTextNormalState, 3);
        } else if (scriptInfo.isTrial()) {
            // Only try type 1 checks for time left; any other try type shows its label with the
            // formatted remaining time, even when that time is zero.
            if (scriptInfo.getScript().getTryType() == 1) {
                if (scriptInfo.getRemainingTime() > 0) {
                    mTextScriptState.setText("\u8bd5\u73a9\u4e2d\uff0c\u5269\u4f59" + TimeFormatter.format(scriptInfo.getRemainingTime()));
                } else {
                    mTextScriptState.setText("\u53ef\u5151\u6362");
                }
            } else {
                mTextScriptState.setText("\u53ef\u8bd5\u73a9" + TimeFormatter.format(scriptInfo.getRemainingTime()));
            }
            ScriptStateIconHelper.setStateIcon(mTextNormalState, 2);
        } else {
            mTextScriptState.setText("\u672a\u5151\u6362");
            ScriptStateIconHelper.setStateIcon(mTextNormalState, 6);
        }
        // Resets the color on every call, so red from an earlier examining state does not carry
        // over unless the check below sets it again.
        mTextScriptState.setTextColor(getResources().getColor(R.color.script_standard_color_gray3));
        // A script that is neither advanced nor normal leaves the advance badge as it was.
        if (scriptInfo.isAdvanced()) {
            mTextAdvance.setVisibility(View.VISIBLE);
        } else if (scriptInfo.isNormal()) {
            mTextAdvance.setVisibility(View.GONE);
        }
        // While examining, the buy button is hidden whatever the ownership branch did, and the
        // rating shows next to a red notice.
        if (scriptInfo.isExamining()) {
            mTextExamining.setVisibility(View.VISIBLE);
            mButtonBuy.setVisibility(View.GONE);
            mRateTextView.setVisibility(View.VISIBLE);
            mTextScriptState.setText(R.string.script_hint_can_not_buy_normal_script);
            mTextScriptState.setTextColor(Color.RED);
        } else {
            mTextExamining.setVisibility(View.GONE);
            mRateTextView.setVisibility(View.GONE);
            // Shows the buy button again for non-owned scripts, since the examining branch may
            // have hidden it on an earlier call.
            if (!scriptInfo.isOwned()) {
                mButtonBuy.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fills the update time, formatted as "yyyy-MM-dd HH:mm" with an English locale, and the
     * expandable update notes.
     */
    private void updateUpdateInfo(DownloadInfo scriptInfo) {
        mTextUpdateTime.setText(getResources().getString(R.string.script_update_time,
                DateUtil.format(scriptInfo.getScript().getUpdateTime(), new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH))));
        mTextScriptUpdateInfo.setText(scriptInfo.getScript().getUpdateInfo());

    }

    /**
     * Marks whether this device's screen ratio is supported and lists the script's ratios as chips
     * in a FlowLayout.
     */
    private void updateScreenRatio(DownloadInfo scriptInfo) {
        // Advanced scripts hide the usability line, although its text and color are still set
        // below.
        if (scriptInfo.isAdvanced()) {
            mTextScreenRatioUsability.setVisibility(View.GONE);
        } else {
            mTextScreenRatioUsability.setVisibility(View.VISIBLE);
        }
        // The same supported check drives both the usability line and the fit-device label, so the
        // two always agree.
        if (ScreenRatioChecker.isSupported(getApplicationContext(), scriptInfo.getScript().getScreenRatioList())) {
            mTextScreenRatioUsability.setText(getResources().getString(R.string.script_screen_ratio_state, "\u9002\u7528"));
            mTextScreenRatioUsability.setTextColor(getResources().getColor(R.color.common_blue));
            mIsFitDeviceTextView.setText("\u9002\u7528\u672c\u673a");
        } else {
            mTextScreenRatioUsability.setText(getResources().getString(R.string.script_screen_ratio_state, "\u4e0d\u9002\u7528"));
            mTextScreenRatioUsability.setTextColor(getResources().getColor(R.color.xx_standard_color_gray3));
            mIsFitDeviceTextView.setText("\u672c\u673a\u4e0d\u53ef\u7528");
        }
        // Clearing first keeps repeated calls from stacking duplicate chips.
        mLayoutScreenRatioList.removeAllViews();
        mLayoutScreenRatioList.setHorizontalSpacing(ScreenUtils.dpToPx(this, 10.0F));
        mLayoutScreenRatioList.setVerticalSpacing(ScreenUtils.dpToPx(this, 10.0F));
        // Advanced scripts get one fixed label in place of a chip per ratio.
        if (scriptInfo.isAdvanced()) {
            TextView supportAllScreenRatio = new TextView(getContext());
            supportAllScreenRatio.setTextColor(getResources().getColor(R.color.script_standard_color_gray3));
            supportAllScreenRatio.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.pt_24));
            supportAllScreenRatio.setText("\u652f\u6301\u5168\u5206\u8fa8\u7387");
            mLayoutScreenRatioList.addView(supportAllScreenRatio);
        } else {
            // One chip per ratio, shown as width*height; for example 1080 and 1920 give
            // "1080*1920". An empty list leaves the layout empty.
            for (ScriptMessages.ScreenRatio screenRatio : scriptInfo.getScript().getScreenRatioList()) {
                // Inflated without attaching so the FlowLayout's layout params apply, then added
                // by hand on the next lines.
                TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_screen_ratio, mLayoutScreenRatioList, false);
                textView.setText(screenRatio.getWidth() + "*" + screenRatio.getHeight());
                mLayoutScreenRatioList.addView(textView);
            }
        }
    }

    @Override
    public void showErrorState() {
        statusLayoutHelper.setState(3);
    }

    @Override
    public void showGameInstallState(DownloadInfo scriptInfo, final DownloadProto.SoftData softData) {
        // The hint is first filled with the script's game name and may be replaced below once
        // package data is present.
        mIconGame.loadIcon(scriptInfo.getScript().getIcon().getUrl(), ThemeUtils.getIconOptions());
        mTextHintInstallGame.setText(getResources().getString(R.string.script_game_not_install, scriptInfo.getScript().getGameName()));
        // The install block appears only when package data exists and
        // SeniorSwitches.installGameDisabled is off; otherwise all four views are hidden.
        if (softData != null && !SeniorSwitches.installGameDisabled) {
            setInstallGameVisibility(View.VISIBLE);
            // Looks up the package name in the installed apps map: if it is missing, the hint is
            // the not-installed text; if it is present, the hint is just the app name.
            if (!InstalledAppManager.getInstance().getInstalledApps().containsKey(softData.getPackageName())) {
                mTextHintInstallGame.setText(String.format(Locale.ENGLISH, getResources().getString(R.string.script_game_not_install), softData.getSoftInfo().getAppInfo().getName()));
            } else {
                mTextHintInstallGame.setText(softData.getSoftInfo().getAppInfo().getName());
            }
        } else {
            setInstallGameVisibility(View.GONE);
        }
    }

    /**
     * Keeps the icon, button, shadow and hint of the install block in the same visibility state.
     */
    private void setInstallGameVisibility(int visibility) {
        mIconGame.setVisibility(visibility);
        mButtonInstallGame.setVisibility(visibility);
        mShadowViewInstallGame.setVisibility(visibility);
        mTextHintInstallGame.setVisibility(visibility);
    }

    @Override
    public void bindDownloadButton(final int scriptId, final DownloadProto.SoftData softData) {
        // With null package data the install button gets no data and no click hook.
        if (softData != null) {
            mButtonInstallGame.setSoftData(softData);
            // The hook only sends a tracking event with the soft id, package name and script id
            // when the install button is clicked.
            mButtonInstallGame.setOnClickHook(new InstallGameButton.ClickHook() {
                @Override
                public void onClick() {
                    EventTracker.getInstance().newEvent()
                            .setEventId("XXDREID_TE_Detail_Download")
                            .addParam(EventKeys.KEY_SOFT_ID, SoftHelper.getSoftId(softData))
                            .addParam("PkgName", SoftHelper.getPkgName(softData))
                            .addParam("ScriptID", String.valueOf(scriptId))
                            .send();
                }
            });
        }
    }

    /**
     * The list comes in raw, so the loop below casts it. Every element must be a TipRankItem or
     * the cast throws ClassCastException.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void showTipRecords(List tipRecords, int participantsCount) {
        // Null or empty shows the hint and tip button on the right and hides the list, the bottom
        // button, the bottom hint and the rank link.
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
            // INVISIBLE rather than GONE keeps the hint's space in the layout while the records
            // are shown.
            mTextTipHint.setVisibility(View.INVISIBLE);
            mButtonTipRight.setVisibility(View.GONE);
            // Existing rows are removed first so each call rebuilds the list from scratch.
            mTipRecyclerView.removeAllViews();
            for (BaseItemModel data : (List<BaseItemModel>) tipRecords) {
                TipRecordViewHolder holder = new TipRecordViewHolder(LayoutInflater.from(this).inflate(R.layout.item_tip_record_simple, mTipRecyclerView, false));
                holder.bindTipRecord((TipRankItem) data);
                mTipRecyclerView.addView(holder.itemView);
            }
            // With participantsCount 12, the count 12 sits between the two fixed pieces of text.
            mTextTipHintBottom.setText("\u5df2\u6709" + participantsCount + "\u4eba\u6253\u8d4f\u8fc7");
        }
        // In old-version mode the whole tip card is hidden, whatever the records are.
        if (AppConfig2.isOldVersion) {
            mShadowViewTip.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the activity itself, used by the presenter and by the share and drawable code above.
     */
    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Closes the page directly with finish.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    //<editor-fold desc="Click handlers">
    @OnClick(R.id.button_complain)
    public void onClickComplainButton() {
        presenter.onClickComplain();
    }

    @OnClick(R.id.button_contact)
    public void onClickContactButton() {
        presenter.onClickContact();
    }

    @OnClick(R.id.button_buy)
    public void onClickBuyButton() {
        presenter.onClickBuy();
    }

    @OnClick(R.id.button_install_game)
    public void onClickInstallGameButton() {
        presenter.onClickInstallGame();
    }

    /**
     * This button forwards to the presenter's onClickShare.
     */
    @OnClick(R.id.button_go_to_usage_detail)
    public void onClickGoToUsageDetail() {
        presenter.onClickShare();
    }

    /**
     * Both tip buttons, the right one for the empty state and the bottom one for the filled list,
     * lead to the same presenter action.
     */
    @OnClick({R.id.button_tip_right, R.id.button_tip_bottom})
    public void onClickTip() {
        presenter.onClickTip();
    }

    @OnClick(R.id.button_go_to_rank_list)
    public void onClickGoToTipRankList() {
        presenter.onClickTipList();
    }
    //</editor-fold>
}
