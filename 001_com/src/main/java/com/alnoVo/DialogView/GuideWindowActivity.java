package com.alnoVo.DialogView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alnoVo.R;
import com.alnoVo.Utils.BitmapUtils;
import com.alnoVo.Utils.FloatPermissionUtils;
import com.alnoVo.Utils.FlymeUtils;
import com.alnoVo.Utils.GuidePageTransformer;
import com.alnoVo.Utils.RomUtils;
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.View.xxApplication;
import com.alnoVo.prefs.PreferenceUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Four-page guide screen. Back needs two presses within 2 s to exit the whole process. On destroy
 * it may open the floating-window permission tip, then recycles the guide bitmaps.
 */
public class GuideWindowActivity extends BaseActivity {

    Timer                      exitTimer      = new Timer();

    TimerTask                  exitTask       = new TimerTask() {

                                                  public void run() {
                                                      exitPending = false;
                                                  }
                                              };

    private ViewPager          viewPager;

    ImageView                  indicator0;

    ImageView                  indicator1;

    ImageView                  indicator2;

    ImageView                  indicator3;

    /**
     * Static flag, set in onCreate and cleared in onDestroy, telling other code whether the guide
     * is on screen.
     */
    public static boolean      isGuideShowing = false;

    /**
     * Holds the latest instance, which is used as the Context for loading the guide drawables.
     */
    private static Activity    activity       = null;

    /**
     * Shared static flag. The timer thread clears it 2 s after the first Back press.
     */
    static Boolean             exitPending    = false;

    private BitmapDrawable[]   guideIcons;

    static SharedPreferences   prefs;

    static Handler             handler;

    @Override
    @SuppressLint("InflateParams")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GuideWindowActivity.activity = this;

        this.setContentView(R.layout.view_guide);
        GuideWindowActivity.isGuideShowing = true;

        // UI elements
        this.viewPager = (ViewPager) this.findViewById(R.id.content);
        this.indicator0 = (ImageView) this.findViewById(R.id.page0);
        this.indicator1 = (ImageView) this.findViewById(R.id.page1);
        this.indicator2 = (ImageView) this.findViewById(R.id.page2);
        this.indicator3 = (ImageView) this.findViewById(R.id.page3);

        // Bitmaps are kept in a field so onDestroy can recycle them. All four entries must be
        // non-null, or recycling throws.
        this.guideIcons = new BitmapDrawable[4];
        this.guideIcons[0] = BitmapUtils.loadDrawable(GuideWindowActivity.activity, R.drawable.bg_guide_icon1);
        this.guideIcons[1] = BitmapUtils.loadDrawable(GuideWindowActivity.activity, R.drawable.bg_guide_icon2);
        this.guideIcons[2] = BitmapUtils.loadDrawable(GuideWindowActivity.activity, R.drawable.bg_guide_icon3);
        this.guideIcons[3] = BitmapUtils.loadDrawable(GuideWindowActivity.activity, R.drawable.bg_guide_icon4);

        LayoutInflater inflater = LayoutInflater.from(this);
        View pageView1 = inflater.inflate(R.layout.view_guideview_0, null);
        View pageView2 = inflater.inflate(R.layout.view_guideview_1, null);
        View pageView3 = inflater.inflate(R.layout.view_guideview_2, null);
        View pageView4 = inflater.inflate(R.layout.view_guideview_3, null);
        pageView1.findViewById(R.id.iv).setBackgroundDrawable(this.guideIcons[0]);
        pageView2.findViewById(R.id.iv).setBackgroundDrawable(this.guideIcons[1]);
        pageView3.findViewById(R.id.iv).setBackgroundDrawable(this.guideIcons[2]);
        pageView4.findViewById(R.id.iv).setBackgroundDrawable(this.guideIcons[3]);

        // The four pages are inflated once. The adapter adds and removes these same views instead
        // of creating new ones.
        final ArrayList pages = new ArrayList();
        pages.add(pageView1);
        pages.add(pageView2);
        pages.add(pageView3);
        pages.add(pageView4);

