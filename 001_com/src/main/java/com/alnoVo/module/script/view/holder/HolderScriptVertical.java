/*
 * Fills one vertical script row from a ScriptItemData and turns its clicks into navigation and
 * tracking events. bind hides the row for type 0 wrappers. Otherwise it reads the script detail,
 * picks one of three badge backgrounds and an optional level badge, and formats the developer,
 * version, use count and tag texts. It then sets padding from the item's position flags and
 * installs an action-button listener chosen by source and module type. The click handlers use the
 * data kept by the last bind, so bind must run before any click.
 */
package com.alnoVo.module.script.view.holder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnoVo.R;
import com.alnoVo.View.ScriptTagActivity;
import com.alnoVo.proto.ScriptInfo;
import com.alnoVo.common.widget.list.BaseHolder;
import com.alnoVo.download.DownloadInfo;
import com.alnoVo.scriptview.ScriptActionButton;
import com.alnoVo.navigation.ScriptNavigator;
import com.alnoVo.module.common.utils.EventTracker;
import com.alnoVo.module.script.view.widget.ScriptStateIconHelper;
import com.alnoVo.scriptutils.ScriptUtils;
import com.alnoVo.model.ScriptItemData;
import com.alnoVo.utils.NumberUtils;
import com.alnoVo.util.ScreenUtils;
import com.alnoVo.util.StringUtils;

public class HolderScriptVertical extends BaseHolder
{
    private Context context;
    private ScriptItemData data;
    public static int layoutId = R.layout.xx_holder_script_vertical;

    @BindView(R.id.xx_holder_script_vertical_icon_tag)
    TextView mXxHolderScriptVerticalIconTag;

    @BindView(R.id.xx_holder_script_vertical_iv_tag)
    View mXxHolderScriptVerticalIvTag;

    @BindView(R.id.xx_holder_script_vertical_tv_developer)
    TextView mXxHolderScriptVerticalTvDeveloper;

    @BindView(R.id.xx_holder_script_vertical_tv_version)
    TextView mXxHolderScriptVerticalTvVersion;

    @BindView(R.id.xx_holder_script_vertical_tv_use_count)
    TextView mXxHolderScriptVerticalTvUseCount;

    @BindView(R.id.xx_holder_script_vertical_tv_tag)
    TextView mXxHolderScriptVerticalTvTag;

    @BindView(R.id.xx_holder_script_vertical_tv_description)
    TextView mXxHolderScriptVerticalTvDescription;

    @BindView(R.id.xx_holder_script_vertical_script_name)
    TextView mXxHolderScriptVerticalScriptName;

    @BindView(R.id.xx_holder_script_vertical_tv_script_comment)
    TextView mXxHolderScriptVerticalTvScriptComment;

    @BindView(R.id.xx_holder_script_vertical_out_root)
    LinearLayout mOutRoot;

    @BindView(R.id.xx_holder_script_vertical_btn_download)
    ScriptActionButton mXxHolderScriptVerticalBtnDownload;

    @BindView(R.id.xx_holder_script_vertical_root)
    RelativeLayout mXxHolderScriptVerticalRoot;

    public HolderScriptVertical(View itemView)
    {
        super(itemView);
        context = itemView.getContext();
        ButterKnife.bind(this, itemView);
        // Tag and developer each get half of the screen width less 40 dp. The difference is cast
        // to int before halving; for example, 1080 px at density 3 gives (1080 - 120) / 2 = 480
        // px.
        mXxHolderScriptVerticalTvTag.getLayoutParams().width = ((int) (ScreenUtils.getScreenWidth() - 40 * ScreenUtils.getDensity())) / 2;
        mXxHolderScriptVerticalTvDeveloper.getLayoutParams().width = ((int) (ScreenUtils.getScreenWidth() - 40 * ScreenUtils.getDensity())) / 2;
    }

    @Override
    public void bind(Object... data) {
        // Only the first argument is used, and it must be a ScriptItemData; an empty array throws
        // ArrayIndexOutOfBoundsException.
        bind((ScriptItemData) data[0]);
    }

