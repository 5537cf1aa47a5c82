/*
 * Shows two swipeable tabs of gift lists, one fragment class per tab, with a title indicator that
 * follows the pager. onCreate builds the tab list through initTabs, passes it to the adapter and
 * the indicator, and registers the activity as the page listener so that scroll offsets and
 * selections reach the indicator. The static instance and isRunning fields let other code see the
 * live activity, and onDestroy clears them. onResume and onPause report to TCAgent.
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
import com.alnoVo.adapter.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyGameGifActivity extends FragmentActivity implements ViewPager.OnPageChangeListener {
	ViewPagerCompat pager;
	TitleIndicator indicator;
	int currentPage;
	ArrayList tabs = new ArrayList();
	TabPagerAdapter adapter = null;
	public static Context instance;
	public static boolean isRunning = false;
	
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        isRunning = true;
        setContentView(R.layout.view_mygame_gif);  
        instance = this;
        // initTabs fills the list and returns the starting page index, which is 0 here.
        currentPage = initTabs(tabs);
        
        Bundle data = new Bundle();

        adapter = new TabPagerAdapter(this, getSupportFragmentManager(), tabs, data);
        adapter.init();
        
        pager = (ViewPagerCompat) findViewById(R.id.pager);
        pager.touchMode = false;
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(this);
        // Setting the limit to the tab count (2) keeps every tab's fragment alive instead of
        // rebuilding it on each swipe.
        pager.setOffscreenPageLimit(tabs.size());
        
        indicator = (TitleIndicator) findViewById(R.id.pagerindicator);
        // Starts the indicator on tab 0, the same page initTabs returned.
        indicator.init(0, tabs, pager);
    }  
    
    protected int initTabs(List tabs) {
    	tabs.add(new TitleIndicator.TabInfo(0, getResources().getString(R.string.view_mygame_gif_got), false, GotGiftFragment.class));
    	tabs.add(new TitleIndicator.TabInfo(1, getResources().getString(R.string.view_mygame_gif_overdue), false, OverdueGiftFragment.class));
    	
    	return 0;
	}
    
    @Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Turns the pager's page-relative offset into an absolute scroll x: position times (width
		// plus margin), plus the pixel offset. For example, width 1080, margin 0, position 1 and
		// offset 200 give 1280.
		indicator.onScrolled(positionOffsetPixels + (position * (pager.getWidth() + pager.getPageMargin())));
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageSelected(int position) {
		indicator.onSwitched(position);
		// Keeps currentPage in step with the selected tab.
		currentPage = position;
	}
    
    public void back(View view) {
		finish();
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
  		isRunning = false;
  		// Clears the static only if it still points at this activity, so a newer instance that has
  		// already set itself is left in place.
  		if (instance == this) {
  			instance = null;
  		}
  	}
}
