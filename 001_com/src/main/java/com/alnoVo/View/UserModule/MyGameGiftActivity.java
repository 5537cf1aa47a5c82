/*
 * Shows the user's game gifts in two swipeable tabs, got and overdue, each backed by its own
 * fragment class. initTabs fills tabList, TabPagerAdapter builds the pages from that list, and
 * TitleIndicator is bound to the ViewPagerCompat. The listener callbacks below keep the indicator
 * in step with scrolling and page changes. Static fields expose whether an instance is alive and a
 * Context for it. Resume and pause are reported to the TCAgent analytics SDK.
 */
package com.alnoVo.View.UserModule;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.tendcloud.tenddata.TCAgent;
import com.alnoVo.R;
import com.alnoVo.View.fragment.GotGiftFragment;
import com.alnoVo.View.fragment.OverdueGiftFragment;
import com.alnoVo.Widget.TitleIndicator;
import com.alnoVo.Widget.ViewPagerCompat;
import com.alnoVo.Widget.XxTopbar;
import com.alnoVo.adapter.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyGameGiftActivity extends FragmentActivity implements ViewPager.OnPageChangeListener {
    /**
     * Set true in onCreate and false in onDestroy. appContext holds the most recently created
     * instance until another one replaces it or that instance is destroyed.
     */
    public static boolean isForeground = false;
    public static Context appContext;
    ArrayList tabList = new ArrayList();
    TabPagerAdapter adapter = null;
    ViewPagerCompat viewPager;
    TitleIndicator titleIndicator;
    int currentPage;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyGameGiftActivity.isForeground = true;
        setContentView(R.layout.view_mygame_gift);
        appContext = this;
        XxTopbar bar = (XxTopbar) findViewById(R.id.top_bar);
        bar.setTitle(R.string.view_my_gamegif);
        bar.showLeftButton();
        bar.setLeftButton(R.drawable.icon_back_normal, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyGameGiftActivity.this.finish();
            }
        });
        // initTabs must run before the adapter is built because the adapter receives tabList. It
        // returns 0, so currentPage starts on the first tab.
        currentPage = initTabs(tabList);
        Bundle args = new Bundle();
        adapter = new TabPagerAdapter(this, getSupportFragmentManager(), tabList, args);
        adapter.init();

        viewPager = (ViewPagerCompat) findViewById(R.id.pager);
        viewPager.touchMode = false;
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        // The offscreen limit equals the tab count (2), so both gift fragments stay alive instead
        // of being recreated during swipes.
        viewPager.setOffscreenPageLimit(tabList.size());
        titleIndicator = (TitleIndicator) findViewById(R.id.pagerindicator);
        titleIndicator.init(0, tabList, viewPager);
    }

    /**
     * Tab ids 0 and 1 match their list positions. The return value becomes the initial
     * currentPage.
     */
    protected int initTabs(List tabList) {
        tabList.add(new TitleIndicator.TabInfo(0, getResources().getString(R.string.view_mygame_gif_got), false, GotGiftFragment.class));
        tabList.add(new TitleIndicator.TabInfo(1, getResources().getString(R.string.view_mygame_gif_overdue), false, OverdueGiftFragment.class));
        return 0;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Converts the pager's per-page offset into an absolute scroll distance, where each page
        // spans its width plus the margin. For example, width 1080, margin 0, position 1 and 200
        // offset pixels give 1280.
        titleIndicator.onScrolled(positionOffsetPixels
                + ((viewPager.getWidth() + viewPager.getPageMargin()) * position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int index) {
        titleIndicator.onSwitched(index);
        currentPage = index;
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyGameGiftActivity.isForeground = false;
        // appContext is cleared only if it still refers to this instance, so destroying an older
        // instance does not null out a newer one's context.
        if (appContext == this) {
            appContext = null;
        }
    }

    public void back(View v) {
        finish();
    }
}
