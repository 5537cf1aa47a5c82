package com.alnoVo.adapter;

import android.content.Context;

import com.alnoVo.recycler.RecyclerListView;

/**
 * Rows of the home feed, one game each; refreshData binds them again after a login or script change.
 */
public class GameHomeAdapter extends GameListAdapter {

    public GameHomeAdapter(Context context, RecyclerListView recyclerView) {
        super(context, recyclerView);
    }

    public void refreshData() {
        notifyDataSetChanged();
    }
}
