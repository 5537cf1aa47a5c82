package com.alnoVo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alnoVo.R;
import com.alnoVo.net.ImageLoader;

/**
 * The screenshots of a game detail, one picture a cell, loaded from their URLs.
 */
public class GamePicAdapter extends BaseAdapter {

    private final Context context;

    private final String[] urls;

    public GamePicAdapter(Context context, String[] urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.length;
    }

    @Override
    public Object getItem(int position) {
        return urls[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = (ImageView) convertView;
        if (image == null) {
            image = new ImageView(context);
            image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (360 * context.getResources().getDisplayMetrics().density)));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        image.setImageResource(R.drawable.icon_default_big_pic);
        ImageLoader.getInstance().displayImage(urls[position], image);
        return image;
    }
}
