package com.alnoVo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alnoVo.Model.DownloadEntry;
import com.alnoVo.Widget.DownloadItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * The download manager's rows (DownloadEntry), each a DownloadItemView telling the listener what
 * the user asks for.
 */
public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.Holder> {

    private final Context context;

    private List data;

    private DownloadItemView.OnActionListener listener;

    public TaskAdapter(Context context, List data) {
        this.context = context;
        this.data = data;
    }

    public void setListener(DownloadItemView.OnActionListener listener) {
        this.listener = listener;
    }

    public void setData(List data) {
        this.data = new ArrayList(data);
        notifyDataSetChanged();
    }

    public void refreshRange(int start, int count) {
        notifyItemRangeChanged(start, count);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        DownloadItemView view = new DownloadItemView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.view.setOnActionListener(listener);
        holder.view.bind((DownloadEntry) data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final DownloadItemView view;

        Holder(DownloadItemView view) {
            super(view);
            this.view = view;
        }
    }
}
