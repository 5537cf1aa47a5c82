/*
 * Hack-game search screen built on BaseSearchActivity. search fetches the first 15 matches for a
 * keyword and onLoadMore fetches 15 more from offset. Both post replies to the inherited handler
 * as messages: 101 or 102 for a new search, 103 for more, and 106 for errors. onSearchResult
 * replaces the results and onLoadMoreResult appends to them, each taking offset from the
 * response's next start. The loading flag allows one request at a time, and every callback clears
 * it.
 */
package com.alnoVo.View;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.protocol.message.DataType;
import com.protocol.message.GameSoftInfo;
import com.protocol.message.HotSearchKeyType;
import com.protocol.message.SearchResponse;
import com.alnoVo.R;
import com.alnoVo.Utils.ToastUtil;
import com.alnoVo.View.base.BaseSearchActivity;
import com.alnoVo.adapter.CrackGameAdapter;
import com.alnoVo.net.RequestParams;
import com.alnoVo.net.RequestSender;
import com.alnoVo.net.callback.ActionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 破解游戏搜索界面
 */
public class CrackGameSearchActivity extends BaseSearchActivity {
	/**
	 * Raw list of GameSoftInfo shown by resultAdapter; cleared on each new search and grown on
	 * each load-more.
	 */
	ArrayList results = new ArrayList();
	CrackGameAdapter resultAdapter;
	boolean loading = false;

	/*
	 * (non-Javadoc)
	 * @see com.alnoVo.View.base.BaseSearchActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hotKeysEnabled = true;
		searchInput.setHint("输入破解游戏名称");
		resultAdapter = new CrackGameAdapter(results, this);
		listView.setAdapter(resultAdapter);
	}

	@Override
	protected void search(String q) {
		if (!loading) {
			loading = true;

			RequestParams actionController = new RequestParams(this,
					DataType.XXDT_HackGame_Search)
					.setKeyword(q).setOffset(0).setCount(15);

			RequestSender.send(actionController, new ActionCallback() {
				@Override
				public void onSuccess(int errorCode, Object message) {
					loading = false;
					// Error code 105 on a new search is posted as message 102 rather than 101.
					if(errorCode == 105){
						Message.obtain(handler, 102, message)
						.sendToTarget();
					}else{
						Message.obtain(handler, 101, message)
						.sendToTarget();
					}
				}

				@Override
				public void onNetworkError() {
					loading = false;
					handler.sendEmptyMessage(106);
				}
				
				@Override
				public void onFailure(int errorCode, Object message) {
					loading = false;
					handler.sendEmptyMessage(106);
				}
			});
		}
	}

	@Override
	public void onLoadMore() {
		// Needs a keyword from an earlier search and continues from the offset saved by the last
		// response.
		if (!loading && keyword != null) {
			loading = true;

			RequestParams actionController = new RequestParams(this,
					DataType.XXDT_HackGame_Search)
					.setKeyword(keyword).setOffset(offset)
					.setCount(15);

			RequestSender.send(actionController, new ActionCallback() {
				@Override
				public void onSuccess(int errorCode, Object message) {
					loading = false;
					Message.obtain(handler, 103, message)
					.sendToTarget();
				}
				
				@Override
				public void onNetworkError() {
					loading = false;
					handler.sendEmptyMessage(106);
				}
				
				@Override
				public void onFailure(int errorCode, Object message) {
					loading = false;
					handler.sendEmptyMessage(106);
				}
			});
		}
	}

	@Override
	protected void onSearchResult(Object message) {
		SearchResponse response = (SearchResponse) message;
		// An empty page resets offset to 0, so later loading starts from the beginning.
		if(response.getGamesList().size() <= 0){
			emptyView.setVisibility(View.VISIBLE);
			results.clear();
			resultAdapter.setData(results);
			offset = 0;
		}
		else{
			emptyView.setVisibility(View.GONE);
			results.clear();
			results.addAll(response.getGamesList());
			resultAdapter.setData(results);
			offset = response.getNextStart();
		}
	}

	@Override
	protected void onLoadMoreResult(Object message) {
		SearchResponse response = (SearchResponse) message;
		List hackgames = response.getGamesList();
		// Code 105, a null list or an empty page all end in a no-more toast and leave offset
		// unchanged.
		if(response.getErrorCode() == 105 
				|| hackgames == null 
				|| hackgames.size() <= 0){
			// 提示已经没有更多游戏
			ToastUtil.show(this, getResources().getString(R.string.no_more));
		} else{
			results.addAll(hackgames);
			resultAdapter.setData(results);
			offset = response.getNextStart();
		}
	}

	@Override
	protected void onListItemClick(AdapterView parent, View view,
			int position, long id) {
		// 游戏列表结果点击事件
		int index = listView.getHeaderViewsCount();
		if ((position - index) >= 0) {
			if ((position - index) == results.size()) {
				onLoadMore();
			}
			
			if((position - index) < results.size()){
				Bundle bundle = new Bundle();
				bundle.putBoolean("isFromWeb", true);
				bundle.putByteArray("message", ((GameSoftInfo) this.results.get((position - index))).toByteArray());
				Intent intent = new Intent(this,LauncherDownloadDetailActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	}

	@Override
	protected HotSearchKeyType getHotSearchKeyType() {
		return HotSearchKeyType.XXHotSearchKeyType_HackGame;
	}

	@Override
	protected int getResultCount() {
		return this.results == null ? 0 : this.results.size();
	}
}
