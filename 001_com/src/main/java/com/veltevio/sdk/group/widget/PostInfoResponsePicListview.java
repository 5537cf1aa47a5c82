/*
 * Strip of reply images backed by a pool of nine ImageViews that initViews creates hidden.
 * setPictureData first clears the pool, then shows one view per PicInfo, sized to fit the screen
 * width less 75 dp, and loads each thumbnail through the PicLoader singleton. Tapping an image
 * opens PostInfoImageViewActivity with all the picture URLs, the tapped index and the image's
 * on-screen bounds. clearImages recycles the bitmaps in every pooled view and hides them.
 */
package com.veltevio.sdk.group.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veltevio.sdk.group.activity.PostInfoImageViewActivity;
import com.veltevio.sdk.group.activity.PostInfoListActivity;
import com.veltevio.sdk.protocol.bbs.model.PicInfo;
import com.alnoVo.R;
import com.xxlib.utils.DisplayUtils;
import com.xxlib.utils.PicLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示帖子详情回复中的图片的ListView
 */
public class PostInfoResponsePicListview extends LinearLayout {
	private Context context;
	PicLoader imageLoader;
	private List imageViews;
	String[] picUrls;
	int maxWidth;

	@SuppressLint("NewApi")
	public PostInfoResponsePicListview(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		this.context = context;
		initViews();
	}

	@SuppressLint("NewApi")
	public PostInfoResponsePicListview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	public PostInfoResponsePicListview(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();

	}

	public PostInfoResponsePicListview(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	private void initViews() {
		// 初始化图片缓存
		imageLoader = PicLoader.getInstance();
		int imagesMaxNum = 9;
		// Available width is the screen width less 75 dp; for example, 1080 px at density 3 gives
		// 855 px.
		maxWidth = (int) (DisplayUtils.getScreenWidth(context) - 75 * DisplayUtils.getDensity(context));
		imageViews = new ArrayList();

		// The pool is fixed at construction, and setPictureData reuses these views by index rather
		// than adding new ones.
		for (int i = 0; i < imagesMaxNum; i++) {
			ImageView temp = new ImageView(context);
			temp.setVisibility(View.GONE);
			imageViews.add(temp);
			addView(temp);
		}

	}

	public void setPictureData(List imagePostItems) {
		clearImages();
		// All URLs are gathered first, so each image's click can hand the full list to the viewer.
		picUrls = new String[imagePostItems.size()];
		for (int i = 0; i < imagePostItems.size(); i++) {
			picUrls[i] = ((PicInfo) imagePostItems.get(i)).getUrl();
		}

		for (int i = 0; i < (imagePostItems.size()); i++) {
			final int index = i;
			PicInfo itemResponse = (PicInfo) imagePostItems.get(index);

			int width1 = itemResponse.getHeight();

			// A zero height or width becomes 1, so the scaling below never divides by zero.
			int scaleHeight = width1 == 0 ? 1 : itemResponse.getHeight();
			int scaleWidth = itemResponse.getWidth() == 0 ? 1 : itemResponse.getWidth();

			int height1 = scaleHeight * maxWidth / scaleWidth;

			// Images wider than maxWidth scale down with their aspect ratio kept, and narrower
			// ones keep their own pixel size. For example, 1710x900 with maxWidth 855 becomes
			// 855x450.
			if (scaleWidth > maxWidth) {
				width1 = maxWidth;
				scaleHeight = scaleHeight * width1 / scaleWidth;
			} else {
				width1 = scaleWidth;
			}

			final ImageView imageView = (ImageView) imageViews.get(index);
			imageView.setVisibility(View.VISIBLE);
			android.widget.LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(width1, scaleHeight);
			// Each image gets a 10 dp gap below it.
			lParams.bottomMargin = (int) (10 * DisplayUtils.getDensity(context));
			imageView.setLayoutParams(lParams);

			imageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Rect startRect = new Rect();
					final int[] location = new int[2];
					// The view's window position and size make up the start rect passed to the
					// viewer.
					v.getLocationInWindow(location);
					startRect.left = location[0];
					startRect.top = location[1];
					startRect.right = startRect.left + v.getWidth();
					startRect.bottom = startRect.top + v.getHeight();

					// The context is cast to PostInfoListActivity, so this view must be hosted by
					// that activity. The last argument is false only for the first image.
					PostInfoImageViewActivity.startImageViewer(((PostInfoListActivity) context), picUrls, index,
							startRect, (index == 0 ? false : true));

				}
			});
			imageLoader.loadImage(itemResponse.getThumbUrl(), imageView, R.drawable.icon_default_big_pic);

		}
	}

	public void clearImages() {
		if (imageViews == null) {
			return;
		}
		for (Object obj : imageViews) {
			ImageView imageView = (ImageView) obj;
			Drawable drawable = imageView.getDrawable();
			// Each BitmapDrawable's bitmap is recycled, the image cleared and the view hidden. The
			// drawable's callback is detached last, so it no longer points at the view.
			if (drawable != null && drawable instanceof BitmapDrawable) {
				Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
				if (bitmap != null) {
					bitmap.recycle();
				}
			}
			imageView.setImageBitmap(null);
			imageView.setVisibility(View.GONE);

			if (drawable != null) {
				drawable.setCallback(null);
			}
		}
	}

}
