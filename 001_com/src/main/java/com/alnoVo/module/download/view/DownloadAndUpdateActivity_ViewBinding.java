/*
 * Connects the activity's four annotated view fields to views found by id in the given source
 * view, and clears them again on unbind. findRequiredViewAsType throws if a view is absent or has
 * the wrong type, so the layout must contain all four ids with matching classes. unbind may run
 * only once, because it drops the stored target.
 */
package com.alnoVo.module.download.view;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnoVo.R;
import com.alnoVo.Widget.XxTopbar;
import com.alnoVo.tab.ContentViewPager;
import com.alnoVo.tab.TabIndicator;

public class DownloadAndUpdateActivity_ViewBinding implements Unbinder {

    private DownloadAndUpdateActivity target;

    public DownloadAndUpdateActivity_ViewBinding(DownloadAndUpdateActivity target, View source) {
        this.target = target;
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.xx_download_and_update_top_bar, "field 'mTopBar'", XxTopbar.class);
        target.mTabIndicator = Utils.findRequiredViewAsType(source, R.id.xx_download_and_update_tab, "field 'mTabIndicator'", TabIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.xx_download_and_update_view_pager, "field 'mViewPager'", ContentViewPager.class);
        target.mBannerADContainer = Utils.findRequiredViewAsType(source, R.id.xx_download_and_update_banner_id_container, "field 'mBannerADContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        DownloadAndUpdateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields makes any repeated unbind call fail with
        // IllegalStateException.
        this.target = null;

        target.mTopBar = null;
        target.mTabIndicator = null;
        target.mViewPager = null;
        target.mBannerADContainer = null;
    }
}
