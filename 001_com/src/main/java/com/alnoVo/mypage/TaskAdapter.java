/*
 * Builds holders for a task list with one row type: type 1 inflates item_task into a
 * TaskViewHolder, and any other type throws IllegalStateException.
 */
package com.alnoVo.mypage;

import android.view.ViewGroup;

import com.alnoVo.R;
import com.alnoVo.adapter.BaseRecyclerAdapter;
import com.alnoVo.adapter.BaseViewHolder;
import com.alnoVo.module.my.view.holder.TaskViewHolder;

public class TaskAdapter extends BaseRecyclerAdapter

{

    @Override
    protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType)

    {

        // Delegates to createTaskHolder, which a subclass can override while keeping the concrete
        // holder type.
        return createTaskHolder(parent, viewType);

    }

    protected TaskViewHolder createTaskHolder(ViewGroup parent, int viewType)

    {

        if (viewType != 1)

        {

            throw new IllegalStateException("invalid view type");

        }

        return new TaskViewHolder(inflate(R.layout.item_task, parent));

    }

}
