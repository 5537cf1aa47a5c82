/*
 * Grid menu of equally wide cells, four per row. addItem and addItemAt fill four parallel data
 * lists (id, icon, label and click listener) that share one index, and layoutItems turns them into
 * horizontal rows of inflated cells. While building, createItemView records each cell's image,
 * text, tip badge and root view in the same order as the ids, which is how showTip and hideTip
 * find a badge by id. Data changes appear only after layoutItems runs again.
 */
package com.alnoVo.Widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.Utils.LogUtil;

import java.util.ArrayList;

/**
 * Description：菜单列表小部件，以九宫格方式显示
 */

@SuppressLint("InflateParams")
public class MenuViewWidget extends LinearLayout {

    private int columns = 4;
    /**
     * Ids are boxed Integers, and indexOf matches by value and returns the first equal id, so a
     * duplicate id only reaches its first cell.
     */
    private ArrayList itemIds;
    private ArrayList itemIcons;
    private ArrayList itemLabels;
    private ArrayList clickListeners;
    /**
     * View lists are filled by layoutItems and index-aligned with itemIds; they stay empty until
     * the first layout.
     */
    private ArrayList imageViews;
    private ArrayList itemViews;
    private ArrayList textViews;
    private ArrayList tipViews;

    public MenuViewWidget(Context context) {
        super(context);
        initLists();
    }

    public MenuViewWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLists();
    }

    private void initLists() {
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        itemViews = new ArrayList();
        imageViews = new ArrayList();
        clickListeners = new ArrayList();
        textViews = new ArrayList();
        tipViews = new ArrayList();

        itemIds = new ArrayList();
        itemIcons = new ArrayList();
        itemLabels = new ArrayList();
    }

    public void layoutItems() {

        // Old rows and view references are cleared so the lists refill in id order during this
        // pass.
        removeAllViews();
        imageViews.clear();
        textViews.clear();
        tipViews.clear();
        itemViews.clear();


        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Weight 1 with wrap content shares each row's width evenly among its cells.
        params.weight = 1;


        LinearLayout line = null;

        for (int i = 0; i < itemIds.size(); i++) {
            // A new row starts at each multiple of columns, e.g. at indexes 0 and 4.
            if (i % columns == 0) {
                line = new LinearLayout(getContext());
                line.setOrientation(HORIZONTAL);
                line.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
                addView(line);
            }
            View item = createItemView((Drawable) itemIcons.get(i), (String) itemLabels.get(i), (OnClickListener) clickListeners.get(i));
            item.setTag(itemIds.get(i));
            line.addView(item, params);
        }

        // The last row is padded with invisible cells so its items keep the same width as those in
        // full rows. Example: 6 items give line_num 2 and fill 2. The padding cells are not added
        // to the view lists.
        if (itemIds.size() % columns != 0) {
            int line_num = itemIds.size() / columns + 1;
            int fill = line_num * columns - itemIds.size();

            LogUtil.log("MenuViewWidget", "line: " + line_num + ", fill: " + fill);

            //如果不是4的整数倍，后面用空内容补齐
            for (int i = 0; i < fill; i++) {
                View item = LayoutInflater.from(getContext()).inflate(R.layout.item_menu_view, null);
                item.setVisibility(INVISIBLE);
                line.addView(item, params);
            }
        }
    }

    private View createItemView(Drawable icon, String label, OnClickListener l) {
        View item = LayoutInflater.from(getContext()).inflate(R.layout.item_menu_view, null);
        ImageView imgview = (ImageView) item.findViewById(R.id.icon_img);
        imgview.setBackgroundDrawable(icon);
        TextView text = (TextView) item.findViewById(R.id.icon_text);
        text.setText(label);
        TextView tip = (TextView) item.findViewById(R.id.icon_tip);
        // The badge starts hidden and showTip reveals it.
        tip.setVisibility(INVISIBLE);
        item.setOnClickListener(l);

        imageViews.add(imgview);
        textViews.add(text);
        tipViews.add(tip);
        itemViews.add(item);

        return item;
    }

    public void showTip(int item) {
        int pos = itemIds.indexOf(item);
        // pos below tipViews.size means the cell has been laid out; ids added since the last
        // layoutItems are ignored.
        if (pos >= 0 && pos < tipViews.size()) {
            ((TextView) tipViews.get(pos)).setVisibility(VISIBLE);
        }
    }

    public void hideTip(int item) {
        int pos = itemIds.indexOf(item);
        if (pos >= 0 && pos < tipViews.size()) {
            ((TextView) tipViews.get(pos)).setVisibility(INVISIBLE);
        }
    }

    /**
     * Inserts into all four lists at pos, which must lie between 0 and getCount inclusive or
     * ArrayList throws; the icon is loaded from its resource now.
     */
    public void addItemAt(int item, int pos, int icon, String label, View.OnClickListener clickListener) {
        itemIds.add(pos, item);
        itemIcons.add(pos, getResources().getDrawable(icon));
        itemLabels.add(pos, label);
        clickListeners.add(pos, clickListener);
    }

    public void addItem(int item, int icon, String label, View.OnClickListener clickListener) {
        itemIds.add(item);
        itemIcons.add(getResources().getDrawable(icon));
        itemLabels.add(label);
        clickListeners.add(clickListener);
    }

    public int getCount() {
        return itemIds.size();
    }

    /**
     * Returns -1 for an unknown id.
     */
    public int getPosition(int item) {
        return itemIds.indexOf(item);
    }

    /**
     * Clears data and view references but leaves the current rows on screen until layoutItems
     * runs.
     */
    public void clearItems() {
        imageViews.clear();
        textViews.clear();
        clickListeners.clear();
        itemViews.clear();
        tipViews.clear();
        itemIds.clear();
        itemIcons.clear();
        itemLabels.clear();
    }
}
