package com.alnoVo.pageradapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.alnoVo.floatwindow.FloatPage;

import java.util.List;

/**
 * Pager adapter over FloatPage objects: each page's view is built by the page and kept.
 */
public class FloatPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List pages;

    public FloatPagerAdapter(Context context, List pages) {
        this.context = context;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = ((FloatPage) pages.get(position)).getView(context);
        if (view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
