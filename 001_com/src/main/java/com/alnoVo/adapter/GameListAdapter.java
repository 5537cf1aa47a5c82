package com.alnoVo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alnoVo.module.game.view.holder.GameItemViewHolder;
import com.alnoVo.recycler.RecyclerListView;
import com.proto.market.XXCrackDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the main tabs' game list adapters: one GameItemViewHolder row per XXCrackDetail, the
 * whole list replaced by setData or extended by appendData.
 */
public class GameListAdapter extends RecyclerView.Adapter<GameItemViewHolder> {
    protected Context context;
    private final List<XXCrackDetail> games = new ArrayList<>();

    public GameListAdapter(Context context, RecyclerListView recyclerView) {
        this.context = context;
    }

    public void setData(ArrayList data) {
        games.clear();
        games.addAll(data);
        notifyDataSetChanged();
    }

    public void appendData(ArrayList data) {
        int start = games.size();
        games.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    @Override
    public GameItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GameItemViewHolder(LayoutInflater.from(context).inflate(GameItemViewHolder.layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(GameItemViewHolder holder, int position) {
        holder.bind(games.get(position));
    }

    @Override
    public int getItemCount() {
        return games.size();
    }
}
