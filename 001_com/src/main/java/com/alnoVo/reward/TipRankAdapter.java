package com.alnoVo.reward;

import android.view.ViewGroup;

import com.alnoVo.R;
import com.alnoVo.adapter.BaseRecyclerAdapter;
import com.alnoVo.adapter.BaseViewHolder;
import com.alnoVo.module.script.view.holder.TipRecordViewHolder;

/**
 * The paged tip list of a script: TipRankItem rows, type 2 (rank list) or type 1 (short list).
 */
public class TipRankAdapter extends BaseRecyclerAdapter {

    @Override
    protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            return new TipRecordViewHolder(inflate(R.layout.item_tip_record, parent));
        } else if (viewType == 1) {
            return new TipRecordViewHolder(inflate(R.layout.item_tip_record_simple, parent));
        } else {
            throw new IllegalStateException("invalid view type");
        }
    }
}
