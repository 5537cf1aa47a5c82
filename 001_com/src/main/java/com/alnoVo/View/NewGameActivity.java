/*
 * Loads a server-paged list of new games, shows it in a pull-to-refresh list, and opens a game's
 * detail screen on tap. requestList posts a protobuf list request whose offset depends on
 * loadMode; ListCallback parses the reply, updates the shared items list and nextPage, and sends a
 * numbered message to ListHandler, which updates the views and returns loadMode to idle. loadMode
 * is the shared state that stops refresh, load-more and retry from overlapping: each of them only
 * starts from idle. A broadcast receiver for download changes is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.alnoVo.View;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.protocol.message.DeviceInfo;
import com.protocol.message.RequestHeader;
import com.alnoVo.R;
import com.alnoVo.Utils.DeviceInfoUtil;
import com.alnoVo.Utils.ProtocolUtil;
import com.alnoVo.Utils.RequestBuilder;
import com.alnoVo.Utils.StatUtils;
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.Widget.ExListView.ExListView;
import com.alnoVo.Widget.ExListView.XListViewListener;
import com.alnoVo.Widget.XxTopbar;
import com.alnoVo.download.DownloadManager;
import com.alnoVo.net.http.HttpCallback;
import com.alnoVo.net.http.HttpClient;
import com.alnoVo.net.http.HttpException;
import com.protocol.message.DataListResponse;
import com.protocol.message.GameData;

import java.util.ArrayList;
import java.util.List;

public class NewGameActivity extends BaseActivity implements XListViewListener {

	ExListView listView;
	ProgressBar progressBar;
	ArrayList items;
	NewGameAdapter adapter;
	private DeviceInfo config;
	private RequestHeader request;
	private byte[] requestData;
	DownloadManager helper;
	LinearLayout emptyLayout;
	long loadTime;
	// 100: idle, 101: loading more, 102: refreshing, 103: first load
	int loadMode = 0;
	private XxTopbar topbar;
	DownloadChangeReceiver downloadReceiver;

	/**
	 * Reply codes: 200 more items appended, 201 refresh done, 202 first load done, 203 failure or
	 * empty page. The callback reports through this handler, and the handler makes the view
	 * changes.
	 */
	Handler handler = new ListHandler(this);
	/**
	 * Offset of the next page, taken from the latest reply's getNextOffset; only used by
	 * load-more.
	 */
	int nextPage = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_new_game);
		loadMode = 100;
		items = new ArrayList();
		config = DeviceInfoUtil.getDeviceInfo(NewGameActivity.this);
		helper = new DownloadManager();
		adapter = new NewGameAdapter(NewGameActivity.this, items, this);
		downloadReceiver = new DownloadChangeReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.alnoVo.download_change");
		// Unregistering a receiver that is not registered throws, so the catch branch still
		// registers it; both paths end with one registration.
		try {
			unregisterReceiver(downloadReceiver);
			registerReceiver(downloadReceiver, intentFilter);
		} catch (Exception e) {
			registerReceiver(downloadReceiver, intentFilter);
		}
		findViews();
		setupViews();
		// Set before requestList so the callback treats the reply as a first load that replaces
		// items.
		loadMode = 103;
		requestList();
	}

	final void requestList() {
		request = ProtocolUtil.createHeader("REQUEST_XXDATA_LIST");
		// Only load-more (101) continues from nextPage; first load and refresh restart at offset
		// 0. Page size is 15 in every mode.
		requestData = (loadMode == 101
				? RequestBuilder.buildDataListRequest(request, config, this.nextPage, 15)
				: RequestBuilder.buildDataListRequest(request, config, 0, 15)).toByteArray();
		HttpClient.post("http://api.games.example/datalist.php", requestData, new ListCallback(this));
	}

	private void setupViews() {
		topbar.resetButtons();
		topbar.setLeftButton(R.drawable.icon_back_selector, new BackClickListener(this));
		topbar.setTitle("新游");
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setAdapter(adapter);
		progressBar.setVisibility(View.VISIBLE);
		setItemClickListener();
		emptyLayout.setOnClickListener(new RetryClickListener(this));
	}

	private void findViews() {
		listView = (ExListView) findViewById(R.id.lv_crackgame_hot);
		progressBar = (ProgressBar) findViewById(R.id.pb_hot_crackgame);
		topbar = (XxTopbar) findViewById(R.id.topbar);
		emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
		emptyLayout.setVisibility(View.GONE);
	}

	@Override
	public void onRefresh() {
		// Ignored unless idle; after 1000 ms RefreshTask switches to mode 102 and requests page 0.
		if (loadMode == 100) {
			handler.postDelayed(new RefreshTask(this), 1000);
		}
	}

	@Override
	public void onLoadMore() {
		if (loadMode == 100) {
			// A count that is a multiple of 15 is taken to mean more may exist, e.g. 30 items asks
			// for more while 23 shows the no-more toast. With 0 items, 0 % 15 is 0, so it also
			// asks.
			if (items.size() % 15 == 0) {
				handler.postDelayed(new LoadMoreTask(this), 1000);
			} else {
				Toast.makeText(this, "没有更多了", Toast.LENGTH_SHORT).show();
				resetLoadState();
			}
		} else {
			// A load-more gesture while another request runs just closes the footer; loadMode is
			// set back to idle.
			resetLoadState();
		}
	}

	final void resetLoadState() {
		listView.stopLoadMore();
		loadMode = 100;
	}

	/**
	 * Unlike resetLoadState, this closes the pull-down header and updates its time stamp. Both
	 * return loadMode to idle.
	 */
	final void finishLoad() {
		listView.stopRefresh();
		listView.updateRefreshTime();
		loadMode = 100;
	}

	private void setItemClickListener() {
		listView.setOnItemClickListener(new GameClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (downloadReceiver != null) {
			unregisterReceiver(downloadReceiver);
		}
	}

	@Override
	protected void onPostResume() {
		// Redraws the rows every time the activity resumes.
		if (adapter != null)
			adapter.notifyDataSetChanged();
		super.onPostResume();
	}

	static class ListHandler extends Handler {
		final NewGameActivity activity;

		ListHandler(NewGameActivity activity) {
			this.activity = activity;
		}

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				activity.adapter.notifyDataSetChanged();
				activity.resetLoadState();
				break;
			case 201:
				activity.adapter.notifyDataSetChanged();
				activity.finishLoad();
				break;
			case 203:
				// Load-more and refresh failures keep the current list and show a toast. Any other
				// mode, such as a first load or a retry, hides the list and shows emptyLayout,
				// which is the retry target.
				if (activity.loadMode == 101) {
					Toast.makeText(activity, activity.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
				} else if (activity.loadMode == 102) {
					Toast.makeText(activity, activity.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
				} else {
					activity.progressBar.setVisibility(View.INVISIBLE);
					activity.emptyLayout.setVisibility(View.VISIBLE);
					activity.listView.setVisibility(View.GONE);
				}
				// Every failure returns loadMode to idle, so RetryClickListener and later gestures
				// can start again.
				activity.resetLoadState();
				activity.listView.stopRefresh();
				break;
			case 202:
				activity.listView.setVisibility(View.VISIBLE);
				activity.adapter.notifyDataSetChanged();
				activity.progressBar.setVisibility(View.GONE);
				activity.loadMode = 100;
				break;
			default:
				break;
			}
		}
	}

	static class ListCallback implements HttpCallback {

		final NewGameActivity activity;

		ListCallback(NewGameActivity activity) {
			this.activity = activity;
		}

		public void onStart() {
		}

		public void onFailure(int code, Object error) {
			activity.handler.sendEmptyMessage(203);
		}

		public void onSuccess(int code, Object object) {
			byte[] responseData = (byte[]) object;
			try {
				if (responseData == null) {
					activity.handler.sendEmptyMessage(203);
				} else {
					DataListResponse response = DataListResponse.parseFrom(responseData);
					List items = response.getDataList();
					// nextPage is updated before the size check, so an empty reply still moves the
					// offset.
					activity.nextPage = response.getNextOffset();
					// An empty page is handled like a network failure (203) in every mode.
					if (items.size() == 0) {
						activity.handler.sendEmptyMessage(203);
					} else if (activity.loadMode == 103) {
						activity.items.clear();
						activity.items.addAll(items);
						activity.handler.sendEmptyMessage(202);
					} else if (activity.loadMode == 102) {
						activity.items.clear();
						activity.items.addAll(items);
						if (activity.items == null) {
							activity.handler.sendEmptyMessage(203);
						} else {
							activity.handler.sendEmptyMessage(201);
						}
					} else if (activity.loadMode == 101) {
						// Load-more appends, while first load and refresh clear items and replace
						// them.
						activity.items.addAll(items);
						if (activity.items == null) {
							activity.handler.sendEmptyMessage(203);
						} else {
							activity.handler.sendEmptyMessage(200);
						}
					}
				}
			} catch (com.google.protobuf.InvalidProtocolBufferException e) {
				// A reply that does not parse as DataListResponse is reported as a failure.
				activity.handler.sendEmptyMessage(203);
			}
		}
	}

	static class BackClickListener implements View.OnClickListener {

		final NewGameActivity activity;

		BackClickListener(NewGameActivity activity) {
			this.activity = activity;
		}

		public void onClick(View v) {
			activity.finish();
		}

	}

	static class RetryClickListener implements View.OnClickListener {
		final NewGameActivity activity;

		RetryClickListener(NewGameActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Only reacts when idle, which the 203 handler ensures after a failed load; it then
			// reruns the first load with the spinner shown.
			if (activity.loadMode == 100) {
				activity.loadMode = 103;
				activity.progressBar.setVisibility(View.VISIBLE);
				activity.emptyLayout.setVisibility(View.GONE);
				activity.requestList();
			}
		}
	}

	static class RefreshTask implements Runnable {
		final NewGameActivity activity;

		RefreshTask(NewGameActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.loadMode = 102;
			activity.requestList();
		}
	}

	static class LoadMoreTask implements Runnable {
		final NewGameActivity activity;

		LoadMoreTask(NewGameActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.loadMode = 101;
			activity.requestList();
		}
	}

	static class GameClickListener implements AdapterView.OnItemClickListener {
		final NewGameActivity activity;

		GameClickListener(NewGameActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView parent, View view, int position, long id) {
			// Positions are shifted by one because position 0 belongs to the list header. Index ==
			// size is the footer, e.g. 15 items and position 16 give index 15, which triggers
			// onLoadMore.
			if (position - 1 >= 0) {
				if (position - 1 == activity.items.size()) {
					activity.onLoadMore();
				}
				if (position - 1 < activity.items.size()) {
					StatUtils.onNewGameClick(activity.getBaseContext(), position - 1 + "",
							((GameData) activity.items.get(position - 1)).getSoftData().getBaseInfo().getName());
					Bundle bundle = new Bundle();
					// The detail screen gets the game as the GameSoftObject it reads, under "message",
					// plus both source flags.
					bundle.putByteArray("message", NewGameAdapter.detailMessage(activity.items
							.get(position - 1)));
					bundle.putBoolean("isFromWeb", true);
					bundle.putBoolean("isFromCrackGame", true);
					Intent intent = new Intent(activity,
							LauncherDownloadDetailActivity.class);
					intent.putExtras(bundle);
					activity.startActivity(intent);
				}
			}
		}
	}
}
