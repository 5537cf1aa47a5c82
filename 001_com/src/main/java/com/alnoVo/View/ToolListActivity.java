/*
 * Shows a list of tool items fetched from a remote service, supports pull-to-refresh and loading
 * further pages, and opens a detail screen for a tapped item. requestList posts an encoded request
 * through HttpClient, decrypts and parses the reply, filters it with filterList, stores it in the
 * static toolList and posts a code to handler. handler then updates the list, empty layout and
 * progress bar on the main thread. Codes 1 and 3 set isLoadingMore and isRefreshing, and codes 2,
 * 4, 5 and 6 clear them, so onRefresh and onLoadMore do nothing while a request is under way. The
 * static fields let refreshList push toolList into the adapter from elsewhere while the screen is
 * active.
 */
package com.alnoVo.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.protocol.model.DataSource;
import com.protocol.message.DeviceInfo;
import com.protocol.model.RequestBuilder;
import com.protocol.model.RequestKey;
import com.protocol.model.ToolItem;
import com.protocol.model.XxtdListRequest;
import com.alnoVo.R;
import com.alnoVo.Utils.ClickStats;
import com.alnoVo.Utils.DeviceUtils;
import com.alnoVo.Utils.EncryptUtils;
import com.alnoVo.Utils.KeyUtils;
import com.alnoVo.Utils.NetworkUtils;
import com.alnoVo.Utils.ToastUtils;
import com.alnoVo.Utils.ToolUtils;
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.Widget.ExListView.ExListView;
import com.alnoVo.Widget.ExListView.XListViewListener;
import com.alnoVo.Widget.ListLoader;
import com.alnoVo.Widget.XxTopbar;
import com.alnoVo.adapter.ToolAdapter;
import com.alnoVo.config.AppConfig;
import com.alnoVo.data.DataHelper;
import com.alnoVo.net.http.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToolListActivity extends BaseActivity implements XListViewListener {
	
	/**
	 * Static so refreshList can reach it; onDestroy clears it only when it still points to this
	 * instance.
	 */
	static Context appContext;
	ExListView listView;
	static List toolList;
	static ToolAdapter toolAdapter;
	/**
	 * Item count the server reported in the last successful reply, taken before filtering;
	 * onLoadMore uses it to decide whether another page exists and how many items to ask for.
	 */
	int loadedCount = 0;
	LinearLayout emptyLayout;
	TextView emptyText;
	ProgressBar progressBar;
	Context activity;
	public boolean isRefreshing = false;
	public boolean isLoadingMore = false;
	/**
	 * Recreated in initData and emptied on every loadData call.
	 */
	public static Map itemCache;
	/**
	 * Set in initData and cleared in onDestroy; refreshList does nothing while it is false.
	 */
	private static boolean isActive = false;
	DataHelper dataHelper;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_tool);
		activity = this;
		initData();
		initViews();
		// Asks for the first 15 items unless the static toolList still holds items, in which case
		// they are shown without a request.
		loadData(0, 15);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Must run before initViews, which attaches toolAdapter to the list view.
	 */
	private void initData(){
		isActive = true;
		appContext = this;
		itemCache = new HashMap();
		dataHelper = new DataHelper(appContext);
		// The adapter pages through locally stored items via DataHelper, with this activity as the
		// loader's listener.
		ListLoader listLoader = new ListLoader(new ListLoader.ListLoaderInt() {

			@Override
			public List getListInfo(int start, int count) {
				return dataHelper.getToolItemList(start, count);
			}
		});
		listLoader.setListener(this);
		toolAdapter = new ToolAdapter(appContext, listLoader);
	}
	
	// Installed tools are kept only when they are listed in the pinned ids.
	private List filterList(List list){
		// Keeps the input order and returns an empty list for null input. Items that are not
		// installed are always kept. For example, of an installed pinned item, an installed
		// unpinned item and an uninstalled item, the first and third are kept.
		List result;
		if (list == null)
			result = new ArrayList();
		else {
			result = new ArrayList();
			for (ToolItem item : (List<ToolItem>) list) {
				if (ToolUtils.isInstalled(appContext, item.getId(), item
						.getApp().getAppInfo().getVersionCode(), item)) {
					// When pinnedIds is null, every installed item is dropped.
					if (AppConfig.pinnedIds != null
							&& AppConfig.pinnedIds.containsKey(item.getId()))
						result.add(item);
				} else
					result.add(item);
			}
		}
		return result;
	}
	
	private void initViews(){
		listView = (ExListView) findViewById(R.id.tool_list);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setAdapter(toolAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				
				// The item is serialized into the bundle for the detail screen, and the click is
				// recorded with position+1 as the rank.
				ToolItem item = (ToolItem) adapterView.getItemAtPosition(position);
				if (item != null){
				    Intent intent = new Intent(appContext, LauncherDownloadDetailActivity.class);
				    Bundle bundle = new Bundle();
				    bundle.putByteArray("message", item.toByteArray());
				    bundle.putBoolean("isFromWeb", true);
				    intent.putExtras(bundle);
				    appContext.startActivity(intent);
					ClickStats.recordClick(activity, position+1,
							item.getApp().getAppInfo().getPackageName());
				}
			}
		});
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.GONE);
		emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
		emptyLayout.setVisibility(View.GONE);
		emptyLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		emptyText = (TextView) findViewById(R.id.empty_text);
		XxTopbar topbar = (XxTopbar) findViewById(R.id.top_bar);
		topbar.setTitle(R.string.utility);
		topbar.resetButtons();
		topbar.setLeftButton(R.drawable.icon_back_normal, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	
	
	@Override
	public void onRefresh() {
		// Only one request runs at a time; otherwise the refresh indicator is simply stopped.
		if (!isRefreshing && !isLoadingMore) {
			handler.sendEmptyMessage(3);
			// A refresh always asks for the first 15 items again.
			requestList(0, 15, LoadType.REFRESH);
		} else
			listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		if (!isRefreshing && !isLoadingMore)
		{
			if (!NetworkUtils.isNetworkAvailable(this)){
				listView.stopLoadMore();
			    handler.sendEmptyMessage(6);
			}else{
			// A count that is not a multiple of the page size means the last page was reached.
			if (loadedCount % 15 != 0){
				ToastUtils.show(appContext, "没有更多了");
				listView.stopLoadMore();
			}else{
			handler.sendEmptyMessage(1);
			// Re-requests the whole list from 0 rather than the next page, and the reply replaces
			// toolList. For example, loadedCount 15 requests 30 items. If 22 come back, 22 % 15 !=
			// 0, so the next load-more only shows the toast.
			requestList(0, loadedCount+15, LoadType.LOAD);
		   }
		  }
		}
		else
			listView.stopLoadMore();
	}
	
	final void loadData(int start, int count)
	{
	// When toolList already holds items, message 0 shows them without a network call.
	itemCache.clear();
	if (toolList == null || toolList.isEmpty())
		requestList(start, count, LoadType.INIT_LIST);
	else
		handler.sendEmptyMessage(0);
	}
	
	private void requestList(int start, int count, final LoadType loadType){	
	RequestKey key = KeyUtils.buildKey("REQUEST_XXDATA_LIST");
	DeviceInfo info = DeviceUtils.getDeviceInfo(appContext);
	String url = "http://api.helper.example/datalist.php";
	
	byte[] data = RequestBuilder.newBuilder().setKey(key).setStart(start).setCount(count).setDeviceInfo(info).setDataSource(DataSource.XXDT_ToolBox).build().toByteArray();
	
	HttpClient.post(url, data, new RequestCallBack<String>() {

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			XxtdListRequest request;
			try {
				request = XxtdListRequest.parseFrom(EncryptUtils.decrypt(
						responseInfo.result, "utf-8"));
				// An rc of 1 marks a usable reply; any other value, or a null parse, is treated as
				// no data.
				if (request != null && request.getRc() == 1) {
					// Uses the unfiltered server count, so the paging check still works after
					// filterList drops installed items.
					loadedCount = request.getItemsCount();
					List tempList = request.getItemsList();
					tempList = filterList(tempList);
					if (tempList == null || tempList.isEmpty()) {
						// During a refresh or load-more the old toolList is kept and only the
						// empty state is shown; on the first load it is replaced.
						if (isRefreshing || isLoadingMore){
						handler.sendEmptyMessage(5);
					}else{
						toolList = tempList;
						handler.sendEmptyMessage(5);
					}
				} else {
					toolList = tempList;
					// Picks the handler code from the load type: LOAD gives 2, REFRESH gives 4 and
					// INIT_LIST gives 0.
					handler.sendEmptyMessage(loadType == LoadType.LOAD ? 2
							: loadType == LoadType.REFRESH ? 4 : 0);
				}

			} else {
				if (isRefreshing || isLoadingMore) {
					handler.sendEmptyMessage(5);
				}else{
					toolList = new ArrayList();
					handler.sendEmptyMessage(5);
				}
			    }
		  } catch (Exception e) {
		         // Any decrypt or parse error ends in the no-data state.
		         e.printStackTrace();
		         handler.sendEmptyMessage(5);
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// Any HTTP failure ends in the network-error path, which also clears the busy flags.
			handler.sendEmptyMessage(6);
		}
	});
}
	
	// 0: show list, 1/2: load more start/end, 3/4: refresh start/end, 5: no data, 6: network error
	@SuppressLint("HandlerLeak") Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Drops messages that arrive after onDestroy has cleared the adapter.
			if (toolAdapter == null)
				return;
			switch (msg.what) {
			case 0:
				listView.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
				toolAdapter.setData(toolList);
				break;
			case 1:
				isLoadingMore=true;
				emptyLayout.setVisibility(View.GONE);
				break;
			case 2:
				listView.setVisibility(View.VISIBLE);
				listView.stopLoadMore();
				emptyLayout.setVisibility(View.GONE);
				toolAdapter.setData(toolList);
				isLoadingMore=false;
				break;
			case 3:
				isRefreshing=true;
				emptyLayout.setVisibility(View.GONE);
				break;
			case 4:
				listView.setVisibility(View.VISIBLE);
				listView.stopRefresh();
				emptyLayout.setVisibility(View.GONE);
				toolAdapter.setData(toolList);
				isRefreshing=false;
				break;
			case 5:
				// Clears whichever busy flag is set so that later refresh or load-more gestures
				// are accepted again.
				if (isRefreshing) {
					listView.stopRefresh();
					isRefreshing = false;
				}
				if (isLoadingMore) {
					listView.stopLoadMore();
					isLoadingMore = false;
				}
				progressBar.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
				emptyText.setText(R.string.no_tools_data);
				listView.setVisibility(View.GONE);
				break;
			case 6:
				if (isRefreshing) {
					listView.stopRefresh();
					isRefreshing = false;
				}
				if (isLoadingMore) {
					listView.stopLoadMore();
					isLoadingMore = false;
				}
				// The empty page is shown only when there is nothing to display; otherwise the
				// current list stays and a toast reports the error.
				if (listView == null || toolList == null || toolList.size() == 0) {
					progressBar.setVisibility(View.GONE);
					emptyLayout.setVisibility(View.VISIBLE);
					emptyText.setText(R.string.no_net_show);
					listView.setVisibility(View.GONE);
				} else {
					ToastUtils.show(appContext, R.string.net_error);
				}
				break;
			}

		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The image loader is stopped, and an IllegalArgumentException thrown from stop is only
		// printed.
		if (toolAdapter != null && toolAdapter.imageLoader != null){
			try{
		     toolAdapter.imageLoader.stop();}catch(IllegalArgumentException e){
		    	 e.printStackTrace();
		     }
		}
		toolList = null;
		isActive = false;
		// A newer instance may already have replaced the static context and adapter in initData,
		// so they are cleared only if they belong to this one.
		if (appContext == this) {
			appContext = null;
			toolAdapter = null;
		}
	}
	
	/**
	 * Redisplays the shared toolList without a network request, and does nothing while no instance
	 * is active.
	 */
	public static void refreshList(){
		if (isActive) 
		toolAdapter.setData(toolList);
	}
}
