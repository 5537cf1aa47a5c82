/*
 * Shows the detail page for one app whose protobuf record arrives as the "message" byte-array
 * extra, and lets the user download, pause, cancel, install or uninstall it. onCreate parses the
 * record, fills the text fields and screenshot slider, and sends every button click through
 * clickListener into handler, which switches on the clicked view's id. Downloads are kept in
 * DownloadFactory under the package name joined to the version, and in DownloadTaskDao under a
 * CRC32 of the raw record bytes. Several views and the record are static so other screens can
 * reach them while this page is alive. onActivityResult brings the buttons back in line after the
 * cancel dialog or the system uninstall screen returns.
 */
package com.alnoVo.View;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.protobuf.InvalidProtocolBufferException;
import com.tendcloud.tenddata.TCAgent;
import com.alnoVo.Adapter.AppSlideImageAdapter;
import com.alnoVo.DBHelper.DownloadTaskDao;
import com.alnoVo.DBHelper.UserGameDao;
import com.alnoVo.DialogView.CancelDownloadActivity;
import com.alnoVo.Factory.DownloadFactory;
import com.alnoVo.Factory.ViewFactory;
import com.alnoVo.Https.Download;
import com.alnoVo.Model.UserGame;
import com.alnoVo.Provider.AppInfoProvider;
import com.alnoVo.R;
import com.alnoVo.Utils.MyOnClickListener;
import com.alnoVo.Utils.SliderView.AppSlideImageLayout;
import com.alnoVo.Utils.ToastShow;
import com.zalraRel.XXProto.ZalraRel;
import com.zalraRel.XXProto.XXPBBase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.CRC32;

public class AppDownloadActivity extends Activity {
	private ArrayList<View> imagePageViews = null;
	private ViewPager viewPager = null;
	private int pageIndex = 0;
	private ViewGroup imageCircleView = null;
	private ImageView[] imageCircleViews = null;
	private AppSlideImageLayout slideLayout = null;

	private TextView description;
	private TextView update_detail;
	private TextView app_size;
	private TextView app_updatetime;
	private TextView app_version;
	private TextView app_language;
	private RelativeLayout back;
	private RelativeLayout share;
	private UserGameDao gamedao;
	private boolean isDownload = false;
	/**
	 * Static so code outside this activity can change the buttons and progress bar; onDestroy
	 * clears them only if they still belong to this instance.
	 */
	public static ImageView delete_button;
	public static TextView downloadButton;
	private static TextView download_text;
	private static ProgressBar pb;
	private ImageView download_switch, cancel;
	/**
	 * The parsed record for the app on screen; every handler branch reads its package name and
	 * version.
	 */
	public static ZalraRel.SoftwareObject object;

