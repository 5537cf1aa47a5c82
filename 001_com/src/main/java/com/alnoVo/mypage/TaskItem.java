package com.alnoVo.mypage;

import com.alnoVo.item.BaseItemModel;
import com.alnoVo.proto.TaskProto;

/**
 * One task row of the task lists, shown by TaskViewHolder.
 */
public class TaskItem extends BaseItemModel {

    public TaskProto.TaskInfo task;

    @Override
    public boolean isEnabled() { return true; }

    @Override
    public boolean isSelected() { return false; }

    @Override
    public boolean isExpanded() { return false; }

    /**
     * The only view type TaskAdapter accepts.
     */
    @Override
    public int getViewType() { return 1; }
}
