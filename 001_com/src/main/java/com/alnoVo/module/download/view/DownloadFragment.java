package com.alnoVo.module.download.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnoVo.DBHelper.DownloadTaskDao;
import com.alnoVo.DialogView.DialogHelper;
import com.alnoVo.Model.DownloadEntry;
import com.alnoVo.Model.DownloadTask;
import com.alnoVo.R;
import com.alnoVo.Utils.SoftOpener;
import com.alnoVo.Widget.DownloadItemView;
import com.alnoVo.adapter.TaskAdapter;
import com.alnoVo.database.DownloadDatabase;
import com.alnoVo.download.DownloadManager;
import com.alnoVo.download.TaskListener;
import com.alnoVo.fragment.BaseFragment;
import com.alnoVo.listener.DownloadTabListener;
import com.alnoVo.module.common.view.StateLayout;
import com.alnoVo.proto.DownloadProto.SoftData;
import com.zalraRel.XXProto.ZalraRel;

import java.util.ArrayList;
import java.util.List;

/**
 * The download manager's downloads tab: every download task, with its progress and its button
 * (pause, resume, install, open) and delete (after a confirmation the task's file and row go).
 */
public class DownloadFragment extends BaseFragment implements TaskListener {

    private StateLayout stateLayout;

    private TaskAdapter adapter;

    private DownloadTabListener tabListener;

    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.xx_fragment_download, container, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        context = getContext();
        stateLayout = (StateLayout) rootView.findViewById(R.id.xx_download_state_layout);
        stateLayout.setNoDataWording(R.string.xx_download_no_data_tips);
        RecyclerView list = (RecyclerView) rootView.findViewById(R.id.xx_download_list);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new TaskAdapter(context, entries());
        adapter.setListener(new ActionListener());
        list.setAdapter(adapter);
        DownloadManager.addListener(this);
        refreshList();
    }

    @Override
    public void onDestroyView() {
        DownloadManager.removeListener(this);
        super.onDestroyView();
    }

    public void setTabListener(DownloadTabListener listener) {
        this.tabListener = listener;
    }

    /** Lists the tasks anew. */
    public void refreshList() {
        if (adapter == null) {
            return;
        }
        List<DownloadEntry> entries = entries();
        adapter.setData(entries);
        if (entries.isEmpty()) {
            stateLayout.showNoData();
        } else {
            stateLayout.showContent();
        }
    }

    /**
     * The soft of every task: as the download buttons keep it, or as the game detail keeps its
     * game (a SoftwareObject).
     */
    private List<DownloadEntry> entries() {
        List<DownloadEntry> entries = new ArrayList<DownloadEntry>();
        DownloadDatabase softs = new DownloadDatabase(context);
        DownloadTaskDao games = new DownloadTaskDao(context);
        for (String key : DownloadManager.getTasks().keySet()) {
            SoftData soft = softs.find(key);
            if (soft == null) {
                DownloadTask row = games.find(key);
                if (row == null) {
                    continue;
                }
                ZalraRel.SoftwareObject game = row.getMessage();
                String url = game.getSbInfo().getPackageFile().getUrl();
                soft = SoftData.newBuilder().setPackageName(game.getSbInfo().getPackageName()).setName(game.getSbInfo().getName())
                        .setSoftInfo(SoftData.SoftInfo.newBuilder().setAppInfo(SoftData.SoftInfo.AppInfo.newBuilder()
                                .setName(game.getSbInfo().getName()).setFileInfo(SoftData.SoftInfo.AppInfo.FileInfo.newBuilder().setUrl(url))))
                        .build();
            }
            entries.add(new DownloadEntry(soft));
        }
        return entries;
    }

    @Override
    public void onTaskEvent(EventType type, String taskId) {
        if (type != EventType.ET_PROGRESS) {
            refreshList();
        }
    }

    private class ActionListener implements DownloadItemView.OnActionListener {

        @Override
        public void onListEmpty() {
            refreshList();
        }

        @Override
        public void onListChanged() {
            if (tabListener != null) {
                tabListener.notifyUpdateList();
            }
        }

        @Override
        public void onDelete(final com.alnoVo.net.DownloadTask task) {
            DialogHelper.showDialog(context, getString(R.string.xx_download_delete_confirm), getString(R.string.delete),
                    getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DownloadManager.cancelTask(task.getTag());
                            new DownloadTaskDao(context).delete(task.getTag());
                        }
                    }, null);
        }

        @Override
        public void onResumeTask(com.alnoVo.net.DownloadTask task) {
            DownloadManager.startTask(task.getTag());
        }

        @Override
        public void onStartNew(SoftData softData) {
            DownloadManager.startTask(com.alnoVo.net.DownloadTask.createTag(softData.getSoftInfo()));
        }

        @Override
        public void onInstall(com.alnoVo.net.DownloadTask task) {
            task.start();
        }

        @Override
        public void onOpenSoft(SoftData softData) {
            SoftOpener.open(context, softData, true);
        }

        @Override
        public void onIgnoreSoft(SoftData softData) {
        }
    }
}
