package com.alnoVo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.Utils.GetPlayedTime;
import com.alnoVo.helper.PluginHelper;
import com.alnoVo.model.MyGameItem;

import java.util.List;

/**
 * Rows of the user's games: icon, name, played time and a start button (the game starts with its
 * plugin). The no-game view shows while the list is empty.
 */
public class MyGameAdapter extends BaseAdapter {
    private Context context;
    private List list;
    private View loadingView;
    private View noGameView;
    private GetPlayedTime playedTime;

    public MyGameAdapter(Context context, List list, View loadingView, View noGameView) {
        this.context = context;
        this.list = list;
        this.loadingView = loadingView;
        this.noGameView = noGameView;
        this.playedTime = new GetPlayedTime(context);
    }

    @Override
    public int getCount() {
        if (noGameView != null) {
            noGameView.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_mygame_item, parent, false);
        }
        final MyGameItem item = (MyGameItem) list.get(position);
        final String packageName = item.getGame().getPackageName();
        ((ImageView) convertView.findViewById(R.id.view_mygame_item_icon)).setImageDrawable(item.getIcon());
        ((TextView) convertView.findViewById(R.id.view_mygame_item_name)).setText(item.getGame().getSoftData().getBaseInfo().getName());
        ((TextView) convertView.findViewById(R.id.view_mygame_item_time)).setText(playedTime.get(packageName));
        convertView.findViewById(R.id.view_mygame_item_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PluginHelper(context).launchGame(packageName);
            }
        });
        return convertView;
    }
}
