/*
 * Shows one plugin's details, lets the user download, pause, resume, cancel, install or uninstall
 * it, and sends share and usage events. The plugin comes either as serialized SoftwareObject bytes
 * in the Intent or, when "from_index" is set, is fetched by assistID from the network and shown
 * through handler message 6. Button clicks and the network callback both go through the single
 * Handler, whose cases read the static object and hashCode. The visible label of downloadButton
 * doubles as the state that decides which action a click takes. Downloads are keyed by package
 * name plus version in DownloadFactory and by the CRC32 hashCode in DownloadTaskDao.
 */
package com.alnoVo.View;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.protobuf.InvalidProtocolBufferException;
import com.tendcloud.tenddata.TCAgent;
import com.alnoVo.DBHelper.DownloadTaskDao;
import com.alnoVo.DBHelper.UserPluginDao;
import com.alnoVo.DialogView.CancelDownloadActivity;
import com.alnoVo.Factory.DownloadFactory;
import com.alnoVo.Factory.ViewFactory;
import com.alnoVo.Https.AsyncImageLoader;
import com.alnoVo.Https.Download;
import com.alnoVo.Model.UserPlugin;
import com.alnoVo.R;
import com.alnoVo.Utils.GetRequestBase;
import com.alnoVo.Utils.GetUserInfo;
import com.alnoVo.Utils.MyOnClickListener;
import com.alnoVo.Utils.ToastShow;
import com.misaRia.AsyncNetRunner;
import com.misaRia.BoxException;
import com.misaRia.RequestListener;
import com.zalraRel.XXProto.ZalraRel.RequestSearchAssist;
import com.zalraRel.XXProto.ZalraRel.ResponseSearchAssist;
import com.zalraRel.XXProto.ZalraRel.SoftwareObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.CRC32;

public class PluginDownloadActivity extends Activity
{
	private TextView downloadButton;
	private TextView description;
	private TextView update_detail;
	private TextView pluginName;
	private TextView plugin_version;
	private TextView plugin_size;
	private ImageView pluginIcon;
	private TextView plugin_adapterversion;
	private TextView plugin_updatetime;
	private ImageView delete_button;
	private RelativeLayout back;
	/**
	 * Static, so the last opened page's DAO stays reachable outside this instance; onCreate
	 * replaces it each time.
	 */
	public static DownloadTaskDao dao;
	/**
	 * Set from outside before launch; onCreate reads it to label the button "更新" and then clears
	 * it, so it applies to one opening only.
	 */
	public static boolean isFromUpdate = false;
	/**
	 * True when UserPluginDao holds this plugin's UID at the same version string; a different
	 * stored version leaves it false, so the plugin can be downloaded again.
	 */
	private boolean isDownload = false;

	/**
	 * Static and overwritten by every onCreate or fetch, so handler cases act on the most recently
	 * loaded plugin, not necessarily on this instance's.
	 */
	public static SoftwareObject object;
	private MyOnClickListener clickListener;
	private UserPluginDao plugindao;
	private ToastShow toastShow;

	private LinearLayout loading;
	private RelativeLayout share;
	public SoftwareObject message;
	/**
	 * Decimal CRC32 of the plugin's serialized bytes, used as the DownloadTaskDao key; CRC32
	 * values are unsigned 32-bit, so it runs from 0 to 4294967295.
	 */
	public static String hashCode;

