/*
 * Fills a script row with icon, badge, name, comment, developer and use count from a
 * ScriptItemWithIconData. Its wrapper holds either a wrapper detail (type 0) or a script detail.
 * bind pulls the fields from whichever detail the type selects into locals, then writes the views
 * in one pass, and the add button is shown only for type 1. Clicks on the button and on the row
 * emit tracking events only for list type 0. A row click opens the detail page when allowed, then
 * notifies the ClickListener if one is set.
 */
package com.alnoVo.module.script.view.holder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnoVo.R;
import com.alnoVo.proto.ScriptInfo;
import com.alnoVo.proto.ScriptWrapper;
import com.alnoVo.common.widget.list.BaseHolder;
import com.alnoVo.download.DownloadInfo;
import com.alnoVo.scriptview.ScriptActionButton;
import com.alnoVo.widget.ScriptIconView;
import com.alnoVo.navigation.ScriptNavigator;
import com.alnoVo.module.common.utils.EventTracker;
import com.alnoVo.module.common.utils.ThemeUtils;
import com.alnoVo.module.script.view.widget.ScriptStateIconHelper;
import com.alnoVo.scriptutils.ScriptUtils;
import com.alnoVo.model.ScriptItemWithIconData;
import com.alnoVo.utils.NumberUtils;
import com.alnoVo.util.ScreenUtils;
import com.alnoVo.util.StringUtils;

public class HolderScriptVerticalWithIcon extends BaseHolder
{
    private Context context;
    private ScriptItemWithIconData data;
    private ClickListener listener;
    public static int layoutId = R.layout.xx_holder_script_vertical_with_icon;

    @BindView(R.id.xx_holder_script_vertical_with_icon_icon)
    ScriptIconView mIcon;

    @BindView(R.id.xx_holder_script_vertical_with_icon_tag)
    TextView mTag;

    @BindView(R.id.xx_holder_script_vertical_with_icon_script_name)
    TextView mScriptName;

    @BindView(R.id.xx_holder_script_vertical_with_icon_script_description)
    TextView mScriptDescription;

    @BindView(R.id.xx_holder_script_vertical_with_icon_script_developer)
    TextView mScriptDeveloper;

    @BindView(R.id.xx_holder_script_vertical_with_icon_btn_download)
    ScriptActionButton mPluginButton;

    @BindView(R.id.xx_holder_script_vertical_with_icon_script_hot)
    TextView mScriptHot;

