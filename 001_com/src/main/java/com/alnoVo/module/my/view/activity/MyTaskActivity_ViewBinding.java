/*
 * Binds MyTaskActivity's four view fields and routes clicks on the login overlay to
 * onClickLoginLayout. The overlay view is fetched once, cast to FrameLayout for the field, and
 * kept in loginLayoutView so that unbind can detach its click listener. unbind nulls the target
 * first, so a second call throws.
 */
package com.alnoVo.module.my.view.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnoVo.R;
import com.alnoVo.Widget.XxTopbar;
import com.alnoVo.indicator.XxTabIndicator;
import com.alnoVo.pager.GuideViewPager;

public class MyTaskActivity_ViewBinding implements Unbinder {
    private MyTaskActivity target;

    private View loginLayoutView;

    public MyTaskActivity_ViewBinding(final MyTaskActivity target, View source) {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", XxTopbar.class);
        target.mXxTabIndicator = Utils.findRequiredViewAsType(source, R.id.xx_tab_indicator, "field 'mXxTabIndicator'", XxTabIndicator.class);
        View view;
        view = Utils.findRequiredView(source, R.id.layout_login, "field 'mLayoutLogin' and method 'onClickLoginLayout'");
        target.mLayoutLogin = Utils.castView(view, R.id.layout_login, "field 'mLayoutLogin'", FrameLayout.class);
        loginLayoutView = view;
        // ButterKnife's DebouncingOnClickListener drops clicks that come too soon after one that
        // was already handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLoginLayout();
            }
        });
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", GuideViewPager.class);
    }

    @Override
    public void unbind() {
        MyTaskActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mXxTabIndicator = null;
        target.mLayoutLogin = null;
        target.mViewPager = null;

        // Detaching the listener drops the anonymous class's reference to the activity.
        loginLayoutView.setOnClickListener(null);
        loginLayoutView = null;
    }
}