    public void bind(ScriptItemData data) {
        this.data = data;
        boolean showTagBG = false, showRecommendBG = false, showNormalBG = false;
        // Visibility is reset first because a recycled view may still be GONE from a type 0 item.
        itemView.setVisibility(View.VISIBLE);
        // type 0 entries are hidden in this list
        if (data.getWrapper().getType() == 0) {
            itemView.setVisibility(View.GONE);
        } else {
            ScriptInfo.ScriptDetail detail = data.getWrapper().getDetail();
            // Tag type 1 wins over the counts. Otherwise the normal badge needs both the recommend
            // and rating counts to be at most zero; for example, recommend 0 with rating 3 still
            // gives the recommend badge.
            if (detail.getTagType() == 1) {
                showTagBG = true;
            } else if (detail.getRecommendCount() <= 0 && detail.getRatingCount() <= 0) {
                showNormalBG = true;
            } else {
                showRecommendBG = true;
            }
            // An empty author name falls back to the unknow string resource.
            String developer = detail.getAuthor().getName().isEmpty() ? context.getString(R.string.unknow) : detail.getAuthor().getName();
            int count = detail.getUseCount();
            String name = detail.getName();
            String commont = detail.getComment();
            String tag = detail.getTag();
            String version = detail.getVersion();
            String description = detail.getDescription();
            // Levels 1, 2 and 3 each pick one of three badge drawables; any other level hides the
            // view.
            if (detail.getTagLevel() == 1) {
                mXxHolderScriptVerticalIvTag.setVisibility(View.VISIBLE);
                mXxHolderScriptVerticalIvTag.setBackgroundResource(R.drawable.xx_script_tag_high_level);
            } else if (detail.getTagLevel() == 2) {
                mXxHolderScriptVerticalIvTag.setVisibility(View.VISIBLE);
                mXxHolderScriptVerticalIvTag.setBackgroundResource(R.drawable.xx_script_tag_newest);
            } else if (detail.getTagLevel() == 3) {
                mXxHolderScriptVerticalIvTag.setVisibility(View.VISIBLE);
                mXxHolderScriptVerticalIvTag.setBackgroundResource(R.drawable.xx_script_tag_best);
            } else {
                mXxHolderScriptVerticalIvTag.setVisibility(View.GONE);
            }
            // The count passes through NumberUtils.formatNumber with 1 before it fills the use
            // count format string.
            String use_count_str = String.format(context.getResources().getString(R.string.xx_script_use_count), NumberUtils.formatNumber(count, 1));

            String developer_str = String.format(context.getResources().getString(R.string.xx_script_developer), developer);
            String version_str = String.format(context.getResources().getString(R.string.xx_script_version), version);
            // The tag is wrapped in hash signs; for example, rpg becomes #rpg#.
            String tag_str = "#" + tag + "#";
            // One flag is always set in this branch, so the badge is resized to 24 dp or 36 dp on
            // each bind. requestLayout is needed because the width is changed on the LayoutParams
            // object directly.
            if (showTagBG) {
                ((RelativeLayout.LayoutParams) mXxHolderScriptVerticalIconTag.getLayoutParams()).width = ScreenUtils.dpToPx(itemView.getContext(), 24);
                mXxHolderScriptVerticalIconTag.setBackground(ScriptStateIconHelper.createTagBackground(1));
            } else if (showRecommendBG) {
                ((RelativeLayout.LayoutParams) mXxHolderScriptVerticalIconTag.getLayoutParams()).width = ScreenUtils.dpToPx(itemView.getContext(), 24);
                mXxHolderScriptVerticalIconTag.setBackground(ScriptStateIconHelper.createTagBackground(2));
            } else if (showNormalBG) {
                ((RelativeLayout.LayoutParams) mXxHolderScriptVerticalIconTag.getLayoutParams()).width = ScreenUtils.dpToPx(itemView.getContext(), 36);
                mXxHolderScriptVerticalIconTag.setBackground(ScriptStateIconHelper.createTagBackground(6));
            }
            mXxHolderScriptVerticalIconTag.requestLayout();
            mXxHolderScriptVerticalTvDeveloper.setText(developer_str);
            mXxHolderScriptVerticalTvVersion.setText(version_str);
            mXxHolderScriptVerticalTvUseCount.setText(use_count_str);
            mXxHolderScriptVerticalTvTag.setText(tag_str);
            mXxHolderScriptVerticalTvDescription.setText(description);
            mXxHolderScriptVerticalScriptName.setText(name);
            // The comment line is hidden when empty, so it leaves no blank row.
            if (!StringUtils.isEmpty(commont)) {
                mXxHolderScriptVerticalTvScriptComment.setVisibility(View.VISIBLE);
                String script_comment_str = String.format(context.getResources().getString(R.string.xx_script_description), commont);
                mXxHolderScriptVerticalTvScriptComment.setText(script_comment_str);
            } else {
                mXxHolderScriptVerticalTvScriptComment.setVisibility(View.GONE);
            }
            // Padding is set in three steps, each overriding the last. First, top and bottom get
            // 10 dp. Then hasBottomSpace keeps the bottom at 10 dp or zeroes it. Finally, an item
            // that is both top and bottom gets all zero. For example, at density 2 with no bottom
            // space, the result is top 20 px and bottom 0.
            mOutRoot.setPadding(0, (int) (10 * ScreenUtils.getDensity()), 0, (int) (10 * ScreenUtils.getDensity()));
            if (data.hasBottomSpace()) {
                mOutRoot.setPadding(0, mOutRoot.getPaddingTop(), 0, (int) (10 * ScreenUtils.getDensity()));
            } else {
                mOutRoot.setPadding(0, mOutRoot.getPaddingTop(), 0, 0);
            }
            if (data.isTopItem() && data.isBottomItem()) {
                mOutRoot.setPadding(0, 0, 0, (int) (0 * ScreenUtils.getDensity()));
            }
            // The button gets a fresh DownloadInfo for the current detail on every bind.
            mXxHolderScriptVerticalBtnDownload.setData(new DownloadInfo(data.getWrapper().getDetail()));
            // A recycled holder must not keep a listener from the item bound before.
            mXxHolderScriptVerticalBtnDownload.setListener(new ScriptActionButton.Listener() {
                @Override
                public void onPrimaryClick() {
                }

                @Override
                public void onSecondaryClick() {
                }
            });
            // These calls follow the default no-op listener. When both conditions hold, the module
            // type 2 listener is the last one set.
            if (TextUtils.equals(data.getSource(), "Search_Result")) {
                if (data.isBottomItem()) {
                    mXxHolderScriptVerticalBtnDownload.setListener(new ScriptActionButton.Listener() {
                        @Override
                        public void onPrimaryClick() {
                        }

                        @Override
                        public void onSecondaryClick() {
                            // This uses the data parameter captured at bind time, while the module
                            // type 2 listener below reads the holder's field when clicked.
                            EventTracker.getInstance().track("XXDREID_TE_Search_Recommend_Add_Click", "ScriptID", ScriptUtils.getScriptId(data.getWrapper()));
                        }
                    });
                }
            }
            if (data.getModuleType() == 2) {
                mXxHolderScriptVerticalBtnDownload.setListener(new ScriptActionButton.Listener() {
                    @Override
                    public void onPrimaryClick() {
                        // Primary and secondary clicks send the same event, built from the data
                        // bound when the click happens.
                        EventTracker.getInstance().track("XXDREID_TE_Tab_Add_Click", "ScriptName", ScriptUtils.getScriptName(HolderScriptVertical.this.data.getWrapper()), "ScriptID", ScriptUtils.getScriptId(HolderScriptVertical.this.data.getWrapper()), "ModuleIndex", HolderScriptVertical.this.data.getModuleIndex(), "ModuleName", HolderScriptVertical.this.data.getModuleName(), "Index", HolderScriptVertical.this.data.getIndex(), "ModuleId", HolderScriptVertical.this.data.getModuleId());
                    }

                    @Override
                    public void onSecondaryClick() {
                        EventTracker.getInstance().track("XXDREID_TE_Tab_Add_Click", "ScriptName", ScriptUtils.getScriptName(HolderScriptVertical.this.data.getWrapper()), "ScriptID", ScriptUtils.getScriptId(HolderScriptVertical.this.data.getWrapper()), "ModuleIndex", HolderScriptVertical.this.data.getModuleIndex(), "ModuleName", HolderScriptVertical.this.data.getModuleName(), "Index", HolderScriptVertical.this.data.getIndex(), "ModuleId", HolderScriptVertical.this.data.getModuleId());
                    }
                });
            }
        }
    }

