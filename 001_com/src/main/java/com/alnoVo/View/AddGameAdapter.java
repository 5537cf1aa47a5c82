package com.alnoVo.View;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnoVo.Model.AppInfo;
import com.alnoVo.R;

import java.util.List;

/**
 * Rows of installed apps to add as games, each with a check mark; checkedStates[i] is 1 when row i
 * is ticked.
 */
public class AddGameAdapter extends BaseAdapter {

    public int[] checkedStates;

    private Context context;
    private List apps;
    private Activity activity;

    public AddGameAdapter(Context context, List apps, Activity activity) {
        this.context = context;
        this.apps = apps;
        this.activity = activity;
        checkedStates = new int[apps.size()];
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_app_addgame_item, parent, false);
        }
        AppInfo app = (AppInfo) apps.get(position);
        ((ImageView) convertView.findViewById(R.id.view_app_addgame_item_icon)).setImageDrawable(app.getIcon());
        ((TextView) convertView.findViewById(R.id.view_app_addgame_item_name)).setText(app.getAppname());
        ((CheckBox) convertView.findViewById(R.id.view_app_addgame_item_check)).setChecked(checkedStates[position] != 0);
        return convertView;
    }
}
