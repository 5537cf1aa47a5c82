/*
 * Builds the views for an image carousel. Each getSlideImageLayout call wraps one ImageView in a
 * LinearLayout and shows either the drawable AsyncImageLoader returns at once or a placeholder,
 * which the loader's callback later replaces. setCircleImageLayout must run before
 * getCircleImageLayout, which builds the 10x10 indicator dots. Every slide's click reads the
 * shared pageIndex, kept current through setPageIndex, and opens a detail screen for that entry of
 * ContentParser.recommandSoftList.
 */
package com.alnoVo.Utils.SliderView;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tendcloud.tenddata.TCAgent;
import com.alnoVo.Https.AsyncImageLoader;
import com.alnoVo.R;
import com.alnoVo.View.BannerDownloadDetailActivity;
import com.alnoVo.View.LauncherDownloadDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SlideImageLayout {

	/**
	 * Gathers every slide ImageView made by getSlideImageLayout, in the order they were created.
	 */
	private ArrayList<ImageView> imageList = null;
	private Activity activity = null;
	private ArrayList<ImageView> imageViews = null;
	private ImageView imageView = null;
	private ContentParser parser = null;
	AsyncImageLoader asyncImageLoader = null;


	public SlideImageLayout(Activity a) {

		activity = a;
		imageList = new ArrayList<ImageView>();
		parser = new ContentParser();

	}

	public View getSlideImageLayout(String url) {


		LinearLayout imageLinerLayout = new LinearLayout(activity);
		LinearLayout.LayoutParams imageLinerLayoutParames = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1);

		//提取图片Drawble,如果存在直接赋给ImageView,如果不存在就开线程从网络下载
		asyncImageLoader = new AsyncImageLoader();
		final ImageView iv = new ImageView(activity);
		// A non-null return is used directly below; on null the placeholder is shown until
		// imageLoaded runs and sets the downloaded drawable on the same ImageView.
		Drawable content_image = asyncImageLoader.loadDrawable(url,
				iv,
				new AsyncImageLoader.ImageCallback() {

			@Override
			public void imageLoaded(Drawable drawable, ImageView image, String imageUrl) {

				image.setBackgroundDrawable(drawable);

			}

		});
		if (content_image == null)
		{
			iv.setBackgroundResource(R.drawable.bg_empty);
		}

		else
			iv.setBackgroundDrawable(content_image);

		// Each slide gets its own listener, but all of them read the one pageIndex field, so a
		// click opens the entry for the current page, not for this image's build order.
		iv.setOnClickListener(new ImageOnClickListener());

		imageLinerLayout.addView(iv, imageLinerLayoutParames);

		imageList.add(iv);

		return imageLinerLayout;

	}

	/*
	 * 设置轮换图片方法，返回轮换图片组件
	 * 
	 */
	public View getLinearLayout(View view, int width, int height) {

		LinearLayout linerLayout = new LinearLayout(activity);
		// The wrapper's child takes the given pixel size with weight 1, and the 10 px left and
		// right padding adds space between slides.
		LinearLayout.LayoutParams linerLayoutParames = new LinearLayout.LayoutParams(width,
				height, 1);
		linerLayout.setPadding(10, 0, 10, 0);
		linerLayout.addView(view, linerLayoutParames);
		return linerLayout;
	}

	/* 重置轮换指示器图片列表 */
	public void setCircleImageLayout(int size) {

		// Starts a fresh empty list, which drops any earlier dots; getCircleImageLayout reads
		// imageViews, so this must be called first.
		imageViews = new ArrayList<ImageView>();

	}

	/* 设置轮换指示器图片方法，返回指示器图片组件 */
	public ImageView getCircleImageLayout(int index) {

		imageView = new ImageView(activity);

		imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		
		// An index at or past the end appends, and one inside the list replaces that slot; for
		// example, index 2 on a list of 5 replaces slot 2.
		if (index >=imageViews.size()) {
			imageViews.add(imageView);
		}
		else
			imageViews.set(index, imageView);

		// Only dot 0 starts as selected, matching the first page.
		if (index == 0) {
			imageViews.get(index).setBackgroundResource(R.drawable.dot_selected);
		} else {
			imageViews.get(index).setBackgroundResource(R.drawable.dot_none);
		}

		return imageViews.get(index);

	}

	/**
	 * Page whose entry any slide click opens; it starts at 0 until setPageIndex changes it.
	 */
	private int pageIndex=0;
	
	public void setPageIndex(int pageIndex){
		this.pageIndex = pageIndex;
	}
	
	private class ImageOnClickListener implements View.OnClickListener {
		
		@Override
		public void onClick(View v) {
			
			// The size check stops a click on an empty list, and get(pageIndex) needs pageIndex to
			// be inside the list.
			if(ContentParser.recommandSoftList.size()!=0&&ContentParser.recommandSoftList.get(pageIndex)!=null){
				Intent intent;
				
				/*通过截图数量来判断是单个截图还是多个截图*/
				if(ContentParser.recommandSoftList.get(pageIndex).getPicturesCount()>1){
					intent=new Intent(activity,BannerDownloadDetailActivity.class);
				}else{
					intent=new Intent(activity,LauncherDownloadDetailActivity.class);
				}
				
				Bundle bundle=new Bundle();
				// The entry is sent as protobuf bytes under "message" for the detail screen to
				// read.
				bundle.putByteArray("message",ContentParser.recommandSoftList.get(pageIndex).toByteArray());
				
				intent.putExtras(bundle);
				
				/* 统计轮播图被点击次数 */
				Map<String, String> app = new HashMap<String, String>();
				app.put("name", ContentParser.recommandSoftList.get(pageIndex).getSbInfo().getName());
				// The event label is 1-based: pageIndex 0 is logged as "Banner-1".
				TCAgent.onEvent(activity, "Banner-click", "Banner-"+(pageIndex+1),app);
				
				activity.startActivity(intent);
				
			}
		}

	}

}
