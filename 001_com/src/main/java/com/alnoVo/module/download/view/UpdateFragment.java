/*
 * Lists the pending app updates held in TaskCenter.updateMap and turns taps on each row into
 * download, resume, install or cancel actions. Views are built first, then the shared taskList is
 * filled from updateMap and handed to the TaskAdapter. Later TaskCenter and InstallReceiver events
 * clear and refill that same list in place. After each change the fragment recounts unfinished
 * updates for the optional UpdateCallback and switches StateLayout between its no-data and content
 * states. The callback only hears the first count if setCallback or setTabListener runs before
 * onViewCreated.
 */
package com.alnoVo.module.download.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alnoVo.Model.DownloadEntry;
import com.alnoVo.R;
import com.alnoVo.Receiver.InstallReceiver;
import com.alnoVo.Widget.DownloadItemView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import com.alnoVo.proto.DownloadProto;
import com.alnoVo.fragment.BaseFragment;
import com.alnoVo.download.TaskListener;
import com.alnoVo.download.UpdateListener;
import com.alnoVo.download.DownloadManager;
import com.alnoVo.manager.DownloadCountStore;
import com.alnoVo.download.DownloadHistory;
import com.alnoVo.database.DownloadDatabase;
import com.alnoVo.listener.DownloadTabListener;
import com.alnoVo.net.DownloadTask;
import com.alnoVo.updates.TaskCenter;
import com.alnoVo.adapter.TaskAdapter;
import com.alnoVo.callback.UpdateCallback;
import com.alnoVo.module.common.view.StateLayout;
import com.alnoVo.Utils.ToastUtil;
import com.alnoVo.DanMuKu.Tool.NetworkUtil;
import com.alnoVo.prefs.PrefsUtils;
import com.alnoVo.DialogView.DialogUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * fragment更新
 */
public class UpdateFragment extends BaseFragment implements TaskListener, UpdateListener {
    private StateLayout stateLayout;
    private RecyclerView taskListView;

    private View rootView;
    private Context context;

    /**
     * Records each started download's soft data under its tag. addNewTask looks a tag up here to
     * refuse a second task for the same app.
     */
    private DownloadDatabase taskQueue;

    private TaskAdapter adapter;

    /**
     * Holds the values of TaskCenter.updateMap. The adapter is given this list, and event handlers
     * clear and refill it in place instead of replacing it.
     */
    private ArrayList taskList;