	public static boolean isCreate = false;
	private MyOnClickListener clickListener;
	AppInfoProvider provider;
	public static DownloadTaskDao dao;
	private ToastShow toastShow;
	/**
	 * CRC32 of the raw record bytes, used as the key when looking up and adding rows in dao.
	 */
	public static String hashCode;
	ArrayList<String> urls;
	int length;
	AppSlideImageAdapter slideImageAdapter;
	Download download;
	/**
	 * Set before this page is opened from an update list; onCreate relabels the button "更新" and
	 * resets the flag, so it applies to one launch only.
	 */
	public static boolean isFromUpdate = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		urls = new ArrayList<String>();
		AppDownloadActivity.isCreate = true;
		provider = new AppInfoProvider(this);
		setContentView(R.layout.appdownload);
		delete_button = (ImageView) this.findViewById(R.id.downloadapp_delete);
		app_version = (TextView) this.findViewById(R.id.app_version);
		app_size = (TextView) this.findViewById(R.id.app_size);
		app_language = (TextView) this.findViewById(R.id.app_language);
		app_updatetime = (TextView) this.findViewById(R.id.app_update_time);
		download_switch = (ImageView) this
				.findViewById(R.id.downloadapp_switch);
		description = (TextView) findViewById(R.id.appintroduce_text);
		update_detail = (TextView) findViewById(R.id.updatestate_text);
		cancel = (ImageView) this.findViewById(R.id.downloadapp_cancel);
		pb = (ProgressBar) this.findViewById(R.id.downloadapp_progressbar);
		downloadButton = (TextView) this.findViewById(R.id.downloadapp_app);
		download_text = (TextView) this.findViewById(R.id.downloadapp_text);
		dao = new DownloadTaskDao(this.getApplicationContext());
		gamedao = new UserGameDao(this);
		Bundle bundle = this.getIntent().getExtras();
		if (null != bundle) {
			try {
				object = ZalraRel.SoftwareObject.parseFrom(bundle.getByteArray("message"));
				// The app counts as installed only if a UserGame row exists for the package and
				// the installed version equals the record's version; an older installed version
				// leaves isDownload false.
				UserGame usergame = gamedao.find(object.getSbInfo().getPackageName());
		        if(null != usergame){
					String version = provider.getAppVersion(usergame.getPackageName());
					if(null != version && provider.getAppVersion(usergame.getPackageName()).equals(object.getSbInfo().getVersion())){
						isDownload = true;
					}
				}
				// The checksum covers the whole serialized record, so the same app with a changed
				// field gives a different download key.
				CRC32 crc32 = new CRC32();
				crc32.update(bundle.getByteArray("message"));
				hashCode = String.valueOf(crc32.getValue());
				description.setText(object.getDescription());
				app_version.setText("版本：" + object.getSbInfo().getVersion());
				// Bytes become megabytes by dividing by 1,000,000, and the substring keeps one
				// decimal place without rounding: 23456789 gives 23.456789, then "23.4".
				String size = String.valueOf(object.getSbInfo()
						.getPackageFile().getSize() / 1000000.0);
				size = size.substring(0, size.indexOf(".") + 2);
				app_size.setText("大小：" + size + "M");
				String language = "中文";
				// Language code 1 shows English; any other value shows Chinese.
				if(object.getSbInfo().getLanguage()==1)
					language = "英语";
				app_language.setText("语言：" + language);
				// The update time is in seconds, so it is multiplied by 1000L to get milliseconds;
				// the long literal keeps the product from overflowing int.
				app_updatetime.setText("更新："
						+ new SimpleDateFormat("yyyy-MM-dd").format(new Date(
								object.getSbInfo().getUpdateTime() * 1000L)));
				// The update details text and the slider are set up only when the record has
				// pictures.
				if(object.getPicturesCount()!=0){
					List<XXPBBase.FileObject> pictures = object.getPicturesList();
					for(XXPBBase.FileObject pp : pictures){
						urls.add(pp.getUrl());
					}
					update_detail.setText(object.getUpdateDetails());
					initeViews();
				}
			} catch (InvalidProtocolBufferException e) {
				e.printStackTrace();
			}
			// Registers this window's decor view under "game:" plus package name and version.
			ViewFactory.addView("game:"
					+ object.getSbInfo().getPackageName()
					+ object.getSbInfo().getVersion(), this
					.getWindow().getDecorView());
			if (isDownload) {
				downloadButton.setText("已安装");
				downloadButton.setBackgroundDrawable(this.getResources()
						.getDrawable(R.drawable.bg_unloadbutton));
			} else if(isFromUpdate){
				downloadButton.setText("更新");
				isFromUpdate = false;
			}
			back = (RelativeLayout) this.findViewById(R.id.app_back);
			share = (RelativeLayout) this.findViewById(R.id.share_app);
			share.setOnClickListener(clickListener);
			
			// Clicks reach handler as messages, so the listener must exist before it is set on the
			// buttons that follow.
			clickListener = new MyOnClickListener(handler);
			Log.e("", clickListener.toString());
			toastShow = new ToastShow(this);
			downloadButton.setOnClickListener(clickListener);
			back.setOnClickListener(clickListener);
			share.setOnClickListener(clickListener);
			download_switch.setOnClickListener(clickListener);
			cancel.setOnClickListener(clickListener);
		}
	}

	/**
	 * Builds one slider page and one indicator dot per URL in urls, then wires the ViewPager to
	 * the adapter and the page listener.
	 */
	private void initeViews() {
		imagePageViews = new ArrayList<View>();

		getLayoutInflater();
		viewPager = (ViewPager) findViewById(R.id.image_slide_page);

		int length = urls.size();
		
		//当图片为零时用一个临时的
		if (length==0) {
			Log.e("无宣传图片","用临时图片");
			ImageView imageTmp = (ImageView) findViewById(R.id.image_tmp);
			imageTmp.setVisibility(View.VISIBLE);
		}
		
		imageCircleViews = new ImageView[length];

		imageCircleView = (ViewGroup) findViewById(R.id.layout_circle_images);

		slideLayout = new AppSlideImageLayout(this);
		slideLayout.setCircleImageLayout(length);

		for (int i = 0; i < length; i++) {

			imagePageViews.add(slideLayout.getSlideImageLayout(urls.get(i)));

			imageCircleViews[i] = slideLayout.getCircleImageLayout(i);

			// Each dot is wrapped in a layout from slideLayout with size arguments 10 and 10
			// before it goes into the dot row.
			imageCircleView.addView(slideLayout.getLinearLayout(
					imageCircleViews[i], 10, 10));
		}
		
		slideImageAdapter = new AppSlideImageAdapter(imagePageViews);
		viewPager.setAdapter(slideImageAdapter);

		viewPager.setOnPageChangeListener(new ImagePageChangeListener());

	}

	/**
	 * Handles click messages keyed by view id, plus code 3 to move the slider to pageIndex and
	 * code 4 to copy download progress into the progress bar.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case R.id.share_app:
				TCAgent.onEvent(AppDownloadActivity.this, "client_share");
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
				intent.putExtra(
						Intent.EXTRA_TEXT,
						"还在抓狂使用各种修改器改来改去吗，还在纠结于各种辅助使用教程吗？叉叉助手卧薪尝胆、呕心沥血终于可以出来活动了，想必大家等叉叉出关已经很不耐烦了，请相信叉叉未来会带给大家更多的乐趣，这只是个开始！");
				intent = Intent.createChooser(intent, "分享");
				startActivity(intent);
				break;
			case R.id.downloadapp_app:
				// The button label decides the action: "点击安装" restarts the stored download, "卸载"
				// opens the system uninstall screen, and any label except "已安装" begins a new
				// download.
				if (downloadButton.getText()
						.toString().equals("点击安装")) {
					DownloadFactory
							.getDownload(
									object.getSbInfo().getPackageName()
											+ object.getSbInfo().getVersion())
							.start();
					TCAgent.onEvent(AppDownloadActivity.this, "game_install",object.getSbInfo().getName());
				} else if (downloadButton
						.getText().toString().equals("卸载")) {
					Log.e("执行卸载", "执行卸载");
					TCAgent.onEvent(AppDownloadActivity.this, "game_uninstall",object.getSbInfo().getName());
						// ACTION_DELETE with a package: URI asks the system to uninstall; request
						// code 0 sends the outcome to onActivityResult.
						String uristr = "package:"
								+ object.getSbInfo().getPackageName();
				        Uri uri = Uri.parse(uristr);
				        Intent delet = new Intent(); 
				        delet.setAction("android.intent.action.DELETE"); 
				        delet.setData(uri); 
				        startActivityForResult(delet, 0); 
				} else if (!downloadButton.getText().toString().equals("已安装")) {
					Log.e("下载地址", object.getSbInfo()
							.getPackageFile().getUrl());
					// An empty package URL only shows an error toast and starts nothing.
					if (object.getSbInfo().getPackageFile()
							.getUrl().length() == 0) {
						Toast.makeText(
								getApplicationContext(),
								"下载地址出错!+"
										+ object.getSbInfo()
												.getPackageFile().getUrl(),
								100).show();
					} else {
						// A task already stored under hashCode is not added twice; the user is
						// told it is already in the list.
						if (dao.find(hashCode) == null) {
							dao.add(hashCode, object);
							DownloadFactory
									.addDownload(
											object.getSbInfo()
													.getPackageName()
													+ object.getSbInfo()
															.getVersion(),
											new Download(
													getApplicationContext(),
													object));
							DownloadFactory
									.startDownload(object.getSbInfo()
											.getPackageName()
											+ object.getSbInfo().getVersion());
							// If the download manager screen exists, the newest dao row is
							// appended to its list and its adapter is refreshed so the new task
							// shows up there.
							if (DownloadManagerActivity.isCreated) {
								DownloadManagerActivity.list.add(dao.findLast());
								DownloadManagerActivity.isNewDownload = true;
								DownloadManagerActivity.mydownloadAdapter
										.notifyDataSetChanged();
							}
							// The download button is swapped for the pause, cancel, progress text
							// and progress bar controls.
							download_switch.setVisibility(View.VISIBLE);
							cancel.setVisibility(View.VISIBLE);
							download_text.setVisibility(View.VISIBLE);
							pb.setVisibility(View.VISIBLE);
							downloadButton.setVisibility(View.GONE);
						} else {
							Toast.makeText(getApplicationContext(), "已在下载列表！", Toast.LENGTH_SHORT).show();
						}
					}
				}
				break;
			case R.id.downloadapp_cancel:
				Intent intent1 = new Intent(AppDownloadActivity.this,
						CancelDownloadActivity.class);
				// isDelete false opens the dialog in cancel mode; delete() opens the same dialog
				// with true, both with request code 1.
				intent1.putExtra("isDelete", false);
				startActivityForResult(intent1, 1);
				break;
			case R.id.downloadapp_switch:
				if (DownloadFactory
						.getDownload(object
								.getSbInfo().getPackageName()
								+ object.getSbInfo().getVersion()) != null) {
					// State 0 is treated as running, so a tap stops the download and shows the
					// start icon; any other state starts it and shows the stop icon.
					if (DownloadFactory
							.getDownload(object
									.getSbInfo().getPackageName()
									+ object.getSbInfo().getVersion()).state == 0) {
						download_switch
								.setBackgroundDrawable(getResources()
										.getDrawable(
												R.drawable.icon_download_start_normal));
						DownloadFactory
								.getDownload(
										object.getSbInfo()
												.getPackageName()
												+ object.getSbInfo()
														.getVersion()).stop();
					} else {
						download_switch
								.setBackgroundDrawable(getResources()
										.getDrawable(
												R.drawable.icon_download_stop_normal));
						DownloadFactory
								.getDownload(
										object.getSbInfo()
												.getPackageName()
												+ object.getSbInfo()
														.getVersion()).start();
					}
				}
				break;
			case R.id.app_back:
				finish();
				break;
			case 3:
				viewPager.setCurrentItem(pageIndex);
				break;

			case 4:
				pb.setMax(download.len);

				pb.setProgress(download.total);

				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppDownloadActivity.isCreate = false;
		// Comparing the button's context with this activity keeps a newer instance's static views
		// from being cleared when an older one is destroyed.
		if (downloadButton != null && downloadButton.getContext() == this) {
			delete_button = null;
			downloadButton = null;
			download_text = null;
			pb = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 2 from the cancel dialog puts the page back to its download-ready state and
		// hides the progress controls and delete button.
		if (resultCode == 2) {
			download_switch.setVisibility(View.GONE);
			cancel.setVisibility(View.GONE);
			download_text.setVisibility(View.GONE);
			pb.setVisibility(View.GONE);
			downloadButton.setVisibility(View.VISIBLE);
			delete_button.setVisibility(View.GONE);
			downloadButton.setText(R.string.download);

		}
		if (requestCode == 0) {
			// After the uninstall screen returns, a missing UserGame row means the package was
			// removed; if the row remains, the uninstall is reported as cancelled.
			if(null == gamedao.find(object.getSbInfo().getPackageName())){
				Toast.makeText(this, "卸载成功", 100).show();
				downloadButton.setVisibility(View.VISIBLE);
				downloadButton.setText(R.string.download);
				downloadButton.setBackgroundDrawable(this.getResources()
						.getDrawable(R.drawable.bg_downloadbutton));
				delete_button.setVisibility(View.GONE);
			} else {
				Toast.makeText(this, "取消卸载", 100).show();
			}
		}

	}

	private class ImagePageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public void onPageSelected(int index) {
			// The index is wrapped by the page count, so with 3 pages index 4 becomes 1; index 0
			// is left as is.
			if (index > 0)
				index = index % imagePageViews.size();
			pageIndex = index;
			slideLayout.setPageIndex(pageIndex);

			// The selected dot is highlighted and every other dot cleared on each pass, so exactly
			// one dot ends up marked.
			for (int i = 0; i < imageCircleViews.length; i++) {
				imageCircleViews[pageIndex]
						.setBackgroundResource(R.drawable.dot_selected);

				if (pageIndex != i) {
					imageCircleViews[i]
							.setBackgroundResource(R.drawable.dot_none);
				}
			}
		}

		public void onPageScrollStateChanged(int arg0) {

		}

	}

	public void delete(View v) {
		Intent intent = new Intent(AppDownloadActivity.this,
				CancelDownloadActivity.class);
		intent.putExtra("isDelete", true);
		startActivityForResult(intent, 1);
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
}
