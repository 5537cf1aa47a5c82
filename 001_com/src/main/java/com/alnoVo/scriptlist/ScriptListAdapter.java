package com.alnoVo.scriptlist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alnoVo.common.widget.list.BaseHolder;
import com.alnoVo.model.ScriptGroupData;
import com.alnoVo.model.ScriptItemData;
import com.alnoVo.model.ScriptItemWithIconData;
import com.alnoVo.model.ScriptListData;
import com.alnoVo.module.script.view.holder.HolderGameScriptHorizon;
import com.alnoVo.module.script.view.holder.HolderScriptHorizon;
import com.alnoVo.module.script.view.holder.HolderScriptVertical;
import com.alnoVo.module.script.view.holder.HolderScriptVerticalWithIcon;
import com.alnoVo.recycler.RecyclerListView;

import java.util.ArrayList;

/**
 * Rows of the script lists. The holder follows the row model: ScriptItemData a script row,
 * ScriptItemWithIconData a script row with icon, ScriptListData and ScriptGroupData a row of up
 * to four scripts.
 */
public class ScriptListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_SCRIPT = 1;
    private static final int TYPE_SCRIPT_WITH_ICON = 2;
    private static final int TYPE_SCRIPT_ROW = 3;
    private static final int TYPE_GAME_SCRIPT_ROW = 4;

    private Context context;
    private RecyclerListView listView;
    private ArrayList data = new ArrayList();

    public ScriptListAdapter(Context context, RecyclerListView listView) {
        this.context = context;
        this.listView = listView;
    }

    /**
     * Replaces the rows.
     */
    public void setData(ArrayList list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends rows after the shown ones.
     */
    public void addData(ArrayList list) {
        int start = data.size();
        data.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public ArrayList getData() {
        return data;
    }

    /**
     * Binds every row again, e.g. after the login or the scripts in the repository changed. May be
     * called from any thread: the rebinding runs on the list's thread.
     */
    public void refresh() {
        listView.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = data.get(position);
        if (item instanceof ScriptItemWithIconData) {
            return TYPE_SCRIPT_WITH_ICON;
        } else if (item instanceof ScriptListData) {
            return TYPE_SCRIPT_ROW;
        } else if (item instanceof ScriptGroupData) {
            return TYPE_GAME_SCRIPT_ROW;
        }
        return TYPE_SCRIPT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case TYPE_SCRIPT_WITH_ICON:
                return new HolderScriptVerticalWithIcon(inflater.inflate(HolderScriptVerticalWithIcon.layoutId, parent, false));
            case TYPE_SCRIPT_ROW:
                return new HolderScriptHorizon(inflater.inflate(HolderScriptHorizon.layoutId, parent, false));
            case TYPE_GAME_SCRIPT_ROW:
                return new HolderGameScriptHorizon(inflater.inflate(HolderGameScriptHorizon.layoutId, parent, false));
            default:
                return new HolderScriptVertical(inflater.inflate(HolderScriptVertical.layoutId, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = data.get(position);
        if (holder instanceof HolderScriptHorizon) {
            ((HolderScriptHorizon) holder).bind((ScriptListData) item);
        } else if (holder instanceof HolderGameScriptHorizon) {
            ((HolderGameScriptHorizon) holder).bind((ScriptGroupData) item);
        } else {
            ((BaseHolder) holder).bind(item);
        }
    }
}
