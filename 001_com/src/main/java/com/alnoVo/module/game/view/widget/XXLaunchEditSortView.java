package com.alnoVo.module.game.view.widget;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnoVo.Model.GameLaunchItem;
import com.alnoVo.R;
import com.alnoVo.data.GameLaunchHelper;
import com.alnoVo.module.game.view.adapter.SortItemListener;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Header of the quick launch editor: the launch list in a grid, reordered by dragging, each item
 * with a delete button.
 */
public class XXLaunchEditSortView {

    private View view;
    private TextView countView;
    private SortAdapter sortAdapter;

    public XXLaunchEditSortView(View view) {
        this.view = view;
        countView = (TextView) view.findViewById(R.id.xx_launch_edit_sort_count);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.xx_launch_edit_sort_recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 4));
        sortAdapter = new SortAdapter(new GameLaunchHelper(view.getContext()).getLaunchItems());
        recyclerView.setAdapter(sortAdapter);
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                sortAdapter.moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        }).attachToRecyclerView(recyclerView);
        refresh();
    }

    public View getView() {
        return view;
    }

    public SortAdapter getSortAdapter() {
        return sortAdapter;
    }

    public void refresh() {
        countView.setText(view.getResources().getString(R.string.xx_quick_launch_count, sortAdapter.getLaunchItemCount(), 8));
        sortAdapter.notifyDataSetChanged();
    }

    public void removeByPackageName(String packageName) {
        for (GameLaunchItem item : new ArrayList<>(sortAdapter.getItems())) {
            if (item.getPackageName().equals(packageName)) {
                sortAdapter.removeItem(item);
            }
        }
        refresh();
    }

    /**
     * The launch items, in launch order.
     */
    public static class SortAdapter extends RecyclerView.Adapter<SortAdapter.Holder> {

        private ArrayList<GameLaunchItem> items;
        private SortItemListener sortItemListener;

        SortAdapter(ArrayList<GameLaunchItem> items) {
            this.items = items;
        }

        public void setSortItemListener(SortItemListener sortItemListener) {
            this.sortItemListener = sortItemListener;
        }

        public ArrayList<GameLaunchItem> getItems() {
            return new ArrayList<>(items);
        }

        public int getLaunchItemCount() {
            return items.size();
        }

        public void addItem(GameLaunchItem item) {
            items.add(item);
            notifyItemInserted(items.size() - 1);
        }

        public void removeItem(GameLaunchItem item) {
            int index = items.indexOf(item);
            if (index >= 0) {
                items.remove(index);
                notifyItemRemoved(index);
            }
        }

        public void moveItem(int from, int to) {
            if (from < to) {
                for (int i = from; i < to; i++) {
                    Collections.swap(items, i, i + 1);
                }
            } else {
                for (int i = from; i > to; i--) {
                    Collections.swap(items, i, i - 1);
                }
            }
            notifyItemMoved(from, to);
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.xx_item_launch_edit_sort, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final GameLaunchItem item = items.get(position);
            holder.icon.setImageDrawable(item.getIcon());
            holder.name.setText(item.getName());
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sortItemListener != null) {
                        sortItemListener.onItemDelete(item);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView name;
            View delete;

            Holder(View itemView) {
                super(itemView);
                icon = (ImageView) itemView.findViewById(R.id.xx_item_launch_edit_sort_icon);
                name = (TextView) itemView.findViewById(R.id.xx_item_launch_edit_sort_name);
                delete = itemView.findViewById(R.id.xx_item_launch_edit_sort_delete);
            }
        }
    }
}