	private ProgressBar pb;
	private TextView download_text;
	private ImageView cancel;
	private ImageView download_switch;
	Download download;
	/**
	 * Besides codes 0 and 6 from the network callback, the cases switch on layout view ids, the
	 * same views that get clickListener, so new clickable views need a matching case here.
	 */
	Handler handler = new Handler()
	{

		public void handleMessage(android.os.Message msg)
		{
			switch (msg.what)
			{
				// Sent when the fetch returns null, no assist objects, or bytes that fail to
				// parse.
				case 0:
					Toast.makeText(PluginDownloadActivity.this, "网络异常，请进入热门辅助自行下载！",
							100).show();
					PluginDownloadActivity.this.finish();
				// Sent after message and object are set from the response; it fills the views and
				// ends the loading state begun in onCreate.
				case 6:
					if (message != null)
					{
						initView(message);
						downloadButton.setEnabled(true);
						loading.setVisibility(View.GONE);
					}
					break;
				// Which branch runs depends only on the button's current label, so renaming any of
				// these strings or the ones set elsewhere changes behaviour.
				case R.id.downloadplugin_app:
					// Restarts the Download already registered under package name plus version; no
					// new entry is added for this label.
					if (downloadButton.getText().toString().equals("点击安装"))
					{
						DownloadFactory.getDownload(
								object.getSbInfo().getPackageName()
										+ object.getSbInfo().getVersion())
								.start();
						// 事件统计
						TCAgent.onEvent(PluginDownloadActivity.this,
								"plugin_install", object.getSbInfo()
										.getName());
					} else if (downloadButton.getText().toString()
							.equals("卸载"))
					{
						// Uninstall removes the UserPluginDao record by UID and turns the button
						// back into a plain download button.
						Log.e("执行卸载", "执行卸载");
						UserPluginDao plugindao = new UserPluginDao(
								PluginDownloadActivity.this);
						plugindao.delete(object.getUID());

						toastShow.show("卸载成功");

						downloadButton.setText("下载");
						// 事件统计
						TCAgent.onEvent(PluginDownloadActivity.this,
								"plugin_uninstall", object.getSbInfo()
										.getName());
						
						downloadButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_downloadbutton));
						
						// Only when MyAssistActivity has been created is its list reloaded from
						// the DAO; its view_pool is cleared first so the adapter does not reuse
						// views of the removed plugin.
						if (MyAssistActivity.isCreate)
						{
							MyAssistActivity.pluginlist = plugindao.findAll();
							MyAssistActivity.mypluginAdapter.view_pool.clear();
							MyAssistActivity.mypluginAdapter
									.notifyDataSetChanged();
						}
					} else if (!downloadButton.getText().toString()
							.equals("已安装"))
					{
						// An empty package URL stops here with a toast, before any task record or
						// Download is created.
						if (object.getSbInfo().getPackageFile().getUrl()
								.length() == 0)
						{
							toastShow.show("下载地址出错!");
						} else
						{
							// A record with the same hashCode means this exact plugin data is
							// already queued; the break leaves the switch, so nothing is added
							// twice.
							if (dao.find(hashCode) != null)
							{
								Toast.makeText(PluginDownloadActivity.this
										.getApplicationContext(), "已在下载列表！", 0)
										.show();
								break;
							}
							// The task record goes into the DAO first, so dao.findLast() below
							// returns this new entry for the download manager's list.
							dao.add(hashCode, object);
							DownloadFactory.addDownload(object.getSbInfo()
									.getPackageName()
									+ object.getSbInfo().getVersion(),
									new Download(getApplicationContext(),
											object));
							DownloadFactory.startDownload(object.getSbInfo()
									.getPackageName()
									+ object.getSbInfo().getVersion());

							// The manager screen's list is updated only while it exists; otherwise
							// it has nothing to refresh.
							if (DownloadManagerActivity.isCreated)
							{
								DownloadManagerActivity.list.add(dao.findLast());
								DownloadManagerActivity.isNewDownload = true;
								DownloadManagerActivity.mydownloadAdapter
										.notifyDataSetChanged();
							}
							// Swaps the single button for the progress bar, text, pause and cancel
							// controls, which onActivityResult hides again when it gets result 2.
							download_switch.setVisibility(View.VISIBLE);
							cancel.setVisibility(View.VISIBLE);
							download_text.setVisibility(View.VISIBLE);
							pb.setVisibility(View.VISIBLE);
							downloadButton.setVisibility(View.GONE);
						}

					}
					break;
				case R.id.plugin_back:
					PluginDownloadActivity.this.finish();
					break;
				
				case R.id.share_plugin:
					// 分享统计
					TCAgent.onEvent(PluginDownloadActivity.this, "client_share");
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
					intent.putExtra(Intent.EXTRA_TEXT,
									"还在抓狂使用各种修改器改来改去吗，还在纠结于各种辅助使用教程吗？叉叉助手卧薪尝胆、呕心沥血终于可以出来活动了，想必大家等叉叉出关已经很不耐烦了，请相信叉叉未来会带给大家更多的乐趣，这只是个开始！");
					PluginDownloadActivity.this.startActivity(Intent
							.createChooser(intent, "分享"));
					break;
				// Opens the confirm screen with isDelete false; delete() uses the same request
				// code with isDelete true, and onActivityResult handles both by result code.
				case R.id.downloadplugin_cancel:
					intent = new Intent(PluginDownloadActivity.this,
							CancelDownloadActivity.class);
					intent.putExtra("isDelete", false);
					intent.putExtra("fromPlugin", true);
					startActivityForResult(intent, 1);
					break;
				// Does nothing if no Download is registered under package name plus version.
				case R.id.downloadplugin_switch:
					if (DownloadFactory.getDownload(object.getSbInfo()
							.getPackageName()
							+ object.getSbInfo().getVersion()) != null)
					{
						// State 0 is treated as running: the icon changes to the start image and
						// the download is stopped; any other state starts it and shows the stop
						// image.
						if (DownloadFactory.getDownload(
								object.getSbInfo().getPackageName()
										+ object.getSbInfo().getVersion()).state == 0)
						{
							download_switch.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.icon_download_start_normal));
							DownloadFactory.getDownload(
									object.getSbInfo().getPackageName()
											+ object.getSbInfo().getVersion())
									.stop();
						}