        PagerAdapter pagerAdapter = new PagerAdapter() {

            public int getCount() {
                return pages.size();
            }

            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView((View) pages.get(position));
            }

            public Object instantiateItem(View container, int position) {
                ((ViewPager) container).addView((View) pages.get(position));
                return pages.get(position);
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // Pages are the View objects themselves, so an identity comparison matches a page
                // to its view.
                return arg0 == arg1;
            }
        };

        this.viewPager.setAdapter(pagerAdapter);
        this.viewPager.setPageTransformer(true, new GuidePageTransformer());
        this.viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
    }

    /**
     * Stores the prefs and handler statically. onDestroy sets both back to null.
     */
    public static void setup(SharedPreferences aPrefs, Handler aHandler) {
        GuideWindowActivity.prefs = aPrefs;
        GuideWindowActivity.handler = aHandler;
    }

    @Override
    public boolean onKeyDown(int aKeyCode, KeyEvent aEvent) {
        if (aKeyCode == KeyEvent.KEYCODE_BACK) {
            // The first Back press shows the tip and opens a 2000 ms window. A second press inside
            // that window finishes and calls System.exit(0).
            if (!GuideWindowActivity.exitPending) {
                GuideWindowActivity.exitPending = true;
                Toast.makeText(this, this.getResources().getString(R.string.exit_tip), Toast.LENGTH_SHORT).show();
                this.exitTask = null;
                // A fresh TimerTask is needed each time, because a TimerTask cannot be scheduled
                // twice.
                this.exitTask = new TimerTask() {

                    public void run() {
                        GuideWindowActivity.exitPending = false;
                    }
                };
                this.exitTimer.schedule(this.exitTask, 2000L);
            } else {
                this.finish();
                System.exit(0);
            }
            return true;
        }

        // Other keys go to the default handling.
        return super.onKeyDown(aKeyCode, aEvent);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Closing the guide leads to onDestroy, which decides whether the permission tip appears.
     */
    public void start(View aV) {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {

            Log.e("CheckFlyme.isFlymeUI()", "" + FlymeUtils.isFlymeUI());
            Log.e("CheckFlyme.getFlymeVersion()", "" + FlymeUtils.getFlymeVersion());

            // The checks run in order, so at most one tip opens, and each opened tip records
            // isFloatPermissionTipShowed. Exceptions are swallowed so the cleanup below still
            // runs.
            if (FloatPermissionUtils.needsFloatPermission()) {
                this.startActivity(new Intent(xxApplication.appContext,
                        FloatPermissionTipWindowActivity.class));
                com.alnoVo.prefs.PreferenceUtils.putBoolean("isFloatPermissionTipShowed", true);
            } else if (RomUtils.isTargetRom() && (RomUtils.getRomVersion() >= 3)) {
                this.startActivity(new Intent(xxApplication.appContext,
                        FloatPermissionTipWindowActivity.class));
                com.alnoVo.prefs.PreferenceUtils.putBoolean("isFloatPermissionTipShowed", true);
            } else if (FlymeUtils.isFlymeUI() && (FlymeUtils.getFlymeVersion() >= 3)) {
                this.startActivity(new Intent(xxApplication.appContext,
                        FloatPermissionTipWindowActivity.class));
                com.alnoVo.prefs.PreferenceUtils.putBoolean("isFloatPermissionTipShowed", true);
            }
        } catch (Exception e) {
        }

        GuideWindowActivity.prefs = null;
        GuideWindowActivity.handler = null;
        this.exitTimer.cancel();
        GuideWindowActivity.exitPending = false;
        if (GuideWindowActivity.activity == this) {
            GuideWindowActivity.activity = null;
        }

        GuideWindowActivity.isGuideShowing = false;
        // The bitmaps are recycled after destruction; no view may draw them afterwards.
        this.guideIcons[0].getBitmap().recycle();
        this.guideIcons[1].getBitmap().recycle();
        this.guideIcons[2].getBitmap().recycle();
        this.guideIcons[3].getBitmap().recycle();
    }
}
