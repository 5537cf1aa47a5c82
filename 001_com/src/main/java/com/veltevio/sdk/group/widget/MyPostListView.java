/*
 * Post list for the current session's group that fills BaseListView's paging hooks with
 * GroupRequest.requestPosts calls and opens PostInfoActivity when a row is tapped. setupView fixes
 * the group id, data type, page size of 20, empty-list message and adapter. loadFirstPage requests
 * from sort key 0, and loadNextPage continues from the last loaded item's sort key. Each hands its
 * result to the base class's head or foot refresh completion. While attached to a window, the view
 * holds a receiver for the refresh_group_action broadcast.
 */
package com.veltevio.sdk.group.widget;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.veltevio.sdk.group.activity.PostInfoActivity;
import com.veltevio.sdk.group.adapter.PostListAdapter;
import com.veltevio.sdk.group.data.BBSDataStorage;
import com.veltevio.sdk.group.manager.GroupManager;
import com.veltevio.sdk.group.request.GroupRequest;
import com.veltevio.sdk.protocol.bbs.model.ListAdapterHolder;
import com.veltevio.sdk.protocol.bbs.model.PostDataType;
import com.veltevio.sdk.protocol.bbs.model.PostItem;
import com.alnoVo.R;
import com.xxlib.utils.log.Log2;

import java.util.List;

public class MyPostListView extends BaseListView {

	ListAdapterHolder adapter;

	private int groupId;
	private PostDataType dataType;

	private RefreshReceiver refreshReceiver;

	public MyPostListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyPostListView(Context context) {
		super(context);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		Log2.debug("MyPostListView", "onAttachedToWindow");
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("refresh_group_action");
		refreshReceiver = new RefreshReceiver(this);
		// A new receiver is created on each attach and released in onDetachedFromWindow, so it
		// lives only while the view is attached.
		getContext().registerReceiver(refreshReceiver, intentFilter);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Log2.debug("MyPostListView", "onDetachedFromWindow");
		try {
			// Unregistering is attempted only when a receiver is registered. Any exception from it is
			// printed, and the reference is dropped either way.
			if (refreshReceiver != null) {
				getContext().unregisterReceiver(refreshReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		refreshReceiver = null;
	}

	@Override
	protected void loadFirstPage() {
		// 初始化数据
		if (isInEditMode()) {
			return;
		}
		GroupRequest.requestPosts(dataType, groupId, 0, 0, pageSize, 0, new GroupRequest.DataListener() {

			@Override
			public void onResult(int state, Object requestValue, List resposeValue) {
				onHeadRefreshComplete(state, resposeValue);
			}

		});
	}

	@Override
	protected void loadNextPage() {
		// The next page is keyed on the sort key of the last item in dataList, so dataList must
		// hold at least one post here. The trailing flag is 1, where loadFirstPage passes 0.
		GroupRequest.requestPosts(dataType, groupId, 0, ((PostItem) dataList.get(dataList.size() - 1)).getSortKey(),
				pageSize, 1, new GroupRequest.DataListener() {

			@Override
			public void onResult(int state, Object requestValue, List resposeValue) {
				onFootRefreshComplete(state, resposeValue);
			}

		});
	}

	@Override
	protected void setupView() {
		if (!isInEditMode()) {
			// Skipped in the layout editor, where groupId then stays 0.
			groupId = GroupManager.getInstance().getSession().getId();
		}
		dataType = PostDataType.XXBBSDataType_SBPosts;
		pageSize = 20;// 每页多少条数据
		setNoDataView(getContext().getString(R.string.view_no_data_my_post));
		listAdapter = new PostListAdapter(getContext(), dataList);
		setOnItemClick(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position - 1 maps the clicked row onto dataList, which counts one row before the
				// first post; position 1 opens dataList[0].
				PostItem postItem = (PostItem) dataList.get(position - 1);
				Intent intent = new Intent(getContext(), PostInfoActivity.class);
				// These extras make PostInfoActivity look the post up by its id and open it at
				// page 1.
				intent.putExtra(BBSDataStorage.BBSPostInfo_HttpMethod, BBSDataStorage.BBSPostInfo_Need_b_PId);
				intent.putExtra(PostInfoActivity.POST_DETAIL_JUMP_PAGE, 1);
				intent.putExtra(BBSDataStorage.BBSPostInfo_b_PId, postItem.getPostId());
				getContext().startActivity(intent);
			}
		});
	}

}
