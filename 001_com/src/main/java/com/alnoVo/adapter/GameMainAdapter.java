package com.alnoVo.adapter;

import android.content.Context;

import com.alnoVo.recycler.RecyclerListView;

/**
 * Rows of the games tab, one game each.
 */
public class GameMainAdapter extends GameListAdapter {

    public GameMainAdapter(Context context, RecyclerListView recyclerView) {
        super(context, recyclerView);
    }
}
