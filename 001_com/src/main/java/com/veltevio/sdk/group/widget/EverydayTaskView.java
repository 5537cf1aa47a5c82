/*
 * List view showing the user's daily tasks, each row with an icon, title, description and progress
 * rings toward a target. BaseListView drives the lifecycle: initView sets up a single non-paged
 * list and its adapter, and loadData fetches the tasks through TaskRequest and appends them to
 * dataList. Each row shows either a finished state with full rings or a "done / target" label with
 * a partial ring.
 */
package com.veltevio.sdk.group.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.veltevio.sdk.data.group.task.EverydayTask;
import com.veltevio.sdk.group.request.TaskRequest;
import com.veltevio.sdk.group.util.DensityUtil;
import com.veltevio.sdk.group.ui.adapter.BaseListAdapter;
import com.veltevio.sdk.group.ui.adapter.ViewHolder;
import com.alnoVo.R;

import java.util.ArrayList;

/**
 * 每日任务
 */
public class EverydayTaskView extends BaseListView {

    public EverydayTaskView(Context context) {
        super(context);
    }

    public EverydayTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {

    }

    @Override
    protected void loadData() {
        // The layout editor skips the network request.
        if (!isInEditMode())
            TaskRequest.requestEverydayTasks(getContext(), new TaskRequest.Callback<EverydayTask>() {
                @Override
                public void onResult(ArrayList<EverydayTask> data) {
                    // A null result adds nothing but still falls through to stop the refresh and
                    // load-more indicators, so they never stay spinning.
                    if (data != null) {
                        dataList.addAll(data);
                    }
                    listView.stopRefresh();
                    listView.stopLoadMore();
                }
            });
    }

    @Override
    protected void initView() {
        // Text shown when the list is empty.
        setNoDataView("\u6682\u65e0\u6bcf\u65e5\u4efb\u52a1");
        // With the maximum page size and pulling disabled, every task arrives in one request and
        // there is no next page.
        pageSize = Integer.MAX_VALUE;
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setDivider(null);
        listView.setShowAll(true);
        if (!isInEditMode()) {
            // Both loading views get a fixed 400 dp height. This is skipped in the layout editor.
            setLoadingHeight(R.id.view_loading_guopan, DensityUtil.dip2px(400));
            setLoadingHeight(R.id.view_loading_simple, DensityUtil.dip2px(400));
        }
        adapter = new BaseListAdapter(getContext(), R.layout.item_day_task) {
            @Override
            protected void convert(ViewHolder viewHolder, Object o) {
                bindTask(viewHolder, (EverydayTask) o);
            }

            protected void bindTask(ViewHolder h, EverydayTask task) {

                // Icons are chosen by row index, so the order of the returned tasks decides each
                // icon. Only index 4 hides the divider. Rows past index 4 keep whatever icon and
                // divider state the recycled view last held.
                if (h.getPosition() == 0) {
                    h.setImageDrawable(R.id.gp_group_task_icon, context.getResources().getDrawable(R.drawable.gp_group_icon_white_send_l));
                    h.setVisible(R.id.gp_group_divider, true);
                } else if (h.getPosition() == 1) {
                    h.setImageDrawable(R.id.gp_group_task_icon, context.getResources().getDrawable(R.drawable.gp_group_icon_white_comment_l));
                    h.setVisible(R.id.gp_group_divider, true);
                } else if (h.getPosition() == 2) {
                    h.setImageDrawable(R.id.gp_group_task_icon, context.getResources().getDrawable(R.drawable.gp_group_icon_white_share_l));
                    h.setVisible(R.id.gp_group_divider, true);
                } else if (h.getPosition() == 3) {
                    h.setImageDrawable(R.id.gp_group_task_icon, context.getResources().getDrawable(R.drawable.gp_group_icon_white_member_l));
                    h.setVisible(R.id.gp_group_divider, true);
                }else if (h.getPosition() == 4) {
                    h.setImageDrawable(R.id.gp_group_task_icon, context.getResources().getDrawable(R.drawable.gp_group_icon_heart_l));
                    h.setVisible(R.id.gp_group_divider, false);
                }

                h.setText(R.id.tv_task_title, task.getTitle());
                h.setText(R.id.tv_task_desc, task.getDescription());
                // A target of 0 always takes this branch when the finished count is not negative,
                // so the division below runs only when the target exceeds the finished count.
                if (task.getFinishedCount() >= task.getTargetCount()) {
                    h.setVisible(R.id.ll_task_finish, true);
                    h.setVisible(R.id.progress_task, true);

                    ((PercentageRing) h.getView(R.id.progress_bottom)).setTargetPercent(100);
                    ((PercentageRing) h.getView(R.id.progress_task)).setTargetPercent(100);
                    h.setVisible(R.id.tv_task_progress, false);
                } else {
                    h.setVisible(R.id.ll_task_finish, false);

                    h.setVisible(R.id.tv_task_progress, true);

                    // A zero count is shown as plain text such as "0 / 5". Any other count is
                    // drawn in the green ring color with the " / target" part left uncolored.
                    if(task.getFinishedCount() == 0)
                        h.setText(R.id.tv_task_progress, String.format("%d / %d",task.getFinishedCount(), task.getTargetCount()));
                    else{
                        SpannableStringBuilder msg = new SpannableStringBuilder();
                        SpannableString countText = new SpannableString(String.valueOf(task.getFinishedCount()));
                        countText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gp_group_bg_green_ring)), 0, countText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        msg.append(countText).append(" / ").append(String.valueOf(task.getTargetCount()));
                        h.setText(R.id.tv_task_progress,msg);
                    }

                    ((PercentageRing) h.getView(R.id.progress_bottom)).setTargetPercent(100);

                    // Integer percentage that truncates: 2 of 3 gives 66, 3 of 5 gives 60.
                    int per = task.getFinishedCount() * 100 / task.getTargetCount();
                    ((PercentageRing) h.getView(R.id.progress_task)).setTargetPercent(per);
                }
            }
        };
        setOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    private void setLoadingHeight(int id, int height) {
        View v = findViewById(id);
        // The height is changed in place, so requestLayout is needed for it to take effect.
        v.getLayoutParams().height = height;
        v.requestLayout();
    }
}
