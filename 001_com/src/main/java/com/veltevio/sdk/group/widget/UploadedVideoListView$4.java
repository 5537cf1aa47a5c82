package com.veltevio.sdk.group.widget;

import android.annotation.SuppressLint;
import android.content.Context;

import com.veltevio.sdk.group.ui.adapter.BaseListAdapter;
import com.veltevio.sdk.group.ui.adapter.ViewHolder;
import com.veltevio.sdk.protocol.bbs.model.PicInfo;
import com.veltevio.sdk.protocol.bbs.model.PostItem;
import com.alnoVo.R;
import com.xxlib.utils.FormatUtils;

/**
 * Row adapter for the uploaded video list. The items are PostItem objects.
 */
class UploadedVideoListView$4 extends BaseListAdapter {

	final UploadedVideoListView listView;

	UploadedVideoListView$4(UploadedVideoListView listView, Context context, int layoutId) {
		super(context, layoutId);
		this.listView = listView;
	}

	@Override
	@SuppressLint({"ResourceAsColor"})
	protected void bindView(ViewHolder holder, Object item) {
		bindView(holder, (PostItem) item);
	}

	@SuppressLint({"ResourceAsColor"})
	protected void bindView(ViewHolder holder, PostItem item) {
		PicInfo videoInfo = null;
		// An item without media or video throws here. The row is then bound without size and
		// image, so a recycled holder does not keep what it last showed.
		try {
			videoInfo = item.getMedia().getVideo();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		holder.setText(R.id.video_name, item.getTitle());
		holder.setBackgroundColor(R.id.video_image, R.color.gray);
		holder.setVisible(R.id.video_image, videoInfo != null);
		if (videoInfo != null) {
			holder.setText(R.id.video_size, "大小: " + FormatUtils.formatSize(videoInfo.getSize()));
			holder.setImageUrl(R.id.video_image, videoInfo.getUrl());
		} else {
			holder.setText(R.id.video_size, "");
		}
		// Hides the divider under the last row only. The check runs on every bind, so a recycled
		// row gets it back once it is no longer last.
		if (holder.getPosition() == listView.adapter.getCount() - 1) {
			holder.setVisible(R.id.divider, false);
		} else {
			holder.setVisible(R.id.divider, true);
		}
	}
}
