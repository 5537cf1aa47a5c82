/*
 * Shows two recommendation lists as swipeable tabs under a top bar with back and share actions.
 * onCreate builds the tab list, then wires the top bar and finds the indicator, then builds the
 * pager adapter from the tabs and links it to that indicator. Pager callbacks keep the indicator
 * in step with swipes and report each selected tab to StatUtils, while onResume and onPause report
 * the screen's lifecycle to TCAgent.
 */
package com.alnoVo.View;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.tendcloud.tenddata.TCAgent;
import com.alnoVo.R;
import com.alnoVo.Utils.ShareUtils;
import com.alnoVo.Utils.StatUtils;
import com.alnoVo.View.fragment.GuessAssistFragment;
import com.alnoVo.View.fragment.HotAssistFragment;
import com.alnoVo.adapter.TabPagerAdapter;
import com.alnoVo.Widget.TitleIndicator;
import com.alnoVo.Widget.ViewPagerCompat;
import com.alnoVo.Widget.XxTopbar;

import java.util.ArrayList;

/**
 * Hosts two tab fragments in a pager with a shared title indicator. The tab order here must match
 * the index checks in onPageSelected().
 */
public class MoreAssistActivity extends FragmentActivity implements ViewPager.OnPageChangeListener {

	Activity activity;

	private TabPagerAdapter adapter = null;
	private ViewPagerCompat pager;
	private TitleIndicator pagerIndicator;
	private ArrayList tabs = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_recommand_assist);
		activity = this;
		// Order matters: setupPager hands tabs to the adapter, and it calls pagerIndicator.init on
		// the indicator that setupTopbar finds, so moving setupPager earlier would dereference a
		// null indicator.
		initTabs();
		setupTopbar();
		setupPager();
	}

	private void initTabs() {
		// The first TabInfo argument is the tab index; onPageSelected maps index 0 and 1 back to
		// these two tabs.
		tabs.add(new TitleIndicator.TabInfo(0, "热门", false, HotAssistFragment.class));
		tabs.add(new TitleIndicator.TabInfo(1, "猜你需要", false, GuessAssistFragment.class));
	}

	private void setupPager() {
		adapter = new TabPagerAdapter(this, getSupportFragmentManager(), tabs, new Bundle());
		adapter.init();
		pager = (ViewPagerCompat) findViewById(R.id.pager);
		pager.touchMode = false;
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(this);
		pager.setOffscreenPageLimit(0);
		// Starts the indicator on tab 0 with the same tab list the adapter was built from, so
		// titles and pages line up.
		pagerIndicator.init(0, tabs, pager);
	}

	private void setupTopbar() {
		XxTopbar topbar = (XxTopbar) findViewById(R.id.actionbar);
		topbar.setLeftButton(R.drawable.icon_back_selector, new BackClickListener(this));
		topbar.setRightText(R.string.share, new ShareClickListener(this));
		topbar.setTitle(R.string.recommand_assist);
		pagerIndicator = (TitleIndicator) findViewById(R.id.pagerindicator);
		pager = (ViewPagerCompat) findViewById(R.id.pager);
	}

	@Override
	public void onPageScrollStateChanged(int value) {
	}

	@Override
	public void onPageScrolled(int index, float offset, int offsetPixels) {
		// Converts page index plus pixel offset into an absolute scroll distance, e.g. width 1080,
		// margin 0, index 1, offsetPixels 200 gives 1280.
		pagerIndicator.onScrolled((pager.getWidth() + pager.getPageMargin()) * index + offsetPixels);
	}

	@Override
	public void onPageSelected(int index) {
		pagerIndicator.onSwitched(index);
		if (index == 0) {
			StatUtils.onHotTabSelected(activity);
		} else if (index == 1) {
			StatUtils.onGuessTabSelected(activity);
		}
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

	static class BackClickListener implements View.OnClickListener {
		final MoreAssistActivity activity;

		BackClickListener(MoreAssistActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

	static class ShareClickListener implements View.OnClickListener {
		final MoreAssistActivity activity;

		ShareClickListener(MoreAssistActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Reads the activity field, which onCreate sets, so sharing depends on onCreate having
			// run.
			ShareUtils.share(activity.activity);
		}
	}
}