						else
						{
							download_switch.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.icon_download_stop_normal));
							DownloadFactory.getDownload(
									object.getSbInfo().getPackageName()
											+ object.getSbInfo().getVersion())
									.start();

						}

					}
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugindownload);
		 loading = (LinearLayout) findViewById(R.id.loading);
		downloadButton = (TextView) findViewById(R.id.downloadplugin_app);
		delete_button = (ImageView) findViewById(R.id.downloadplugin_delete);
		back = (RelativeLayout) findViewById(R.id.plugin_back);
		share = (RelativeLayout) findViewById(R.id.share_plugin);

		 pluginIcon = (ImageView) findViewById(R.id.pluginIcon);
		 pluginName = (TextView) findViewById(R.id.pluginName);

		 plugin_version = (TextView) this.findViewById(R.id.plugin_version);
		 plugin_size = (TextView) findViewById(R.id.plugin_size);
		 plugin_updatetime = (TextView) findViewById(R.id.update_time);
		 plugin_adapterversion = (TextView) findViewById(R.id.adapte_game_version);
		 description = (TextView) findViewById(R.id.introduce_text);
		 update_detail = (TextView) findViewById(R.id.updatestate_text);

		 download_switch = (ImageView) findViewById(R.id.downloadplugin_switch);
		 download_text = (TextView) findViewById(R.id.downloadplugin_text);
		 cancel = (ImageView) findViewById(R.id.downloadplugin_cancel);
		 pb = (ProgressBar) findViewById(R.id.downloadplugin_progressbar);
		 // Created before any click can reach the handler, which uses dao in the download branch.
		 dao = new DownloadTaskDao(this);

		clickListener = new MyOnClickListener(handler);
		plugindao = new UserPluginDao(PluginDownloadActivity.this);
		toastShow = new ToastShow(PluginDownloadActivity.this);
		downloadButton.setOnClickListener(clickListener);
		back.setOnClickListener(clickListener);
		share.setOnClickListener(clickListener);

		// Without extras neither the parse path nor its labels run; the from_index check below
		// still runs.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null)
		{
			if (!getIntent().getBooleanExtra("from_index", false))
			{
				try
				{
					// A parse failure is only printed, so the lines after the try still use
					// object, which may then be left over from an earlier opening.
					object = SoftwareObject.parseFrom(bundle
							.getByteArray("message"));
					UserPlugin plugin = plugindao.find(object.getUID());
					if (plugin != null
							&& plugin.getMessage().getSbInfo().getVersion()
									.equals(object.getSbInfo().getVersion()))
					{
						isDownload = true;
					}

					// The checksum covers the raw Intent bytes; initView instead hashes
					// object.toByteArray(), so both paths yield the same key only if
					// re-serializing gives identical bytes.
					CRC32 crc32 = new CRC32();
					crc32.update(bundle.getByteArray("message"));
					hashCode = String.valueOf(crc32.getValue());

					String name = object.getSbInfo().getName();
					// Names over 12 characters are cut to 12 plus "..": a 15-character name shows
					// as 14 characters.
					if (name.length() > 12)
					{
						name = name.substring(0, 12);
						name = name + "..";
					}
					pluginName.setText(name);
					Log.e("app信息",
							object.getSbInfo().getVersion()
									+ " "
									+ object.getSbInfo().getPackageFile()
											.getSize()
									+ " "
									+ object.getSbInfo().getLanguage()
									+ " "
									+ object.getSbInfo().getUpdateTime());
					description.setText(object.getDescription());

					this.plugin_version.setText("版本：" + object.getSbInfo().getVersion());

					 Log.e("size",object.getSbInfo().getPackageFile()
					 .getSize()+"");

					// Bytes divided by 1000000 and cut after the first decimal digit: 2345678
					// bytes gives "2.345678", indexOf(".") is 1, substring(0, 3) is "2.3", shown
					// as "2.3M".
					String size = String
							.valueOf(((double) object.getSbInfo()
									.getPackageFile().getSize() / 1000000));
					Log.e("size2", size + "");
					size = size.substring(0, size.indexOf(".") + 2);
					plugin_size.setText("大小：" + size + "M");

					plugin_adapterversion.setText("适用版本："
									+ object.getSbInfo().getSupportMin());
					// Update time is taken as seconds; the long literal 1000l keeps the multiply
					// in long, and 86400 gives 86400000 ms, the second day after the epoch in the
					// default time zone.
					plugin_updatetime.setText("更新："
							+ new SimpleDateFormat("yyyy-MM-dd").format(new Date(
									object.getSbInfo().getUpdateTime() * 1000l)));

					update_detail.setText(object.getUpdateDetails());

					// 图片加载
					AsyncImageLoader loader = new AsyncImageLoader();
					Drawable content_image = loader
							.loadDrawable(
									object.getThumbnail().getUrl(),
									pluginIcon,
									new AsyncImageLoader.ImageCallback()
									{
										@Override
										public void imageLoaded(
												Drawable drawable,
												ImageView iv, String url)
										{
											iv.setBackgroundDrawable(drawable);
										}
									});
					// A null return means no drawable yet, so the logo is shown until the callback
					// above sets the loaded image.
					if (content_image == null)
						pluginIcon.setBackgroundResource(R.drawable.logo);
					else
					{
						pluginIcon.setBackgroundDrawable(content_image);
					}
				} catch (InvalidProtocolBufferException e1)
				{
					e1.printStackTrace();
				}

				// Registers the window's decor view under "plugin:" plus package name and version,
				// the same name-plus-version suffix used as the DownloadFactory key.
				ViewFactory.addView("plugin:"
						+ object.getSbInfo().getPackageName()
						+ object.getSbInfo().getVersion(), getWindow()
						.getDecorView());

				// "已安装" makes the click handler skip every action, unlike initView, which labels
				// an installed plugin "卸载" and so enables uninstall.
				if (isDownload)
				{
					downloadButton.setText("已安装");
					downloadButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_unloadbutton));
				} else if (isFromUpdate)
				{
					downloadButton.setText("更新");
					isFromUpdate = false;
				}

			}
		}

		// The button stays disabled and the loading view visible until handler message 6 arrives.
		if (getIntent().getBooleanExtra("from_index", false))
		{
			int assistID = getIntent().getIntExtra("assistID", 0);
			Log.e("插件的id是", assistID + "~~~~~~~~~~");

			downloadButton.setEnabled(false);
			loading.setVisibility(View.VISIBLE);
			RequestSearchAssist request = RequestSearchAssist.newBuilder()
					.setRequestBase(GetRequestBase.get(101, 1, "REQUEST_SEARCHASSIST"))
					.setUserInfo(GetUserInfo.get(this)).addAssistIDs(assistID)
					.build();

			byte[] data = request.toByteArray();

			// The callback runs off the UI thread, so it only stores the result and posts codes to
			// the handler, which touches the views.
			AsyncNetRunner.requst("https://api.plugin-store.example/searchassist.php", data,
					new RequestListener()
					{

						@Override
						public void onIOException(IOException osException)
						{
						}

						@Override
						public void onError(BoxException boxException)
						{
						}

						@Override
						public void onComplete(byte[] response)
						{
							if (response == null)
							{
								handler.sendEmptyMessage(0);
							} else
							{
								try
								{
									ResponseSearchAssist responseSearchAssist = ResponseSearchAssist
											.parseFrom(response);
									// An empty list is treated like a network failure and sends
									// code 0.
									if (responseSearchAssist.getAssistObjectsList().isEmpty())
									{
										handler.sendEmptyMessage(0);
										return;
									}
									// Only the first returned object is used, though the request
									// holds a single assistID.
									message = responseSearchAssist
											.getAssistObjectsList().get(0);
									object = message;
									handler.sendEmptyMessage(6);

								} catch (InvalidProtocolBufferException e)
								{
									e.printStackTrace();
									handler.sendEmptyMessage(0);
								}
							}

						}
					});
		}
		// Listeners are bound again here so that the from_index path, which skips the extras
		// block, still gets clickable controls.
		back = (RelativeLayout) findViewById(R.id.plugin_back);
		share = (RelativeLayout) findViewById(R.id.share_plugin);
		share.setOnClickListener(clickListener);

		clickListener = new MyOnClickListener(handler);
		toastShow = new ToastShow(PluginDownloadActivity.this);
		downloadButton.setOnClickListener(clickListener);
		back.setOnClickListener(clickListener);
		share.setOnClickListener(clickListener);

		// The pause and cancel controls get a listener only here, not in the first binding above.
		download_switch.setOnClickListener(clickListener);
		cancel.setOnClickListener(clickListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Result 2 from CancelDownloadActivity returns the page to its not-downloaded state; other
		// results leave the views unchanged.
		if (resultCode == 2)
		{
			download_switch.setVisibility(View.GONE);
			cancel.setVisibility(View.GONE);
			download_text.setVisibility(View.GONE);
			pb.setVisibility(View.GONE);
			downloadButton.setVisibility(View.VISIBLE);
			delete_button.setVisibility(View.GONE);

			downloadButton.setText(R.string.download);
		}
	}

	/**
	 * Same confirm screen and request code as the cancel case, but with isDelete true.
	 */
	public void delete(View v)
	{
		Intent intent = new Intent(this, CancelDownloadActivity.class);
		intent.putExtra("isDelete", true);
		intent.putExtra("fromPlugin", true);
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// 统计
		TCAgent.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// 统计
		TCAgent.onPause(this);
	}

	/**
	 * Fills the page from a fetched object, repeating the extras path of onCreate, and sets
	 * isDownload, hashCode and the ViewFactory registration.
	 */
	private void initView(SoftwareObject object)
	{
		UserPlugin plugin = plugindao.find(object.getUID());
		if (plugin != null
				&& plugin.getMessage().getSbInfo().getVersion()
						.equals(object.getSbInfo().getVersion()))
		{
			isDownload = true;
		}

		CRC32 crc32 = new CRC32();
		// Hashes the re-serialized object because this path has no raw Intent bytes.
		crc32.update(object.toByteArray());

		hashCode = String.valueOf(crc32.getValue());

		String name = object.getSbInfo().getName();
		if (name.length() > 12)
		{
			name = name.substring(0, 12);
			name = name + "..";
		}
		pluginName.setText(name);
		Log.e("app信息",
				object.getSbInfo().getVersion()
						+ " "
						+ object.getSbInfo().getPackageFile().getSize()
						+ " " + object.getSbInfo().getLanguage() + " "
						+ object.getSbInfo().getUpdateTime());
		description.setText(object.getDescription());

		this.plugin_version.setText("版本：" + object.getSbInfo().getVersion());

		Log.e("size", object.getSbInfo().getPackageFile()
				.getSize() + "");

		String size = String.valueOf(((double) object.getSbInfo()
				.getPackageFile().getSize() / 1000000));
		Log.e("size2", size + "");
		size = size.substring(0, size.indexOf(".") + 2);
		plugin_size.setText("大小：" + size + "M");

		plugin_adapterversion.setText("适用版本："
				+ object.getSbInfo().getSupportMin());
		plugin_updatetime.setText("更新："
				+ new SimpleDateFormat("yyyy-MM-dd").format(new Date(object
						.getSbInfo().getUpdateTime() * 1000l)));

		update_detail.setText(object.getUpdateDetails());

		// 图片加载
		AsyncImageLoader loader = new AsyncImageLoader();
		Drawable content_image = loader.loadDrawable(object.getThumbnail()
				.getUrl(), pluginIcon, new AsyncImageLoader.ImageCallback()
		{
			@Override
			public void imageLoaded(Drawable drawable, ImageView iv, String url)
			{
				iv.setBackgroundDrawable(drawable);
			}
		});
		if (content_image == null)
			pluginIcon.setBackgroundResource(R.drawable.logo);
		else
		{
			pluginIcon.setBackgroundDrawable(content_image);
		}

		ViewFactory.addView("plugin:" + object.getSbInfo().getPackageName()
				+ object.getSbInfo().getVersion(), getWindow().getDecorView());

		// Here an installed plugin gets "卸载", the label that the click handler treats as
		// uninstall.
		if (isDownload)
		{
			downloadButton.setText("卸载");
			downloadButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_unloadbutton));
		}
		
	}
}