    @OnClick({R.id.xx_holder_script_vertical_tv_tag})
    public void onClickTag() {
        String tag = "";
        // bind hides type 0 rows, but for them the tag is still read from the wrapper detail;
        // other types use the script detail.
        if (data.getWrapper().getType() == 0) {
            tag = data.getWrapper().getWrapperDetail().getTag();
        } else {
            tag = data.getWrapper().getDetail().getTag();
        }
        Intent intent = new Intent(context, ScriptTagActivity.class);
        // The tag reaches ScriptTagActivity under the KEY_PLUGIN_SCRIPT_TAG extra, and an empty
        // tag is passed as is.
        intent.putExtra("KEY_PLUGIN_SCRIPT_TAG", tag);
        context.startActivity(intent);
    }

    @OnClick({R.id.xx_holder_script_vertical_root})
    public void onClickRoot() {
        // The detail page opens on every root click. The search and module events are independent
        // checks, so one click may record both.
        ScriptNavigator.openDetail(ScriptUtils.getScriptId(data.getWrapper()));
        if (TextUtils.equals(data.getSource(), "Search_Result")) {
            EventTracker.getInstance().track("XXDREID_TE_Search_Recommend_Detail_Click", "ScriptID", ScriptUtils.getScriptId(data.getWrapper()));
        }
        if (data.getModuleType() == 2) {
            EventTracker.getInstance().track("XXDREID_TE_Tab_Detail_Click", "ScriptName", ScriptUtils.getScriptName(data.getWrapper()), "ScriptID", ScriptUtils.getScriptId(data.getWrapper()), "ModuleIndex", data.getModuleIndex(), "ModuleName", data.getModuleName(), "Index", data.getIndex(), "ModuleId", data.getModuleId());
        }

    }
}
