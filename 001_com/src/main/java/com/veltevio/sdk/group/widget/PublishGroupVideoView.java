/*
 * Holds a video area that either shows a preview with a close button or shows a text for when no
 * video is chosen. The layout is inflated into this view, and its parts are found once in
 * initViews. showVideo and showNoVideo switch between the two states, and callers attach their own
 * behaviour through the returned play, image and close views and the empty-text click setter.
 */
package com.veltevio.sdk.group.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alnoVo.R;

public class PublishGroupVideoView extends LinearLayout {
	
	private View closeView;
	private ImageView videoImage;
	private View playView;
	private Context context;
	private View videoLayout;
	private View noVideoText;
	/**
	 * inflate with this view as root and attach set to true returns the root, so rootView is this
	 * view itself.
	 */
	View rootView;
	
	public PublishGroupVideoView(Context context) {
		super(context);
		this.context = context;
		rootView = LayoutInflater.from(this.context).inflate(R.layout.view_group_publish_video_group, this);
		initViews();
	}

	public PublishGroupVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		rootView = LayoutInflater.from(this.context).inflate(R.layout.view_group_publish_video_group, this);
		initViews();
	}

	@SuppressLint("NewApi")
	public PublishGroupVideoView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		rootView = LayoutInflater.from(this.context).inflate(R.layout.view_group_publish_video_group, this);
		initViews();
	}
	
	private void initViews() {
		closeView = rootView.findViewById(R.id.item_group_publish_video_group_close);
		videoImage = (ImageView) rootView.findViewById(R.id.item_group_publish_video_group_image);
		playView = rootView.findViewById(R.id.view_group_publish_video_group_play);
		videoLayout = rootView.findViewById(R.id.item_group_publish_video_group_layout);
		noVideoText = rootView.findViewById(R.id.item_group_publish_video_group_novideo_text);
	}
	
	public View getPlayViewLayout() {
		return playView;
	}
	
	public ImageView getVideoImage() {
		return videoImage;
	}
	
	public View getCloseView() {
		return closeView;
	}
	
	/**
	 * showNoVideo and showVideo each set all three of these views, so either call leaves a
	 * consistent state whatever came before; neither one changes the play view.
	 */
	public void showNoVideo() {
		closeView.setVisibility(View.GONE);
		videoLayout.setVisibility(View.GONE);
		noVideoText.setVisibility(View.VISIBLE);
	}
	
	public void showVideo() {
		closeView.setVisibility(View.VISIBLE);
		noVideoText.setVisibility(View.GONE);
		videoLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * The listener goes on the empty-state text, so it only receives clicks while showNoVideo has
	 * made that text visible.
	 */
	public void setNoDataViewOnClickListener(OnClickListener l) {
		noVideoText.setOnClickListener(l);
	}
	
	
}
