/*
 * Creates holders for the level table from three view types: 3 is a body cell shown by a
 * TextViewHolder, 4 a header cell shown by a TitleViewHolder, and 5 an experience record row; the
 * list data must report only these values.
 */
package com.alnoVo.mypage;

import android.view.ViewGroup;

import com.alnoVo.R;
import com.alnoVo.adapter.BaseRecyclerAdapter;
import com.alnoVo.adapter.BaseViewHolder;
import com.alnoVo.module.my.view.holder.ExpRecordViewHolder;
import com.alnoVo.module.my.view.holder.TextViewHolder;
import com.alnoVo.module.my.view.holder.TitleViewHolder;

/**
 * 等级升级对应数值的表格
 */
public class LevelExpAdapter extends BaseRecyclerAdapter {

    @Override
    protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 3) {
            return new TextViewHolder(inflate(R.layout.item_level_table_cell, parent));
        } else if (viewType == 4) {
            return new TitleViewHolder(inflate(R.layout.item_level_table_header_cell, parent));
        } else if (viewType == 5) {
            return new ExpRecordViewHolder(inflate(R.layout.item_exp_record, parent));
        } else {
            // Any other type fails at once with IllegalStateException instead of returning a null
            // holder.
            throw new IllegalStateException("invalid view type");
        }
    }
}
