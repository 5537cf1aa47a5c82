package com.alnoVo.View;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.alnoVo.net.ImageLoadCallback;

class MyGameActivityV2$14 implements ImageLoadCallback
{
	final MyGameActivityV2 activity;

	MyGameActivityV2$14(MyGameActivityV2 activity)
	{
		this.activity = activity;
	}

	public void onImageLoaded(Drawable drawable, ImageView imageView, String url)
	{
		if (drawable != null) {
			imageView.setImageDrawable(drawable);
		}
	}
}
