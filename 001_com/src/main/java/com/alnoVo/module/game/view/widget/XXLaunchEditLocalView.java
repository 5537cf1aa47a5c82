package com.alnoVo.module.game.view.widget;

import android.view.View;

import com.alnoVo.R;

/**
 * Placeholder row of the quick launch editor's installed game list: loading and empty states.
 */
public class XXLaunchEditLocalView {

    private View view;
    private View emptyView;
    private View loadingView;

    public XXLaunchEditLocalView(View view) {
        this.view = view;
        emptyView = view.findViewById(R.id.xx_launch_edit_local_empty);
        loadingView = view.findViewById(R.id.xx_launch_edit_local_loading);
    }

    public View getView() {
        return view;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public View getLoadingView() {
        return loadingView;
    }
}
