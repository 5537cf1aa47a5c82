package com.alnoVo.View;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

/**
 * Receiver of the download_change broadcast for a screen with download buttons: rebinds the screen's lists so
 * their rows show the new download states (and the game detail's download buttons).
 */
public class DownloadChangeReceiver extends BroadcastReceiver {
    private final Activity host;

    public DownloadChangeReceiver(Activity host) {
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.alnoVo.download_change".equals(intent.getAction()) && !host.isFinishing()) {
            refresh(host.getWindow().getDecorView());
            if (host instanceof LauncherDownloadDetailActivity) {
                ((LauncherDownloadDetailActivity) host).refreshDownloadState();
            }
        }
    }

    private void refresh(View view) {
        if (view instanceof AdapterView) {
            Object adapter = ((AdapterView) view).getAdapter();
            if (adapter instanceof HeaderViewListAdapter) {
                ListAdapter wrapped = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
                adapter = wrapped;
            }
            if (adapter instanceof BaseAdapter) {
                ((BaseAdapter) adapter).notifyDataSetChanged();
            }
        } else if (view instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) view).getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                refresh(group.getChildAt(i));
            }
        }
    }
}
