package com.alnoVo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alnoVo.item.BaseItemModel;

/**
 * Holder of one BaseRecyclerAdapter row; bind keeps the model, subclasses fill their views from it.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    protected Context context;
    protected BaseItemModel item;

    public BaseViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
    }

    public void bind(BaseItemModel item) {
        this.item = item;
    }
}
