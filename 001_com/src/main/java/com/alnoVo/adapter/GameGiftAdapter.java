package com.alnoVo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnoVo.R;
import com.protocol.data.GameGiftItem;
import com.protocol.message.GameSoftInfo;

import java.util.ArrayList;

/**
 * Rows of the recommended gift list: one game with gifts per GameGiftItem (game name and package).
 */
public class GameGiftAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList gifts;

    public GameGiftAdapter(Context context, ArrayList gifts) {
        this.context = context;
        this.gifts = gifts;
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_game_gift, parent, false);
        }
        GameSoftInfo soft = ((GameGiftItem) gifts.get(position)).getSoftInfo();
        ((TextView) convertView.findViewById(R.id.tv_gift_game_name)).setText(soft.getDetail().getBaseInfo().getAppName());
        ((TextView) convertView.findViewById(R.id.tv_gift_game_package)).setText(soft.getPackageName());
        return convertView;
    }
}
