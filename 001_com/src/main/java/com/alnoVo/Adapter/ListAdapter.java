/*
 * Shows a fixed list of four placeholder rows. Even positions (0 and 2) inflate the downloading
 * layout and odd positions (1 and 3) inflate the normal layout. Each call to getView inflates a
 * fresh view and ignores convertView, so the two row types never get mixed up by recycling.
 */
package com.alnoVo.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnoVo.R;

public class ListAdapter extends BaseAdapter {
    public static boolean isLoading = true;
    View view;
    Context context;
    ImageView appdownloadButton;
    TextView downloadButton;

    public ListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (position % 2 == 0) {
            view = View.inflate(context, R.layout.unload_game_listitem_downloading, null);
        } else {
            view = View.inflate(context, R.layout.unload_game_listitem_normal, null);
        }
        return view;
    }

}
