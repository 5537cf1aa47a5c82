package com.alnoVo.View;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.protocol.message.DeviceInfo;
import com.protocol.message.RequestHeader;
import com.alnoVo.R;
import com.alnoVo.Utils.DeviceInfoUtil;
import com.alnoVo.Utils.ProtocolUtil;
import com.alnoVo.Utils.RequestBuilder;
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.Widget.ExListView.ExListView;
import com.alnoVo.Widget.ExListView.XListViewListener;
import com.alnoVo.Widget.XxTopbar;
import com.alnoVo.download.DownloadManager;
import com.alnoVo.net.http.HttpClient;

import java.util.ArrayList;

/**
 * Paged list of new games, 15 per request. loadMode keeps refresh, load-more and retry from
 * overlapping.
 */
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
	 * Created on the main thread, so its messages run there and may touch views.
	 */
	Handler handler = new NewGameActivity$1(this);
	int nextPage = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_new_game);
		// 0 is none of the loadMode states, so it is set to idle before anything can read it.
		loadMode = 100;
		items = new ArrayList();
		config = DeviceInfoUtil.getDeviceInfo(NewGameActivity.this);
		helper = new DownloadManager();
		adapter = new NewGameAdapter(NewGameActivity.this, items, this);
		downloadReceiver = new DownloadChangeReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.alnoVo.download_change");
		// The receiver is a new instance, so unregisterReceiver throws IllegalArgumentException
		// here and the catch does the registration.
		try {
			unregisterReceiver(downloadReceiver);
			registerReceiver(downloadReceiver, intentFilter);
		} catch (Exception e) {
			registerReceiver(downloadReceiver, intentFilter);
		}
		findViews();
		setupViews();
		// Marked as a first load so a success replaces the list and a failure shows emptyLayout.
		loadMode = 103;
		requestList();
	}

	final void requestList() {
		request = ProtocolUtil.createHeader("REQUEST_XXDATA_LIST");
		// Only load-more continues from nextPage. Refresh and first load restart at offset 0.
		requestData = (loadMode == 101
				? RequestBuilder.buildDataListRequest(request, config, this.nextPage, 15)
				: RequestBuilder.buildDataListRequest(request, config, 0, 15)).toByteArray();
		HttpClient.post("http://api.games.example/datalist.php", requestData, new NewGameActivity$2(this));
	}

	private void setupViews() {
		topbar.resetButtons();
		topbar.setLeftButton(R.drawable.icon_back_selector, new NewGameActivity$3(this));
		topbar.setTitle("新游");
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setAdapter(adapter);
		progressBar.setVisibility(View.VISIBLE);
		setItemClickListener();
		emptyLayout.setOnClickListener(new NewGameActivity$4(this));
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
		if (loadMode == 100) {
			handler.postDelayed(new NewGameActivity$5(this), 1000);
		}
	}

	@Override
	public void onLoadMore() {
		if (loadMode == 100) {
			// A last page that is full (size a multiple of 15) means more may exist. With 30 items
			// it asks again; with 37 it shows "no more". 0 items also asks. In any non-idle state
			// the footer just closes.
			if (items.size() % 15 == 0) {
				handler.postDelayed(new NewGameActivity$6(this), 1000);
			} else {
				Toast.makeText(this, "没有更多了", 0).show();
				resetLoadState();
			}
		} else {
			resetLoadState();
		}
	}

	/**
	 * Ends a load-more. finishLoad below ends a pull-to-refresh and stamps its time. Both return
	 * to idle.
	 */
	final void resetLoadState() {
		listView.stopLoadMore();
		loadMode = 100;
	}

	final void finishLoad() {
		listView.stopRefresh();
		listView.updateRefreshTime();
		loadMode = 100;
	}

	private void setItemClickListener() {
		listView.setOnItemClickListener(new NewGameActivity$7(this));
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
		// Rebinds the rows every time the screen comes back to the front.
		if (adapter != null)
			adapter.notifyDataSetChanged();
		super.onPostResume();
	}
}
