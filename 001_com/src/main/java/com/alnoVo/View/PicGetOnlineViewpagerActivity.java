/*
 * Shows a swipeable gallery of images whose URLs arrive in the launching intent. onCreate reads
 * the "urls" array and an optional "position", inflates one page view per URL, and hands these
 * views to PicPagerAdapter before opening the given page. onDestroy recycles the bitmap of each
 * non-null BitmapDrawable in the drawables array, then drops its references.
 */
package com.alnoVo.View;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.Widget.SlidePic.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

public class PicGetOnlineViewpagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    List pageViews;
    String[] urls;
    Drawable[] drawables;
    ArrayList items = new ArrayList();
    private PicPagerAdapter adapter;
    private HackyViewPager viewPager;
    private LayoutInflater inflater;
    TextView pageIndicator;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_inputsystem_pic_show_viewpager);
        this.inflater = getLayoutInflater();
        this.viewPager = (HackyViewPager) findViewById(R.id.viewpager_pic);
        this.pageIndicator = (TextView) findViewById(R.id.tv_page);
        this.pageViews = new ArrayList();
        // The launching intent must carry extras; an absent or empty URL array closes the activity
        // before any view is built.
        if (getIntent().getExtras().getStringArray("urls") == null || getIntent().getExtras().getStringArray("urls").length == 0) {
            finish();
            return;
        }
        this.urls = getIntent().getExtras().getStringArray("urls");
        // One slot per URL, so slot i lines up with page i; every slot starts null.
        this.drawables = new Drawable[this.urls.length];
        // Without "position" the first page opens; with three URLs and position 2, the last image
        // is shown first.
        int pageIndex = getIntent().getExtras().getInt("position", 0);
        for (String url : this.urls) {
            View view = this.inflater.inflate(R.layout.item_pager_image, null);
            // The tag lets a page view's URL be read back from the view itself.
            view.setTag(url);
            this.pageViews.add(view);
        }
        this.adapter = new PicPagerAdapter(this);
        this.viewPager.setAdapter(this.adapter);
        this.viewPager.setOnPageChangeListener(this);
        // Called after setAdapter so the pager already has pages to move to.
        this.viewPager.setCurrentItem(pageIndex);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    protected void onDestroy() {
        super.onDestroy();
        try {
            for (Drawable drawable : this.drawables) {
                BitmapDrawable bd;
                // A null slot, or a drawable that is not a BitmapDrawable and fails the cast, is
                // skipped rather than recycled.
                try {
                    bd = (BitmapDrawable) drawable;
                    if (bd == null) {
                        continue;
                    }
                } catch (Exception e) {
                    continue;
                }
                // The callback is cleared before recycling so the drawable no longer refers back
                // to a view.
                bd.setCallback(null);
                bd.getBitmap().recycle();
            }
            this.pageViews.clear();
            this.adapter.release();
            this.adapter = null;
            this.viewPager = null;
            this.pageViews = null;
            this.urls = null;
            this.drawables = null;
            this.items = null;
            this.inflater = null;
            this.pageIndicator = null;
            System.gc();
        } catch (Exception e) {
        }
        // Runs outside the try, so the exit animation still applies if cleanup throws partway.
        overridePendingTransition(0, R.anim.big_image_exit);
    }

    public void onClickBack(View v) {
        finish();
    }
}
