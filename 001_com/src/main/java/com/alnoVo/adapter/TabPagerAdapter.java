package com.alnoVo.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alnoVo.Widget.TitleIndicator;

import java.util.List;

/**
 * Pager adapter of TitleIndicator tabs: one fragment per tab, made from its fragment class with the shared arguments.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    private final Context context;
    private final List tabs;
    private final Bundle args;

    /** Tabs whose fragments are made already. */
    public TabPagerAdapter(FragmentManager fm, List tabs) {
        this(null, fm, tabs, null);
    }

    public TabPagerAdapter(Context context, FragmentManager fm, List tabs, Bundle args) {
        super(fm);
        this.context = context;
        this.tabs = tabs;
        this.args = args;
    }

    /** Makes the fragment of every tab that has none yet. */
    public void init() {
        for (Object item : tabs) {
            TitleIndicator.TabInfo tab = (TitleIndicator.TabInfo) item;
            if (tab.fragment == null) {
                tab.fragment = Fragment.instantiate(context, tab.fragmentClass.getName(), args == null ? null : new Bundle(args));
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        TitleIndicator.TabInfo tab = (TitleIndicator.TabInfo) tabs.get(position);
        if (tab.fragment == null) {
            tab.fragment = Fragment.instantiate(context, tab.fragmentClass.getName(), args == null ? null : new Bundle(args));
        }
        return tab.fragment;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ((TitleIndicator.TabInfo) tabs.get(position)).getName();
    }
}
