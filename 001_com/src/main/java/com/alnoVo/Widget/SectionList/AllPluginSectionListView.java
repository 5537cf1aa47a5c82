package com.alnoVo.Widget.SectionList;

import android.content.Context;
import android.util.AttributeSet;

import com.alnoVo.Widget.ExListView.ExListView;
import com.alnoVo.Widget.ExListView.XListViewListener;

/**
 * The pull-to-refresh list of the plugin and game lists (an ExListView: its first row is the
 * refresh header).
 */
public class AllPluginSectionListView extends ExListView {

    public AllPluginSectionListView(Context context) {
        super(context);
    }

    public AllPluginSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshTime() {
        updateRefreshTime();
    }

    public interface IXListViewListener extends XListViewListener {
    }
}
