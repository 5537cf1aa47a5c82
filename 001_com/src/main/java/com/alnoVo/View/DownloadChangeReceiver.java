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

import com.alnoVo.DBHelper.UserPluginDao;
import com.alnoVo.R;
import com.alnoVo.Utils.UpZip;
import com.alnoVo.download.DownloadManager;
import com.alnoVo.net.DownloadTask;
import com.protocol.model.GameSoftObject;
import com.zalraRel.XXProto.ZalraRel;

import java.io.IOException;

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
                installPlugin((LauncherDownloadDetailActivity) host, intent.getStringExtra("name"));
            }
        }
    }

    /**
     * When the game detail's assist download (its task is under the detail's pluginMarkName) has
     * finished: the ZIP is unpacked into the assist's folder, the assist kept as installed, the task
     * and its file dropped, and the detail told (onPluginSwitched).
     */
    private void installPlugin(LauncherDownloadDetailActivity detail, String key) {
        DownloadTask task = DownloadManager.getTask(key);
        if (key == null || !key.equals(LauncherDownloadDetailActivity.pluginMarkName) || task == null || task.state != 2) {
            return;
        }
        GameSoftObject.PluginInfo plugin = LauncherDownloadDetailActivity.gameSoft.getPluginInfo();
        try {
            UpZip.unZipFiles(plugin.getUid(), task.file, detail, "/data/data/com.alnoVo/app_plugin/" + plugin.getUid() + "/");
            UserPluginDao plugins = new UserPluginDao(detail);
            plugins.delete(plugin.getUid());
            plugins.add(plugin.getUid(), ZalraRel.SoftwareObject.parseFrom(plugin.toByteString()));
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        DownloadManager.cancelTask(key);
        detail.downloadAssistButton.setText(R.string.installed_assist);
        detail.onPluginSwitched();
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
