package com.alnoVo.Utils.SliderView;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alnoVo.Https.AsyncImageLoader;
import com.alnoVo.R;

import java.util.ArrayList;

/** Screenshot pager pieces of the old game/banner detail screens: one slide per picture URL and the page dots. */
public class AppSlideImageLayout {

	private ArrayList<ImageView> imageList = null;
	private Activity activity = null;
	private ArrayList<ImageView> imageViews = null;
	private AsyncImageLoader asyncImageLoader = null;
	private int pageIndex = 0;

	public AppSlideImageLayout(Activity a) {
		activity = a;
		imageList = new ArrayList<ImageView>();
	}

	/* 生成一张截图页 */
	public View getSlideImageLayout(String url) {
		LinearLayout imageLinerLayout = new LinearLayout(activity);
		LinearLayout.LayoutParams imageLinerLayoutParames = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		asyncImageLoader = new AsyncImageLoader();
		ImageView iv = new ImageView(activity);
		Drawable content_image = asyncImageLoader.loadDrawable(url, iv,
				new AsyncImageLoader.ImageCallback() {

			@Override
			public void imageLoaded(Drawable drawable, ImageView image, String imageUrl) {
				image.setBackgroundDrawable(drawable);
			}
		});
		if (content_image == null) {
			iv.setBackgroundResource(R.drawable.bg_empty);
		} else {
			iv.setBackgroundDrawable(content_image);
		}
		imageLinerLayout.addView(iv, imageLinerLayoutParames);
		imageList.add(iv);
		return imageLinerLayout;
	}

	/* 指示器外层布局 */
	public View getLinearLayout(View view, int width, int height) {
		LinearLayout linerLayout = new LinearLayout(activity);
		LinearLayout.LayoutParams linerLayoutParames = new LinearLayout.LayoutParams(width, height, 1);
		linerLayout.setPadding(10, 0, 10, 0);
		linerLayout.addView(view, linerLayoutParames);
		return linerLayout;
	}

	/* 重置指示器列表 */
	public void setCircleImageLayout(int size) {
		imageViews = new ArrayList<ImageView>();
	}

	/* 生成第 index 个指示器 */
	public ImageView getCircleImageLayout(int index) {
		ImageView imageView = new ImageView(activity);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		if (index >= imageViews.size()) {
			imageViews.add(imageView);
		} else {
			imageViews.set(index, imageView);
		}
		imageView.setBackgroundResource(index == 0 ? R.drawable.dot_selected : R.drawable.dot_none);
		return imageView;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
}