    /**
     * May stay null, so every notification below checks it before calling.
     */
    private UpdateCallback callback;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        return LayoutInflater.from(getContext()).inflate(R.layout.xx_fragment_update, container, false);
    }


    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        this.rootView = rootView;
        context = getContext();

        // Both registrations are undone in onDestroy, so events can keep arriving until then.
        InstallReceiver.register(this);
        TaskCenter.addListener(this);

        initViews();
        // Must follow initViews, because initData sets the adapter on the RecyclerView that
        // initViews looks up.
        initData();
    }

    private void initViews() {
        stateLayout = (StateLayout) rootView.findViewById(R.id.xx_update_state_layout);
        if (stateLayout != null) {
            stateLayout.setNoDataWording(R.string.xx_update_no_data_tips);
        }

        taskListView = (RecyclerView) rootView.findViewById(R.id.xx_update_list);
        // Orientation 1 is LinearLayoutManager.VERTICAL, and the layout is not reversed.
        taskListView.setLayoutManager(new LinearLayoutManager(context, 1, false));
    }

    private void initData() {

        taskQueue = new DownloadDatabase(context);

        taskList = new ArrayList();
        // If updateMap is null the list stays empty and updateEmptyState shows the no-data view.
        if (TaskCenter.updateMap != null) {
            Collection<DownloadEntry> temp = TaskCenter.updateMap.values();
            taskList.addAll(temp);
        }

        adapter = new TaskAdapter(context, taskList);
        adapter.setListener(new TaskActionListener());

        taskListView.setAdapter(adapter);

        updateUnfinishedCount();
        updateEmptyState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        InstallReceiver.unregister(this);
        TaskCenter.removeListener(this);
    }


    /**
     * 判断所有任务是否有等待下载的，并加入下载任务
     */
    public void startPendingTasks() {
        // Tasks already in TaskStore are restarted only when paused (state 3). Unknown ones are
        // recorded, queued, stored and started in that order, so TaskStore.start always finds the
        // task it was just given.
        for (Map.Entry<String, DownloadEntry> entry : TaskCenter.updateMap.entrySet()) {
            // The tag built from the soft info is the key used by DownloadManager, taskQueue and
            // the finished-task lookup alike.
            String id = DownloadTask.createTag(entry.getValue().softData.getSoftInfo());
            if (DownloadManager.getTasks().containsKey(id)) {
                DownloadTask task = DownloadManager.getTasks().get(id);
                if (task.state == 3) {
                    DownloadManager.startTask(id);
                }
            } else {
                // Stores the listed download count plus one for this app id, for example 41
                // becomes 42.
                DownloadCountStore.getInstance(context).setDownloadCount(entry.getValue().softData.getSoftInfo().getAppInfo().getAppId(), entry.getValue().softData.getSoftInfo().getDownloadCount() + 1);
                taskQueue.add(id, entry.getValue().softData);
                DownloadManager.addTask(id, new DownloadTask(context, entry.getValue().softData.getSoftInfo()));
                DownloadManager.startTask(id);
            }
        }

        refreshList();
        if (callback != null) {
            callback.onTaskChanged();
        }
    }

    /**
     * 更新未完成数目，利用 entry 转成 task.id 查找已完成的记录
     */
    private void updateUnfinishedCount() {
        // Counts entries that have no finished task under their tag. With three updates, one of
        // them finished, the callback receives 2.
        int unfinishedCount = 0;
        for (Map.Entry<String, DownloadEntry> entry : TaskCenter.updateMap.entrySet()) {
            if (DownloadManager.getFinishedTask(DownloadTask.createTag(entry.getValue().softData.getSoftInfo())) == null) {
                unfinishedCount += 1;
            }
        }
        if (callback != null) {
            callback.onUnfinishedCountChanged(unfinishedCount);
        }
    }


    private void updateEmptyState() {
        // A null list falls through to the else branch, which shows content and stores true.
        if (taskList != null && taskList.size() <= 0) {
            if (stateLayout != null) {
                stateLayout.showNoData();
            }
            // Saves in preferences whether any update entries are listed.
            PrefsUtils.putBoolean("update_manager_need_update", false);
        } else {
            if (stateLayout != null) {
                stateLayout.showContent();
            }
            PrefsUtils.putBoolean("update_manager_need_update", true);
        }
    }

    public void setCallback(UpdateCallback callback) {
        this.callback = callback;
    }

    /** The download manager screen hears the update count and when the download list changed. */
    public void setTabListener(final DownloadTabListener listener) {
        setCallback(new UpdateCallback() {
            @Override
            public void onTaskChanged() {
                listener.notifyDownloadList();
            }

            @Override
            public void onUnfinishedCountChanged(int count) {
                listener.onUpdateCountChanged(count);
            }
        });
    }

    /**
     * Cancels by tag. A null task still triggers a recount, but neither the list nor the
     * callback's onTaskChanged is refreshed here.
     */
    private void removeTask(DownloadTask task) {
        if (task != null) {
            DownloadManager.cancelTask(task.getTag());
        }
        updateUnfinishedCount();
    }

    /**
     * 文件已存在则安装，否则重新排队下载
     */
    private void installOrDownload(DownloadTask task) {
        if (task != null) {
            // An existing file is installed at once. Otherwise the task gets error code 103 (file
            // gone), is reset, added to history and started again behind the same network check as
            // a manual resume.
            if (task.file.exists()) {
                task.install();
            } else {
                task.errorCode = 103;
                task.reset();
                DownloadHistory.getInstance().add(task);
                resumeTaskWithNetworkCheck(task);
            }
        }
        updateUnfinishedCount();
        if (callback != null) {
            callback.onTaskChanged();
        }
    }

    /**
     * 检查网络后继续下载已有任务
     */
    private void resumeTaskWithNetworkCheck(final DownloadTask task) {
        // With no network the user only sees a toast. On a non-Wi-Fi connection, while the
        // preference is still true, a dialog asks first; its continue button starts the task and
        // stores false, so later resumes skip the dialog. Cancel has no listener and does nothing.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.show(context, getResources().getString(R.string.net_error));
        } else if (!NetworkUtil.isWifiConnected(context) && PrefsUtils.getBoolean("SHOW_NET_CHANGE_DIALOG", true)) {
            DialogUtil.showDialog(context, getResources().getString(R.string.tips), getResources().getString(R.string.dialog_wifitogprs_content), getResources().getString(R.string.dialog_wifitogprs_continue), getResources().getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DownloadManager.startTask(task.getTag());
                    updateUnfinishedCount();
                    PrefsUtils.putBoolean("SHOW_NET_CHANGE_DIALOG", false);
                }
            }, null, false, true);
        } else {
            DownloadManager.startTask(task.getTag());
            updateUnfinishedCount();
        }
    }


    /**
     * Uses the same network and dialog rules as resumeTaskWithNetworkCheck, but the confirmed
     * action creates a new task through addNewTask.
     */
    private void startNewTaskWithNetworkCheck(final DownloadProto.SoftData softData) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.show(context, getResources().getString(R.string.net_error));
        } else if (!NetworkUtil.isWifiConnected(context) && PrefsUtils.getBoolean("SHOW_NET_CHANGE_DIALOG", true)) {
            DialogUtil.showDialog(context, getResources().getString(R.string.tips), getResources().getString(R.string.dialog_wifitogprs_content), getResources().getString(R.string.dialog_wifitogprs_continue), getResources().getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addNewTask(softData);
                    PrefsUtils.putBoolean("SHOW_NET_CHANGE_DIALOG", false);
                }
            }, null, false, true);
        } else {
            addNewTask(softData);
        }
    }

    /**
     * 添加一个任务真正的方法
     */
    private void addNewTask(DownloadProto.SoftData softData) {

        // A missing download info or an empty URL shows the address error toast, and a tag already
        // in taskQueue shows task_exist. Only when all three checks pass does it bump the count,
        // store, register and start the task, in the same order startPendingTasks uses.
        if (softData.getSoftInfo().getAppInfo().getDownloadInfo() == null) {
            Toast.makeText(context, R.string.address_erroe, Toast.LENGTH_SHORT).show();
        } else {
            String id = DownloadTask.createTag(softData.getSoftInfo());

            if (TextUtils.isEmpty(softData.getSoftInfo().getAppInfo().getDownloadInfo().getUrl())) {
                Toast.makeText(context, getResources().getString(R.string.address_erroe), Toast.LENGTH_LONG).show();
            } else if (taskQueue.find(id) != null) {
                Toast.makeText(context, getResources().getString(R.string.task_exist), Toast.LENGTH_LONG).show();
            } else {
                DownloadCountStore.getInstance(context).setDownloadCount(softData.getSoftInfo().getAppInfo().getAppId(), softData.getSoftInfo().getDownloadCount() + 1);

                taskQueue.add(id, softData);
                DownloadManager.addTask(id, new DownloadTask(context, softData.getSoftInfo()));
                DownloadManager.startTask(id);

                updateUnfinishedCount();
                if (callback != null) {
                    callback.onTaskChanged();
                }
            }
        }
    }

    /**
     * Redraws every row from 0 to the list size without rebuilding the list, so it shows whatever
     * entries taskList already holds.
     */
    public void refreshList() {
        updateUnfinishedCount();
        if (adapter != null) {
            adapter.refreshRange(0, taskList.size());
        }
        updateEmptyState();
    }


    @Override
    public void onTaskEvent(TaskListener.EventType type, String taskId) {
        // Rebuilds the list on any event type and task id. It does not recount unfinished tasks.
        Collection<DownloadEntry> temp = TaskCenter.updateMap.values();
        taskList.clear();
        taskList.addAll(temp);

        if (adapter != null) {
            adapter.setData(taskList);
        }

        updateEmptyState();
    }

    @Override
    public void onUpdate(UpdateListener.UpdateType type) {
        // Only game-type updates refill the list. Every update type still recounts, resets the
        // adapter data and updates the empty state.
        if (type == UpdateListener.UpdateType.UT_GAME && TaskCenter.updateMap != null) {
            Collection<DownloadEntry> temp = TaskCenter.updateMap.values();
            taskList.clear();
            taskList.addAll(temp);
        }

        updateUnfinishedCount();
        if (adapter != null) {
            adapter.setData(taskList);
        }

        updateEmptyState();
    }

    /**
     * 任务列表的Listener
     */
    class TaskActionListener implements DownloadItemView.OnActionListener {

        @Override
        public void onListEmpty() {

        }

        @Override
        public void onListChanged() {
        }

        @Override
        public void onDelete(DownloadTask task) {
            removeTask(task);
        }

        @Override
        public void onResumeTask(DownloadTask task) {
            resumeTaskWithNetworkCheck(task);
        }

        @Override
        public void onStartNew(DownloadProto.SoftData softData) {
            startNewTaskWithNetworkCheck(softData);
        }

        @Override
        public void onInstall(DownloadTask task) {
            installOrDownload(task);
        }

        @Override
        public void onOpenSoft(DownloadProto.SoftData softData) {

        }

        @Override
        public void onIgnoreSoft(DownloadProto.SoftData softData) {

        }
    }
}
