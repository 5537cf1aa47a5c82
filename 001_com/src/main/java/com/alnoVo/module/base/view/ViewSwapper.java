/*
 * Switches a container between a content view and the status view inherited from EmptyView, so
 * that after each call only one of them is in the container. attachView must run first, because it
 * initializes the status view and gives it the content view's layout params.
 */
package com.alnoVo.module.base.view;

import android.view.View;
import android.view.ViewGroup;

public class ViewSwapper extends EmptyView {

    private ViewGroup container;
    private View contentView;

    public ViewSwapper attachView(ViewGroup container, View contentView) {
        initView(container.getContext());
        this.container = container;
        this.contentView = contentView;
        getView().setLayoutParams(this.contentView.getLayoutParams());
        return this;
    }

    public ViewSwapper attachView(ViewGroup container, int contentViewResId) {
        return attachView(container, container.findViewById(contentViewResId));
    }

    public void showContent() {
        reset();
        if (contentView.getParent() == null) {
            container.addView(contentView);
        }
        if (getView().getParent() != null) {
            container.removeView(getView());
        }
    }

    /**
     * Any state change removes the content view and shows the status view; only showContent
     * reverses that.
     */
    @Override
    public void setState(int state) {
        super.setState(state);
        if (contentView.getParent() != null) {
            container.removeView(contentView);
        }
        if (getView().getParent() == null) {
            container.addView(getView());
        }
    }
}
