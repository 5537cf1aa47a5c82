/*
 * Shows the list of plugins. onCreate chooses a no-network layout or the list layout from
 * NetStateManager's state, and the list path builds a protobuf software-list request whose bytes
 * are kept in data so pull-to-refresh can send them again. Network callbacks don't touch views;
 * they post numbered messages to handler, which shows toasts, stops the refresh animation or
 * installs the adapter. Tapping a row serialises that item and opens PluginDownloadActivity. Back
 * must be pressed twice within two seconds to exit, tracked by the static isExit flag and a Timer.
 */
package com.alnoVo.View;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.protobuf.InvalidProtocolBufferException;
import com.tendcloud.tenddata.TCAgent;
import com.alnoVo.Adapter.AllPluginListAdapter;
import com.alnoVo.R;
import com.alnoVo.Utils.GetUserInfo;
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.Utils.MyOnClickListener;
import com.alnoVo.Widget.SectionList.AllPluginSectionListView;
import com.misaRia.AsyncNetRunner;
import com.misaRia.BoxException;
import com.misaRia.NetStateManager;
import com.misaRia.RequestListener;
import com.zalraRel.XXProto.ZalraRel;
import com.zalraRel.XXProto.XXPBBase;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AllPluginActivity extends BaseActivity implements
		AllPluginSectionListView.IXListViewListener {

	private AllPluginSectionListView all_plugin_list;
	private AllPluginListAdapter allpluginAdapter;
	public TextView reconnect;
	private MyOnClickListener clickListener;
	public static boolean isCreated = false;
	/**
	 * Set by the first Back press and cleared by the timer after 2000 ms or by onDestroy; being
	 * static, it outlives a single instance.
	 */
	private static Boolean isExit = false;

	private List<ZalraRel.SoftwareObject> softList;
	/*
	 * Timer tExit是点击两次退出程序 中的定时器 task 表示要延时执行的子定时任务对象 handler 用来处理停止刷新、提示和设置适配器
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Codes: 1 stops the refresh and load-more animations, 2 to 4 show toasts (4 also
			// hides the progress bar), and 15 installs the adapter, then hides the bar.
			switch (msg.what) {
			case 1:
				onLoad();
				break;
			case 2:
				showShortToast("没有更多了！");
				break;
			case 3:
				showShortToast("想使用更多的辅助，请安装最新版的叉叉助手！");
				break;
			case 4:
				bar.setVisibility(View.GONE);
				showShortToast("网络异常，请稍后重试！");
				break;
			case 15:
				all_plugin_list.setAdapter(allpluginAdapter);
				bar.setVisibility(View.GONE);
			}
		}
	};

	Timer tExit = new Timer();
	/**
	 * onKeyDown replaces this with a new TimerTask before each schedule call, because a
	 * java.util.Timer rejects a TimerTask that was already scheduled.
	 */
	TimerTask task = new TimerTask() {

		@Override
		public void run() {

			isExit = false; // 取消退出
		}
	};

	ProgressBar bar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Both branches set isCreated and wire a reconnect view, but only the network branch loads
		// the list and sets up row clicks.
		if (NetStateManager.getState(this).equals("NOWAY")) {
			setContentView(R.layout.nonet);
			isCreated = true;
			reconnect = (TextView) findViewById(R.id.reconnect);
			reconnect.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					reconnect();

				}
			});
		} else {
			setContentView(R.layout.allplugin);
			isCreated = true;
			clickListener = new MyOnClickListener(handler);
			// The list layout uses its own reconnect view id, reconnect2.
			reconnect = (TextView) findViewById(R.id.reconnect2);
			reconnect.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					reconnect();

				}
			});
			initPluginList();
			initListClick();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		System.out.println("TabHost_Index.java onKeyDown");
		// Example: a first Back at 0 ms sets isExit and schedules its reset for 2000 ms; a second
		// Back before then finishes and exits the process; a later one shows the toast again.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!isExit) {
				isExit = true;
				showShortToast("再按一次退出");
				task = null;
				task = new TimerTask() {

					@Override
					public void run() {
						isExit = false;
					}
				};
				tExit.schedule(task, 2000);
			} else {
				finish();
				System.exit(0);

			}

		}
		// Back is reported as handled; other keys keep their normal action.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRefresh() {
		TCAgent.onEvent(this, "user_allplugin_refresh");
		// After a 1000 ms delay it resends the bytes built in initPluginList, so a refresh always
		// asks for the first 30 items again and needs initPluginList to have run first.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				AsyncNetRunner.requst("https://api.assistant.example/softwarelist.php", data,
						new RequestListener() {

							@Override
							public void onIOException(IOException e) {

							}

							@Override
							public void onError(BoxException e) {

							}

							@Override
							public void onComplete(byte[] response) {
								try {

									if (response != null) {

										ZalraRel.ResponseSoftwareList reponsesl = ZalraRel.ResponseSoftwareList
												.parseFrom(response);
										softList = reponsesl
												.getSoftwareObjectsList();

										for (ZalraRel.SoftwareObject soft : softList) {
											soft.getPicturesList();
										}

										allpluginAdapter = new AllPluginListAdapter(
												AllPluginActivity.this, softList);
										// Code 15 comes before 1 so the new adapter is in place
										// when the refresh indicator stops; on a null or
										// unparseable response, 1 then 4 stop the indicator and
										// report the error.
										handler.sendEmptyMessage(15);
										handler.sendEmptyMessage(1);
									} else {
										// 请求为数据为0
										Log.e("返回数据", "为0");
										handler.sendEmptyMessage(1);
										handler.sendEmptyMessage(4);
									}
								} catch (InvalidProtocolBufferException e) {
									e.printStackTrace();
									handler.sendEmptyMessage(1);
									handler.sendEmptyMessage(4);
								}
							}
						});
			}
		}, 1000);
	}

	@Override
	public void onLoadMore() {
		// Loading more is not supported; it only shows the toast asking the user to install the
		// newer assistant.
		handler.sendEmptyMessage(3);
	}

	private void onLoad() {
		all_plugin_list.stopRefresh();
		all_plugin_list.stopLoadMore();
		all_plugin_list.setRefreshTime();

	}

	XXPBBase.RequestBase requestBase;
	XXPBBase.ProductID productID;
	XXPBBase.UserInfo userInfo;
	ZalraRel.RequestSoftwareList requestSoftList;
	byte[] data;

	private void initPluginList() {
		bar = (ProgressBar) findViewById(R.id.progressBar);
		all_plugin_list = (AllPluginSectionListView) findViewById(R.id.all_plugin_list);
		// Request id 101 and function name REQUEST_SOFTWARE_LIST tell the server which call this
		// is.
		requestBase = XXPBBase.RequestBase.newBuilder().setRequestID(101)
				.setServerID(1).setRequestFunction("REQUEST_SOFTWARE_LIST")
				.build();

		userInfo = GetUserInfo.get(this);

		// 辅助列表的请求
		requestSoftList = ZalraRel.RequestSoftwareList.newBuilder()
				.setRequestBase(requestBase).setUserInfo(userInfo)
				.setSoftwareType(ZalraRel.SoftwareType.SWT_Plugin).setHeadIndex(0)
				.setCount(30).build();
		// Kept as a field so onRefresh can send the same request again.
		data = requestSoftList.toByteArray();
		all_plugin_list.setXListViewListener(this);
		AsyncNetRunner.requst("https://api.assistant.example/softwarelist.php", data, new RequestListener() {

			@Override
			public void onIOException(IOException e) {

			}

			@Override
			public void onError(BoxException e) {

			}

			@Override
			public void onComplete(byte[] response) {
				try {

					// A null response is logged, and the progress bar gives way to an error toast.
					if (response != null) {
						ZalraRel.ResponseSoftwareList reponsesl = ZalraRel.ResponseSoftwareList
								.parseFrom(response);
						softList = reponsesl.getSoftwareObjectsList();
						Log.e("所有辅助长度", "" + softList.size());

						for (ZalraRel.SoftwareObject soft : softList) {

							/* 输出图片url */
							Log.e(soft.getSbInfo().getName(), soft.getThumbnail().getUrl());
							soft.getPicturesList();
						}

						// ---------适配器联系数据
						allpluginAdapter = new AllPluginListAdapter(
								AllPluginActivity.this, softList);
						// Only 15 is sent here, not 1, since this first load is not started by a
						// pull-to-refresh.
						handler.sendEmptyMessage(15);
					} else {
						// 请求为数据为0
						Log.e("返回数据", "为0");
						handler.sendEmptyMessage(4);
					}
				} catch (InvalidProtocolBufferException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(4);
				}

			}
		});
	}

	private void initListClick() {

		all_plugin_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Position 0 is ignored, and position p maps to softList index p-1. With 30 items,
				// tapping position 31 gives index 30, equal to the size, and calls onLoadMore;
				// with 12 items, position 13 gives the "no more" toast.
				if (position - 1 >= 0) {
					if (position - 1 == softList.size()) {

						if (softList.size() == 30) {
							onLoadMore();

						} else {
							handler.sendEmptyMessage(2);
						}
					}

					Log.e("点击的位置", new StringBuilder(String.valueOf(position))
							.toString());
					// Only an index inside the list opens the download screen, passing the item as
					// protobuf bytes under "message".
					if (position - 1 < softList.size()) {
						Bundle bundle=new Bundle();
						bundle.putByteArray("message", softList.get(position-1).toByteArray());
						Intent intent=new Intent( AllPluginActivity.this,PluginDownloadActivity.class);
						intent.putExtras(bundle);
						startActivity(intent);
						}

				}

			}
		});
	}

	public void reconnect() {
		Log.e("重新加载", "重新加载");
		// Runs onCreate again with a null bundle, so the network check and the chosen layout are
		// rebuilt in this same activity.
		onCreate(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isCreated = false;
		// Cancelling the timer drops any pending reset, so the static isExit is cleared here
		// directly.
		tExit.cancel();
		isExit = false;
	}

}