    public HolderScriptVerticalWithIcon(View itemView)
    {
        super(itemView);
        context = itemView.getContext();
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(Object... data) {
        bind((ScriptItemWithIconData) data[0]);
    }

    public void bind(ScriptItemWithIconData data) {
        this.data = data;
        String icon_url = "";
        String developer_str = "";
        String name_str = "";
        String description_str = "";
        boolean showTagBG = false, showRecommendBG = false, showNormalBG = false;
        int use_count = 0;
        // Type 0 reads the wrapper detail, and any other type reads the script detail. The badge
        // rule differs between them. For type 0, the recommend badge needs only recommendCount >
        // 0. Other types show the normal badge only when both the recommend and rating counts are
        // at most zero. For example, recommend 0 with rating 5 gives the normal badge for type 0
        // and the recommend badge otherwise.
        if (data.getWrapper().getType() == 0) {
            ScriptWrapper.ScriptWrapperDetail d = data.getWrapper().getWrapperDetail();
            icon_url = d.getIcon().getUrl();
            if (d.getTagType() == 1) {
                showTagBG = true;
            } else if (d.getRecommendCount() > 0) {
                showRecommendBG = true;
            } else {
                showNormalBG = true;
            }
            // An empty author name is replaced by the unknow string resource.
            String developer = d.getAuthor().getName().isEmpty() ? context.getString(R.string.unknow) : d.getAuthor().getName();
            developer_str = developer;
            use_count = d.getUseCount();
            name_str = d.getName();
            // The description view is filled from the comment field, not from a description field.
            description_str = d.getComment();
        } else {
            ScriptInfo.ScriptDetail detail = data.getWrapper().getDetail();
            icon_url = detail.getIcon().getUrl();
            if (detail.getTagType() == 1) {
                showTagBG = true;
            } else if (detail.getRecommendCount() <= 0 && detail.getRatingCount() <= 0) {
                showNormalBG = true;
            } else {
                showRecommendBG = true;
            }
            String developer = detail.getAuthor().getName().isEmpty() ? context.getString(R.string.unknow) : detail.getAuthor().getName();
            developer_str = developer;
            use_count = detail.getUseCount();
            name_str = detail.getName();
            description_str = detail.getComment();
        }
        mIcon.setBackgroundResource(ThemeUtils.getThemeBackgroundRes());
        mIcon.setImage(icon_url);
        mScriptName.setText(name_str);
        // Exactly one flag is set above, so the badge always gets a background and a width: 24 dp
        // for tag and recommend, 36 dp for normal. requestLayout follows because editing
        // LayoutParams in place does not by itself trigger a new layout.
        if (showTagBG) {
            ((RelativeLayout.LayoutParams) mTag.getLayoutParams()).width = ScreenUtils.dpToPx(itemView.getContext(), 24);
            mTag.setBackground(ScriptStateIconHelper.createTagBackground(1));
        } else if (showRecommendBG) {
            ((RelativeLayout.LayoutParams) mTag.getLayoutParams()).width = ScreenUtils.dpToPx(itemView.getContext(), 24);
            mTag.setBackground(ScriptStateIconHelper.createTagBackground(2));
        } else if (showNormalBG) {
            ((RelativeLayout.LayoutParams) mTag.getLayoutParams()).width = ScreenUtils.dpToPx(itemView.getContext(), 36);
            mTag.setBackground(ScriptStateIconHelper.createTagBackground(6));
        }
        mTag.requestLayout();
        String use_count_str = String.format(context.getResources().getString(R.string.xx_script_use_count), NumberUtils.formatNumber(use_count, 1));
        String developer_str2 = String.format(context.getResources().getString(R.string.xx_script_developer), developer_str);
        if (!StringUtils.isEmpty(description_str)) {
            mScriptDescription.setVisibility(View.VISIBLE);
            String script_comment_str = String.format(context.getResources().getString(R.string.xx_script_description), description_str);
            mScriptDescription.setText(script_comment_str);
        } else {
            mScriptDescription.setVisibility(View.GONE);
        }
        mScriptHot.setText(use_count_str);
        // developer text takes the row width left beside the use count
        float use_count_width = mScriptHot.getPaint().measureText(use_count_str);
        float max_width = ScreenUtils.getScreenWidth() - 184 * ScreenUtils.getDensity();
        mScriptDeveloper.setMaxWidth((int) (max_width - use_count_width));
        mScriptDeveloper.setText(developer_str2);
        // Only type 1 wrappers have a script to add; other rows hide the button.
        if (this.data.getWrapper().getType() == 1) {
            mPluginButton.setVisibility(View.VISIBLE);
            mPluginButton.setData(new DownloadInfo(this.data.getWrapper().getDetail()));
        } else {
            // INVISIBLE keeps the button's space in the row, and setData is skipped for types
            // other than 1.
            mPluginButton.setVisibility(View.INVISIBLE);
        }
        // The listener is set for every type, even when the button is hidden, and both clicks
        // report the same event.
        mPluginButton.setListener(new ScriptActionButton.Listener() {
            @Override
            public void onPrimaryClick() {
                reportDownloadClick();
            }

            @Override
            public void onSecondaryClick() {
                reportDownloadClick();
            }
        });
    }

    /**
     * This reads the holder's data field at click time, so it reports whichever item is bound
     * then; only list type 0 is tracked.
     */
    private void reportDownloadClick() {
        if (data.getListType() == 0) {
            EventTracker.getInstance().track("XXDREID_Mine_Click_Module_Script_Download", "ModuleIndex", data.getModuleIndex(), "ModuleId", data.getModuleId(), "Index", data.getIndex(), "ModuleName", data.getModuleName(), "ScriptName", ScriptUtils.getScriptName(data.getWrapper()), "ScriptID", ScriptUtils.getScriptId(data.getWrapper()));
        }
    }

    @OnClick({R.id.xx_holder_script_vertical_with_icon_root})
    public void onClickScriptVertical() {
        // canShowDetail gates both the detail page and its event.
        if (data.canShowDetail()) {
            ScriptNavigator.openDetail(ScriptUtils.getScriptId(data.getWrapper()));
            if (data.getListType() == 0) {
                EventTracker.getInstance().track("XXDREID_Mine_Click_Module_Script_Detail", "ModuleIndex", data.getModuleIndex(), "ModuleId", data.getModuleId(), "Index", data.getIndex(), "ModuleName", data.getModuleName(), "ScriptName", ScriptUtils.getScriptName(data.getWrapper()), "ScriptID", ScriptUtils.getScriptId(data.getWrapper()));
            }
        }
        // The listener runs on every root click, after the detail handling, whether or not
        // canShowDetail allowed the detail page. It is skipped while null.
        if (listener != null)
            listener.onClick(data);
    }

    public interface ClickListener {
        void onClick(ScriptItemWithIconData data);
    }

}
