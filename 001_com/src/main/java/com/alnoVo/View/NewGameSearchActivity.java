/*
 * Searches games by keyword on top of BaseSearchActivity, with hot keywords of the game type.
 * search and onLoadMore send RequestSender requests of 15 results at offset 0 or at the saved
 * offset. Their callbacks clear the searching flag and post the reply or an error code to the
 * inherited handler. onSearchResult replaces results and onLoadMoreResult appends to them, and
 * both store the reply's next offset for the following page.
 */
package com.alnoVo.View;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.protocol.message.DataListResponse;
import com.protocol.message.DataType;
import com.protocol.message.GameData;
import com.protocol.message.HotSearchKeyType;
import com.alnoVo.R;
import com.alnoVo.Utils.ToastUtil;
import com.alnoVo.View.base.BaseSearchActivity;
import com.alnoVo.adapter.GameSearchAdapter;
import com.alnoVo.net.RequestParams;
import com.alnoVo.net.RequestSender;
import com.alnoVo.net.callback.ActionCallback;

import java.util.ArrayList;
import java.util.List;

public class NewGameSearchActivity extends BaseSearchActivity {

	ArrayList results = new ArrayList();
	GameSearchAdapter adapter;
	/**
	 * Allows one request at a time, shared by search and load-more: while either request is
	 * running, the other is ignored. Every callback path clears it.
	 */
	boolean searching = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hotKeysEnabled = true;
		searchInput.setHint("输入游戏名称");
		adapter = new GameSearchAdapter(results, this);
		listView.setAdapter(adapter);
	}

	@Override
	protected void search(String key) {
		if (!searching) {
			searching = true;
			// A new search always starts at offset 0.
			RequestSender.send(new RequestParams(NewGameSearchActivity.this, DataType.XXDT_Game_Search).setKeyword(key)
					.setOffset(0).setCount(15), new SearchCallback(this));
		}
	}

	@Override
	protected void onSearchResult(Object result) {
		DataListResponse response = (DataListResponse) result;
		List list = response.getDataList();
		// An empty first page shows emptyView and clears the previous results and offset.
		if (list.size() <= 0) {
			emptyView.setVisibility(View.VISIBLE);
			results.clear();
			adapter.setData(results);
			offset = response.getNextOffset();
		} else {
			emptyView.setVisibility(View.GONE);
			results.clear();
			results.addAll(list);
			adapter.setData(results);
			offset = response.getNextOffset();
		}
	}

	@Override
	protected void onLoadMoreResult(Object result) {
		DataListResponse response = (DataListResponse) result;
		List list = response.getDataList();
		// Result code 105, a null list or an empty list ends paging with a toast, and results and
		// offset stay as they were.
		if (response.getResultCode() != 105 && list != null && list.size() > 0) {
			results.addAll(list);
			adapter.setData(results);
			offset = response.getNextOffset();
		} else {
			ToastUtil.show(this, getResources().getString(R.string.no_more));
		}
	}

	@Override
	public void onLoadMore() {
		// Needs a keyword, and continues from the offset the last reply stored.
		if (!searching && keyword != null) {
			searching = true;
			RequestSender.send(new RequestParams(NewGameSearchActivity.this, DataType.XXDT_Game_Search).setKeyword(keyword)
					.setOffset(offset).setCount(15), new LoadMoreCallback(this));
		}
	}

	@Override
	protected void onListItemClick(AdapterView parent, View view, int position, long id) {
		// Subtracts the real header count rather than a fixed 1. Index == results.size() is the
		// footer row and triggers load-more.
		int headersSize = listView.getHeaderViewsCount();
		if (position - headersSize >= 0) {
			if (position - headersSize == results.size()) {
				onLoadMore();
			}
			if (position - headersSize < results.size()) {
				Bundle bundle = new Bundle();
				// Sets only isFromWeb; the new-game list also sets isFromCrackGame.
				bundle.putBoolean("isFromWeb", true);
				bundle.putByteArray("message",
						NewGameAdapter.detailMessage(results.get(position - headersSize)));
				Intent intent = new Intent(NewGameSearchActivity.this,
						LauncherDownloadDetailActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	}

	@Override
	protected HotSearchKeyType getHotSearchKeyType() {
		return HotSearchKeyType.XXHotSearchKeyType_Game;
	}

	@Override
	protected int getResultCount() {
		return results == null ? 0 : results.size();
	}

	static class SearchCallback implements ActionCallback {
		final NewGameSearchActivity activity;

		SearchCallback(NewGameSearchActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int action, Object action_data) {
			activity.searching = false;
			// An action of 105 is posted as 102 instead of 101, so the inherited handler receives
			// a different code for that case.
			if (action == 105) {
				Message.obtain(activity.handler, 102, action_data).sendToTarget();
			} else {
				Message.obtain(activity.handler, 101, action_data).sendToTarget();
			}
		}

		@Override
		public void onNetworkError() {
			activity.searching = false;
			activity.handler.sendEmptyMessage(106);
		}

		@Override
		public void onFailure(int resultCode, Object action_data) {
			activity.searching = false;
			activity.handler.sendEmptyMessage(106);
		}

	}

	static class LoadMoreCallback implements ActionCallback {
		final NewGameSearchActivity activity;

		LoadMoreCallback(NewGameSearchActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int action, Object action_data) {
			activity.searching = false;
			Message.obtain(activity.handler, 103, action_data).sendToTarget();
		}

		@Override
		public void onNetworkError() {
			activity.searching = false;
			activity.handler.sendEmptyMessage(106);
		}

		@Override
		public void onFailure(int resultCode, Object action_data) {
			activity.searching = false;
			activity.handler.sendEmptyMessage(106);
		}

	}
}
