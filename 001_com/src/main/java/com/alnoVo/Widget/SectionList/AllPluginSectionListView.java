package com.alnoVo.Widget.SectionList;

import android.content.Context;
import android.util.AttributeSet;

import com.alnoVo.Widget.ExListView.ExListView;
import com.alnoVo.Widget.ExListView.XListViewListener;

/**
 * The pull-to-refresh / load-more list of the plugin and detail screens; its owner keeps the scroll
 * counts on it.
 */
public class AllPluginSectionListView extends ExListView {

    public int totalItemCount;

    public int visibleItemCount;

    public interface IXListViewListener extends XListViewListener {
    }

    public AllPluginSectionListView(Context context) {
        super(context);
    }

    public AllPluginSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AllPluginSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRefreshTime() {
        updateRefreshTime();
    }
}
