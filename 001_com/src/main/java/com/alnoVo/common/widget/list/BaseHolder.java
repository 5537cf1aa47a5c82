package com.alnoVo.common.widget.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row holder of the script lists; bind gets the row's data, the first argument being the row model.
 */
public abstract class BaseHolder extends RecyclerView.ViewHolder {

    public BaseHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(Object... data);
}
