package com.alnoVo.Widget.slide;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alnoVo.R;
import com.alnoVo.net.ImageLoader;
import com.proto.market.XXBannerData;

import java.util.List;

/**
 * Banner carousel of the market: one picture a banner in the page R.id.image_slide_page, each
 * picture's view id its index (the click listener reads it), turning to the next page every few
 * seconds while auto play runs (one carousel plays at a time).
 */
public class ImageSlider {
	private static final Handler handler = new Handler(Looper.getMainLooper());
	private static Runnable autoPlay;
	private ViewPager pager;

	public void init(View bannerView, Context context, final List banners, final View.OnClickListener listener) {
		pager = (ViewPager) bannerView.findViewById(R.id.image_slide_page);
		final ImageLoader loader = new ImageLoader(500);
		final Context viewContext = context;
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return banners.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(viewContext);
				image.setId(position);
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				image.setImageResource(R.drawable.row_icon_placeholder);
				image.setOnClickListener(listener);
				loader.displayImage(((XXBannerData) banners.get(position)).getImageUrl(), image);
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}

	public void startAutoPlay(final int interval) {
		stopAutoPlay();
		autoPlay = new Runnable() {
			@Override
			public void run() {
				int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
				if (count > 1) {
					pager.setCurrentItem((pager.getCurrentItem() + 1) % count);
				}
				handler.postDelayed(this, interval);
			}
		};
		handler.postDelayed(autoPlay, interval);
	}

	public static void stopAutoPlay() {
		if (autoPlay != null) {
			handler.removeCallbacks(autoPlay);
			autoPlay = null;
		}
	}
}
