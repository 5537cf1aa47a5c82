/*
 * Holds a list row with nothing to fill in: binding only records the EmptyItem through the base
 * class.
 */
package com.alnoVo.module.my.view.holder;

import android.view.View;

import com.alnoVo.adapter.BaseViewHolder;
import com.alnoVo.item.BaseItemModel;
import com.alnoVo.mypage.EmptyItem;

public class EmptyViewHolder extends BaseViewHolder {
    public EmptyViewHolder(View itemView) {
        super(itemView);
    }

    public void bindEmpty(EmptyItem emptyItem) {
        super.bind(emptyItem);
    }

    @Override
    public void bind(BaseItemModel baseItemModel) {
        // The cast throws ClassCastException for any model other than EmptyItem.
        bindEmpty((EmptyItem) baseItemModel);
    }
}
