/*
 * Shows a paged list of the current user's uploaded videos on top of BaseLoadMoreListView.
 * initList sets a page size of 20, the empty text, the item click handler and the row adapter.
 * loadFirstPage requests from 0, and loadMore continues from the id of the last loaded item; both
 * use the uid held by GroupManager. VideoRowAdapter fills each row with a title, a size, a preview
 * image and a divider.
 */
package com.veltevio.sdk.group.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.veltevio.sdk.group.manager.GroupManager;
import com.veltevio.sdk.group.request.GroupRequest;
import com.veltevio.sdk.protocol.bbs.model.PostItem;
import com.alnoVo.R;
import com.veltevio.sdk.group.ui.adapter.BaseListAdapter;
import com.veltevio.sdk.group.ui.adapter.ViewHolder;
import com.veltevio.sdk.protocol.bbs.model.PicInfo;
import com.xxlib.utils.FormatUtils;

public class UploadedVideoListView extends BaseLoadMoreListView {

	public UploadedVideoListView(Context context) {
		super(context);
	}

	public UploadedVideoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void loadMore() {
		// The id of the last item in dataList is the cursor for the next page, so this needs at
		// least one loaded item. The fourth argument is 1 here and 0 for the first page.
		GroupRequest.getUploadedVideoList(GroupManager.getInstance().getUserInfo().getUid().intValue(), ((PostItem)dataList.get(dataList.size() - 1)).getId(), pageSize, 1, new UploadedVideoListView$1(this));
	}

	@Override
	protected void loadFirstPage() {
		// In the layout editor no request is made.
		if (isInEditMode())
			return;
		
		GroupRequest.getUploadedVideoList(GroupManager.getInstance().getUserInfo().getUid().intValue(), 0, pageSize, 0, new UploadedVideoListView$2(this));
	}

	@Override
	protected void initList() {
		pageSize = 20;
		setNoDataView("没有已上传的视频");
		setOnItemClick(new UploadedVideoListView$3(this));
		adapter = new VideoRowAdapter(this, getContext(),
				R.layout.item_listview_choice_uploaded_video);
	}

	static class VideoRowAdapter extends BaseListAdapter {

		final UploadedVideoListView listView;

		VideoRowAdapter(UploadedVideoListView listView, Context context, int layoutId) {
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
			// The preview is hidden when the item has no video info, and the size text is cleared,
			// so a reused holder shows neither.
			holder.setVisible(R.id.video_image, videoInfo != null);
			if (videoInfo != null) {
				holder.setText(R.id.video_size, "大小: " + FormatUtils.formatSize(videoInfo.getSize()));
				holder.setImageUrl(R.id.video_image, videoInfo.getUrl());
			} else {
				holder.setText(R.id.video_size, "");
			}
			// Compares against the adapter's current count so that only the last row has no
			// divider. Every other row sets it back to visible, because holders are reused.
			if (holder.getPosition() == listView.adapter.getCount() - 1) {
				holder.setVisible(R.id.divider, false);
			} else {
				holder.setVisible(R.id.divider, true);
			}
		}
	}
}
