package com.alnoVo.module.game.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnoVo.Model.InstalledGame;
import com.alnoVo.R;
import com.alnoVo.module.game.view.widget.XXLaunchEditLocalView;
import com.alnoVo.module.game.view.widget.XXLaunchEditSortView;

import java.util.ArrayList;
import java.util.List;

/**
 * Quick launch editor list: the launch list header, the loading/empty placeholder when set, then
 * one row per installed game with an add button.
 */
public class LocalGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_SORT = 0;
    private static final int TYPE_LOCAL = 1;
    private static final int TYPE_GAME = 2;

    private ArrayList<InstalledGame> games = new ArrayList<>();
    private XXLaunchEditSortView sortView;
    private XXLaunchEditLocalView localView;
    private GameItemListener gameItemListener;

    public void setSortView(XXLaunchEditSortView sortView) {
        this.sortView = sortView;
        notifyDataSetChanged();
    }

    public void setLocalView(XXLaunchEditLocalView localView) {
        this.localView = localView;
        notifyDataSetChanged();
    }

    public XXLaunchEditLocalView getLocalView() {
        return localView;
    }

    public void setGameItemListener(GameItemListener gameItemListener) {
        this.gameItemListener = gameItemListener;
    }

    public ArrayList<InstalledGame> getGames() {
        return games;
    }

    public void setGames(List<InstalledGame> games) {
        this.games = new ArrayList<>(games);
        notifyDataSetChanged();
    }

    public void appendGames(List<InstalledGame> games) {
        this.games.addAll(games);
        notifyDataSetChanged();
    }

    public void addGame(InstalledGame game) {
        games.add(game);
        notifyDataSetChanged();
    }

    public void removeGame(InstalledGame game) {
        games.remove(game);
        notifyDataSetChanged();
    }

    public void removeGameByPackageName(String packageName) {
        for (InstalledGame game : new ArrayList<>(games)) {
            if (game.getPackageName().equals(packageName)) {
                games.remove(game);
            }
        }
        notifyDataSetChanged();
    }

    private int headerCount() {
        return (sortView != null ? 1 : 0) + (localView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (sortView != null && position == 0) {
            return TYPE_SORT;
        }
        if (localView != null && position == headerCount() - 1) {
            return TYPE_LOCAL;
        }
        return TYPE_GAME;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SORT || viewType == TYPE_LOCAL) {
            View view = viewType == TYPE_SORT ? sortView.getView() : localView.getView();
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return new GameHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.xx_item_launch_edit_local_game, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof GameHolder)) {
            return;
        }
        final int index = position - headerCount();
        final InstalledGame game = games.get(index);
        GameHolder gameHolder = (GameHolder) holder;
        gameHolder.icon.setImageDrawable(game.getIcon());
        gameHolder.name.setText(game.getGameName());
        gameHolder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gameItemListener != null) {
                    gameItemListener.onItemAdd(game, index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return headerCount() + games.size();
    }

    static class GameHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        View add;

        GameHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.xx_item_launch_edit_local_icon);
            name = (TextView) itemView.findViewById(R.id.xx_item_launch_edit_local_name);
            add = itemView.findViewById(R.id.xx_item_launch_edit_local_add);
        }
    }
}
