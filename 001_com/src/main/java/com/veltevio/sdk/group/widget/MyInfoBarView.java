/*
 * Header bar that inflates its layout into itself and then takes the user's photo, level, name,
 * flower count, VIP state and click listeners from its caller. Every constructor runs init, which
 * looks up the shared image fetcher (except in the layout editor), inflates the layout through the
 * GroupManager inflater and binds the child views that all the setters use. The photo loads
 * asynchronously over a default placeholder. The name's text size is set only after layout, by a
 * task that sizes it from the level view's width.
 */
package com.veltevio.sdk.group.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltevio.sdk.group.manager.GroupManager;
import com.veltevio.sdk.group.util.ImageFetcher;
import com.alnoVo.R;
import com.xxlib.widget.RoundAngleImageView;

/**
 * Header bar showing the user's photo, level, name, flower count and VIP badge. Its children come
 * from R.layout.view_my_info_bar, which is inflated into this view.
 */
public class MyInfoBarView extends RelativeLayout {

	RoundAngleImageView photoView;
	View moreView;
	TextView levelView;
	TextView nameView;
	FlowerProgressBar flowerProgress;
	TextView flowerMoreView;

	ImageView vipView;

	/**
	 * Stays null in the layout editor, because init skips the GroupManager lookup there.
	 */
	ImageFetcher imageFetcher;

	public MyInfoBarView(Context context) {
		super(context);
		init(null, 0);
	}

	public MyInfoBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, 0);
	}

	public MyInfoBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, defStyle);
	}

	private void init(AttributeSet attrs, int defStyle) {

		if (!isInEditMode()) {
			imageFetcher = GroupManager.getInstance().getImageFetcher();
		}
		// Inflating with this view as root attaches the layout's children to it, so bindViews can
		// find them by id right afterwards.
		GroupManager.getInstance().getViewInflater().inflate(R.layout.view_my_info_bar, this);
		bindViews();
	}

	private void bindViews() {
		photoView = (RoundAngleImageView) findViewById(R.id.iv_my_photo);
		moreView = findViewById(R.id.iv_more);
		levelView = (TextView) findViewById(R.id.tv_my_lv);
		nameView = (TextView) findViewById(R.id.tv_my_name);
		flowerProgress = (FlowerProgressBar) findViewById(R.id.flower_progress_bar);
		flowerMoreView = (TextView) findViewById(R.id.tv_flower_more_than_5);
		vipView = (ImageView) findViewById(R.id.iv_vip);
	}

	public void setPhotoUrl(String url) {
		// The default picture goes up first, so an earlier photo doesn't linger while the new URL
		// loads; a null bitmap leaves the default in place.
		photoView.setImageResource(R.drawable.icon_default_person_pic);
		imageFetcher.loadImage(url, photoView, new ImageFetcher.Listener() {
			@Override
			public void onImageFetched(ImageView imageView, String url, Bitmap bitmap) {
				if (bitmap != null) {
					imageView.setImageBitmap(bitmap);
				}
			}
		});
	}

	public void setLevel(int level) {
		// For example, level 7 shows as "LV7".
		levelView.setText("LV" + level);
	}

	public void setName(String name) {
		nameView.setText(name);
		postName(name);
	}

	private void postName(final String name) {
		// Posting to levelView runs the sizing after layout, when getWidth returns the real width
		// instead of 0.
		levelView.post(new Runnable() {
			@Override
			public void run() {
				int width = levelView.getWidth();
				Paint p = new Paint();
				// Sizing starts at 80% of the level view's pixel width and shrinks in proportion
				// if the name is wider than that width. Example: width 100 gives size 80; a name
				// measuring 200 px gets 80*100/200 = 40 px.
				float textSize = width * 0.8f;
				p.setTextSize(textSize);
				if (p.measureText(name) > width) {
					nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * width / p.measureText(name));
				} else {
					nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				}
				nameView.invalidate();
			}
		});
	}

	public void setFlowerNum(int num) {
		// Progress counts 100 per flower, so 1 to 5 flowers map to 100..500. Above 5 the bar stays
		// at 500 and the excess shows as text; 8 flowers give "+3".
		if (num <= 0) {
			// 0朵花的情况
			flowerProgress.setProgress(0);
			flowerMoreView.setVisibility(View.INVISIBLE);
		} else if (1 <= num && num <= 5) {
			// 1-5 朵花
			flowerProgress.setProgress(num * 100);
			flowerMoreView.setVisibility(View.INVISIBLE);
		} else if (num > 5) {
			// 超过5朵 显示+XXX
			flowerProgress.setProgress(5 * 100);
			flowerMoreView.setVisibility(View.VISIBLE);
			flowerMoreView.setText("+" + (num - 5));
		}
		flowerProgress.invalidate();

	}

	/**
	 * One listener serves the more icon, the photo and the info block.
	 */
	public void setOnMoreClick(OnClickListener onMoreClick) {
		moreView.setOnClickListener(onMoreClick);
		photoView.setOnClickListener(onMoreClick);
		findViewById(R.id.ll_my_info).setOnClickListener(onMoreClick);
	}

	public void setOnLoginClick(OnClickListener loginClick) {
		findViewById(R.id.ll_not_login).setOnClickListener(loginClick);
	}

	/**
	 * GONE rather than INVISIBLE, so the hidden not-logged-in block takes no space.
	 */
	public void setNotLogin(boolean notLogin) {
		if (notLogin) {
			findViewById(R.id.ll_not_login).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.ll_not_login).setVisibility(View.GONE);
		}
	}

	/**
	 * isPlus matters only when isVip is true; it picks the crown icon over the plain VIP icon.
	 */
	public void setVip(boolean isVip, boolean isPlus) {
		if (isVip) {
			vipView.setVisibility(View.VISIBLE);
			if (isPlus) {
				vipView.setBackgroundResource(R.drawable.icon_user_crown);
			} else {
				vipView.setBackgroundResource(R.drawable.icon_user_vip);
			}
		} else {
			vipView.setVisibility(View.GONE);
		}

	}

	public void hideMore() {
		// 不显示更多菜单
		moreView.setVisibility(View.GONE);
	}

}
