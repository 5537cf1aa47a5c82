package com.alnoVo.View;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;
import com.alnoVo.DBHelper.UserPluginDao;
import com.alnoVo.DialogView.DeletePluginWindowActivity;
import com.alnoVo.Https.AsyncImageLoader;
import com.alnoVo.Https.AsyncImageLoader.ImageCallback;
import com.alnoVo.Model.UserPlugin;
import com.alnoVo.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class MyAssistActivity extends Activity {

	private static Boolean isExit = false;
	private ListView my_plugin_list;
	private LinearLayout no_assist;
	RelativeLayout share;
	RelativeLayout back;
	private UserPluginDao dao;
	public static ArrayList<UserPlugin> pluginlist;
	Intent intent;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};
	Timer tExit = new Timer();
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			isExit = false; // 取消退出
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_installed);
	
		// Order matters here. The adapter's getCount touches no_assist, so initWidgets must run
		// before initPluginList sets the adapter.
		initWidgets();
		initParams();
		initPluginList();

	}

	private void initWidgets() {

		back = (RelativeLayout) findViewById(R.id.back);
		no_assist = (LinearLayout) findViewById(R.id.no_assist);

		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				MyAssistActivity.this.finish();
			}
		});

	}

	private void initParams() {
		// Stays true from here until onDestroy.
		isCreate = true;

		intent = new Intent();
		// This broadcast is sent after every switch toggle, in either direction.
		intent.setAction("com.alnoVo.plugin_switch");

	}

	private void initPluginList() {
		// pluginlist must be assigned before the ListView gets the adapter, because getCount reads
		// it. The listeners below index pluginlist by row position, so the list and the adapter
		// must stay in step.
		mypluginAdapter = new MyPluginListAdapter(MyAssistActivity.this);
		dao = new UserPluginDao(MyAssistActivity.this);
		pluginlist = dao.findAll();
		my_plugin_list = (ListView) findViewById(R.id.my_plugin_list);
		my_plugin_list.setAdapter(mypluginAdapter);

		Log.e("本地辅助数量", dao.findAll().size() + "");

		my_plugin_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long arg3) {

				Bundle bundle = new Bundle();
				// The plugin message travels serialized to bytes under the key "message".
				bundle.putByteArray("message", pluginlist.get(position)
						.getMessage().toByteArray());
				Intent intent = new Intent(MyAssistActivity.this,
						PluginDownloadActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);

			}
		});

		my_plugin_list.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				Intent intent = new Intent(MyAssistActivity.this,
						DeletePluginWindowActivity.class);
				// The message is handed over through a static field, which is set before the
				// activity starts.
				DeletePluginWindowActivity.object = pluginlist.get(position)
						.getMessage();
				startActivity(intent);

				// Returning true consumes the long press, so no item click follows.
				return true;
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity; other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public static boolean isCreate = false;

	@Override
	protected void onResume() {
		super.onResume();
		// The TCAgent calls are paired across onResume and onPause.
		TCAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);

	}

	protected void onDestroy() {
		super.onDestroy();
		isCreate = false;
		tExit.cancel();
	};

	class ContentHolder {
		public ImageView plugin_icon;
		public TextView plugin_name;
		public TextView plugin_version;
		public ImageView switch_img;
		public RelativeLayout switch_lay;

	}

	public static MyPluginListAdapter mypluginAdapter;

	/**
	 * Rows mirror the static pluginlist. getItem returns the position, and every item id is 0.
	 */
	public class MyPluginListAdapter extends BaseAdapter {

		View view;
		private Context context;
		public ArrayList<View> view_pool;

		public MyPluginListAdapter(Context context) {
			this.context = context;
			this.view_pool = new ArrayList<View>();
		}

		@Override
		public int getCount() {
			// Each count request also shows the empty view when there are no plugins and hides it
			// otherwise.
			if (pluginlist.size() == 0) {
				no_assist.setVisibility(View.VISIBLE);
			} else {
				no_assist.setVisibility(View.INVISIBLE);
			}
			return pluginlist.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public int getItemViewType(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			ContentHolder holder = null;

			// findViewById runs only when a row is inflated. Recycled rows reuse the holder stored
			// in the tag.
			if (convertView == null) {

				view = View.inflate(context, R.layout.item_installed_listitem,
						null);
				holder = new ContentHolder();

				holder.plugin_icon = (ImageView) view
						.findViewById(R.id.mypluginIcon);
				holder.switch_img = (ImageView) view
						.findViewById(R.id.myplugin_Switch);
				holder.switch_lay = (RelativeLayout) view
						.findViewById(R.id.myplugin_Switch_layout);

				holder.plugin_name = (TextView) view
						.findViewById(R.id.myplugin_Name);
				holder.plugin_version = (TextView) view
						.findViewById(R.id.myplugin_Version);
				view.setTag(holder);

			} else {
				view = convertView;
				holder = (ContentHolder) view.getTag();

			}

			holder.plugin_name
					.setText(pluginlist.get(position).getMessage().getSbInfo()
							.getName());
			holder.plugin_version.setText("版本："
					+ pluginlist.get(position).getMessage().getSbInfo()
							.getVersion());

			final String iconUrl = pluginlist.get(position).getMessage()
					.getThumbnail().getUrl();
			holder.plugin_icon.setTag(iconUrl);
			if (pluginlist.get(position).getMessage().getThumbnail().getUrl()
					.length() != 0) {
				// When loadDrawable returns null the logo is shown. The callback applies the
				// drawable only if the view still shows this row's URL.
				AsyncImageLoader asyncimgLoader = new AsyncImageLoader();
				Drawable content_image = asyncimgLoader.loadDrawable(pluginlist
						.get(position).getMessage().getThumbnail().getUrl(),
						holder.plugin_icon, new ImageCallback() {

							@Override
							public void imageLoaded(Drawable drawable,
									ImageView iv, String url) {
								if (iconUrl.equals(iv.getTag())) {
									iv.setBackgroundDrawable(drawable);
								}
							}
						});
				if (content_image == null) {
					holder.plugin_icon
							.setBackgroundResource(R.drawable.icon_logo);

				} else {
					holder.plugin_icon.setBackgroundDrawable(content_image);
				}
			} else {
				// An empty thumbnail URL always gets the default logo.
				holder.plugin_icon.setBackgroundResource(R.drawable.icon_logo);
			}

			// A switch value of 1 means on. Any other value shows as off.
			if (pluginlist.get(position).getSwitch() == 1) {
				holder.switch_img
						.setBackgroundResource(R.drawable.icon_switch_on);
			} else {
				holder.switch_img
						.setBackgroundResource(R.drawable.icon_switch_off);
			}

			holder.switch_lay.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// The current state is read from the database rather than the list. The
					// database, the list and the icon are then all flipped together.
					if (dao.find(pluginlist.get(position).getUid()).getSwitch() == 1) {

						((ImageView) v.findViewById(R.id.myplugin_Switch))
								.setBackgroundResource(R.drawable.icon_switch_off);
						dao.updateSwitch(pluginlist.get(position).getUid(), 0);
						pluginlist.get(position).setSwitch(0);
						// The extra is true whichever way the switch moved.
						intent.putExtra("plugin_switch", true);
						MyAssistActivity.this.sendBroadcast(intent);
					} else {
						((ImageView) v.findViewById(R.id.myplugin_Switch))
								.setBackgroundResource(R.drawable.icon_switch_on);
						dao.updateSwitch(pluginlist.get(position).getUid(), 1);
						pluginlist.get(position).setSwitch(1);
						intent.putExtra("plugin_switch", true);
						MyAssistActivity.this.sendBroadcast(intent);
					}
				}
			});

			return view;
		}

	}
}
