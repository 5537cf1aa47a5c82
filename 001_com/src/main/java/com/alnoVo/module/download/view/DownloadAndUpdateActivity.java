/*
 * Hosts a two-page screen of downloads and updates: a tab indicator drives a view pager that holds
 * a DownloadFragment at index 0 and an UpdateFragment at index 1. Both fragments report back
 * through DownloadTabListener, so the activity passes list refresh requests on to them and tracks
 * whether updates exist. The starting tab comes from the launching intent, which must be read
 * before the tabs are built. The top bar's right button appears only on the update tab while
 * updates exist, and it starts the update fragment's pending tasks. Ad display, registration and
 * back-press handling go to the AdManager singleton at each lifecycle step.
 */
package com.alnoVo.module.download.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnoVo.R;
import com.alnoVo.Widget.XxTopbar;
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.tab.ContentViewPager;
import com.alnoVo.tab.TabIndicator;
import com.alnoVo.adapter.TabPagerAdapter;
import com.alnoVo.ad.AdManager;
import com.alnoVo.module.advert.framework.AdTypes.AdPlacement;
import com.alnoVo.module.advert.framework.AdTypes.AdPosition;
import com.alnoVo.listener.DownloadTabListener;
import com.alnoVo.pager.ViewPagerCallbacks;
import com.alnoVo.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Des:下载和更新列表
 */
public class DownloadAndUpdateActivity extends BaseActivity implements View.OnClickListener, DownloadTabListener, ViewPagerCallbacks.OnPageChangeListener{

    /**
     * Container into which AdManager loads the banner for the DOWNLOAD_MANAGER placement at the
     * end of onCreate.
     */
    @BindView(R.id.xx_download_and_update_banner_id_container)
    FrameLayout mBannerADContainer;

    @BindView(R.id.xx_download_and_update_top_bar)
    XxTopbar mTopBar;

    @BindView(R.id.xx_download_and_update_tab)
    TabIndicator mTabIndicator;

    @BindView(R.id.xx_download_and_update_view_pager)
    ContentViewPager mViewPager;

    private DownloadFragment downloadFragment;

    private UpdateFragment updateFragment;

    /**
     * Static, so one value is shared by every instance of this activity; set to true in onResume.
     */
    public static boolean resumed = false;

    /**
     * Static like resumed, so shared by every instance; set to true once onCreate has built the
     * views.
     */
    public static boolean created = false;

    /**
     * Selected page index, where 0 is downloads and 1 is updates; seeded from the intent, then
     * kept in step by onPageSelected.
     */
    private int currentTab = 0;

    /**
     * True when the last count reported by a fragment was above zero; together with currentTab it
     * decides the right button's visibility.
     */
    private boolean hasUpdates;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must come before readIntent and initViews because initTopBar and
        // initTabs use the bound views, and readIntent must precede initViews so initTabs can
        // select the requested tab.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xx_activity_download_and_update);
        ButterKnife.bind(this);
        readIntent();
        initViews();
        created = true;
        AdManager.getInstance().showAd(this, AdPosition.BANNER);
        AdManager.getInstance().loadAd(mBannerADContainer, AdPlacement.DOWNLOAD_MANAGER);
    }

    /**
     * A null intent or a missing extra leaves currentTab at 0; for example, an extra of 1 opens
     * the screen on the update tab.
     */
    private void readIntent(){
        Intent intent = getIntent();
        if(null != intent){
            currentTab = intent.getIntExtra("INTENT_KEY_DOWNLOAD_AND_UPDATE_TAB_POSITION", 0);
        }
    }

    private void initViews(){
        initTopBar();
        initTabs();
    }

    /**
     * The right text button gets its listener here but starts hidden; updateTopBarRight later
     * decides whether to show it.
     */
    private void initTopBar(){
        if(null != mTopBar){
            mTopBar.setTitle(R.string.xx_download_and_update_title);
            mTopBar.setLeftButton(R.drawable.icon_back_selector, this);
            mTopBar.setRightText(R.string.topbar_update_manager_all_manager, this);
            mTopBar.hideRightButton();
            mTopBar.applyDefaultStyle();
        }
    }

    /**
     * Each fragment gets this activity as its tab listener before it is wrapped in a TabInfo at
     * position 0 or 1, which must match the indices used by updateTopBarRight. If mTabIndicator is
     * null, the pager gets no adapter at all.
     */
    private void initTabs(){
        downloadFragment = new DownloadFragment();
        downloadFragment.setTabListener(this);
        updateFragment = new UpdateFragment();
        updateFragment.setTabListener(this);

        List<TabIndicator.TabInfo> tabs = new ArrayList<TabIndicator.TabInfo>();
        tabs.add(new TabIndicator.TabInfo(0, getString(R.string.xx_download_tab_title), false, downloadFragment));
        tabs.add(new TabIndicator.TabInfo(1, getString(R.string.xx_update_tab_title), false, updateFragment));
        if(null != mTabIndicator){
            if(null != mViewPager){
                mViewPager.addOnPageChangeListener(this);
                TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabs);
                mViewPager.setAdapter(tabPagerAdapter);
                mViewPager.setViewTouchMode(false);
                // The limit equals the tab count (2), so both pages stay loaded and refresh calls
                // can reach either fragment whichever page is showing.
                mViewPager.setOffscreenPageLimit(tabs.size());
            }
            // The indicator starts at tab 0 and then moves to the requested tab; with currentTab 1
            // the update page is shown first.
            mTabIndicator.setup(0, tabs, mViewPager, this);
            mTabIndicator.setCurrentTab(currentTab);
        }
    }

    /**
     * Both conditions must hold: with 3 updates on tab 1 the button shows; swiping to tab 0, or
     * the count dropping to 0, hides it again.
     */
    private void updateTopBarRight(){
        if(null != mTopBar){
            if(this.hasUpdates && this.currentTab == 1){
                mTopBar.showRightButton();
            }else{
                mTopBar.hideRightButton();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The left button closes the screen and the right button hands off to the update fragment;
        // clicks on any other id are ignored.
        switch(v.getId()){
            case R.id.xx_widget_topbar_left:
                finish();
                break;

            case R.id.xx_widget_topbar_right:
                if(null != updateFragment){
                    updateFragment.startPendingTasks();
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeping currentTab in step before the refresh makes the right button follow the visible
        // page.
        this.currentTab = position;
        this.updateTopBarRight();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onUpdateCountChanged(int updateCount) {
        Logger.debug("DownloadAndUpdateActivity", "updateCount=" + updateCount);
        // Zero or negative counts both mean no updates.
        this.hasUpdates = updateCount > 0;
        this.updateTopBarRight();
    }

    /**
     * Called through DownloadTabListener; reloads the download page's list, if that fragment
     * exists.
     */
    @Override
    public void notifyDownloadList() {
        Logger.debug("DownloadAndUpdateActivity", "notifyDownloadList");
        if(null != downloadFragment){
            downloadFragment.refreshList();
        }
    }

    /**
     * Same relay for the update page's list.
     */
    @Override
    public void notifyUpdateList() {
        Logger.debug("DownloadAndUpdateActivity", "notifyUpdateList");
        if(null != updateFragment){
            updateFragment.refreshList();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Paired with unregisterActivity in onPause, so the ad manager holds this activity only
        // while it is in the foreground.
        AdManager.getInstance().registerActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdManager.getInstance().unregisterActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdManager.getInstance().destroyActivity(this);
    }

    @Override
    public void onBackPressed() {
        // AdManager gets the back press first; the default behavior runs only when it returns
        // false.
        if(!AdManager.getInstance().handleBackPressed()){
            super.onBackPressed();
        }
    }
}
