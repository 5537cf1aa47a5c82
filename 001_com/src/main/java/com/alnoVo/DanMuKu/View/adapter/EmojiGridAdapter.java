package com.alnoVo.DanMuKu.View.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alnoVo.R;
import com.xxlib.utils.ExpressionUtils;

import java.util.List;

/**
 * One page of an emoji panel: entries page * pageSize onwards of the expression list, fewer on
 * the last page.
 */
public class EmojiGridAdapter extends BaseAdapter {

    private final int page;
    private final int pageSize;
    private final List emojiList;
    private final LayoutInflater inflater;

    public EmojiGridAdapter(int page, int pageSize, List emojiList, LayoutInflater inflater) {
        this.page = page;
        this.pageSize = pageSize;
        this.emojiList = emojiList;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return Math.max(0, Math.min(pageSize, emojiList.size() - page * pageSize));
    }

    @Override
    public Object getItem(int position) {
        return emojiList.get(page * pageSize + position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = (ImageView) (convertView != null ? convertView
                : inflater.inflate(R.layout.view_inputsystem_item_expression, parent, false));
        view.setImageResource(ExpressionUtils.getDrawableId((String) getItem(position)));
        return view;
    }
}
