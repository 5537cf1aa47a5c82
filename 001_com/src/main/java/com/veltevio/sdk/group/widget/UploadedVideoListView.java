package com.veltevio.sdk.group.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.veltevio.sdk.group.manager.GroupManager;
import com.veltevio.sdk.group.request.GroupRequest;
import com.veltevio.sdk.protocol.bbs.model.PostItem;
import com.alnoVo.R;

/**
 * List of the current user's uploaded videos, loaded 20 at a time.
 */
public class UploadedVideoListView extends BaseLoadMoreListView {

	public UploadedVideoListView(Context context) {
		super(context);
	}

	public UploadedVideoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void loadMore() {
		// Uses the id of the last loaded item as the page cursor. It needs at least one item
		// already in dataList.
		GroupRequest.getUploadedVideoList(GroupManager.getInstance().getUserInfo().getUid().intValue(), ((PostItem)dataList.get(dataList.size() - 1)).getId(), pageSize, 1, new UploadedVideoListView$1(this));
	}

	@Override
	protected void loadFirstPage() {
		// In the layout editor there is no logged-in user, so no request is made.
		if (isInEditMode())
			return;
		
		GroupRequest.getUploadedVideoList(GroupManager.getInstance().getUserInfo().getUid().intValue(), 0, pageSize, 0, new UploadedVideoListView$2(this));
	}

	@Override
	protected void initList() {
		pageSize = 20;
		setNoDataView("没有已上传的视频");
		setOnItemClick(new UploadedVideoListView$3(this));
		adapter = new UploadedVideoListView$4(this, getContext(),
				R.layout.item_listview_choice_uploaded_video);
	}

}
