/*
 * Shows the detail screen for a banner item, which is a game with an optional assist plugin,
 * decoded from a protobuf byte array in the launching intent. The screen has a screenshot slider,
 * a star rating, a pager of fragment tabs and a download bar for the assist package. onCreate runs
 * setup in a fixed order: find views, create helpers and read the extras, decode game_object,
 * build tabs from it, then register a receiver and sync the bar with any download already in
 * DownloadFactory's pool. Clicks go through a MyOnClickListener built with the handler, whose
 * handleMessage switches on view ids. Progress arrives as "com.alnoVo.download_change" broadcasts
 * matched against view_name. Static fields such as game_object, object, dao, mTabs and the hash
 * codes are readable from other classes and are cleared when the user leaves.
 */
package com.alnoVo.View;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.protobuf.InvalidProtocolBufferException;
import com.tendcloud.tenddata.TCAgent;
import com.alnoVo.Adapter.AppSlideImageAdapter;
import com.alnoVo.adapter.TabPagerAdapter;
import com.alnoVo.Configs.Params;
import com.alnoVo.DBHelper.DownloadTaskDao;
import com.alnoVo.DBHelper.UserGameDao;
import com.alnoVo.DBHelper.UserPluginDao;
import com.alnoVo.DialogView.CancelDownloadActivity;
import com.alnoVo.Factory.DownloadFactory;
import com.alnoVo.Fragment.CommentFragment;
import com.alnoVo.Fragment.PluginDetailFragment;
import com.alnoVo.Fragment.QuanFragment;
import com.alnoVo.Fragment.StrategyFragment;
import com.alnoVo.Https.AsyncImageLoader;
import com.alnoVo.Https.Download;
import com.alnoVo.Model.AppInfo;
import com.alnoVo.Model.UserPlugin;
import com.alnoVo.Provider.AppInfoProvider;
import com.alnoVo.Provider.GamesFilter;
import com.alnoVo.R;
import com.alnoVo.Utils.MyOnClickListener;
import com.alnoVo.Utils.SliderView.AppSlideImageLayout;
import com.alnoVo.Widget.MyScrollView;
import com.alnoVo.Widget.MyViewPager;
import com.alnoVo.Widget.TitleIndicator;
import com.zalraRel.XXProto.ZalraRel;
import com.zalraRel.XXProto.XXGameCenter;
import com.zalraRel.XXProto.XXPBBase;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

/**
 * 该类主要实现轮播图的详情页和一些滑动效果
 */
public class BannerDownloadDetailActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener, MyScrollView.OnScrollListener {
	private static final String TAG = "DxFragmentActivity";
	protected TitleIndicator mIndicator;
	protected TitleIndicator mIndicator2;
	protected MyScrollView scroller;
	public static final String EXTRA_TAB = "tab";
	/**
	 * Set true in initParams and false when the user leaves by back key or back button; static, so
	 * it describes the most recent instance.
	 */
	public static boolean isCreate = false;
	/**
	 * Starts from supplyTabs' return value, can be overridden by EXTRA_TAB, and follows the pager
	 * in onPageSelected.
	 */
	public static int mCurrentTab = 0;
	/**
	 * Static and shared, so initViews clears it before refilling and both exit paths clear it,
	 * keeping a new instance from inheriting old tabs.
	 */
	public static ArrayList<TitleIndicator.TabInfo> mTabs = new ArrayList<TitleIndicator.TabInfo>();
	/**
	 * Message codes handled by handler alongside the R.id cases that clicks produce.
	 */
	private static final int SETPAGER = 0x0003;
	private static final int SETPROGRESS = 0x0004;
	public static final int HIDEBOTTOMBAR = 0x0008;
	public static final int SHOWBOTTOMBAR = 0x0009;
	public static final String EXTRA_QUIT = "extra.quit";
	private ImageView cancel, game_start1, game_start2, game_start3,
			game_start4, game_start5;
	private RelativeLayout bottombar;
	private ImageView download_switch;
	public ImageView delete_button;
	public TextView downloadButton;
	private RelativeLayout back, share;
	private BannerDownloadReceiver receiver;
	protected TabPagerAdapter myAdapter = null;
	public ViewPager mPager;
	public static RelativeLayout.LayoutParams params;
	/**
	 * Decoded in initByBundle and read by supplyTabs, so initByBundle must run before initViews;
	 * nulled in onDestroy and on exit.
	 */
	public static XXGameCenter.XXSoftDataV2 game_object; // 接收过来的游戏对象
	public static ZalraRel.SoftwareObject object; // 接收过来的辅助对象
	private ProgressBar pb;
	/**
	 * Stores assist download tasks keyed by assist_hashCode; the click path checks it to reject a
	 * task that already exists.
	 */
	public static DownloadTaskDao dao; // 下载数据访问对象
	private TextView download_text;
	private TextView game_name, game_version, game_score;
	private UserGameDao gamedao;
	/**
	 * Default display, used in onPageSelected to size the pager to the space below the indicator.
	 */
	Display d;
	UserPluginDao plugindao;
	AppInfoProvider provider;
	AppSlideImageAdapter slideImageAdapter;
	/**
	 * Screenshot URLs: the game's pictures first, then the assist's, so the slider pages follow
	 * that order.
	 */
	ArrayList<String> urls;
	private ImageView game_icon, game_bg;
	int length;
	int mParentTop;
	private TextView name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_newbannerdownloaddetail);
		initWidget();
		initParams();
		initByBundle();
		initViews();
		initReceiver();
	}

	/**
	 * Registers for download-change broadcasts, then restores the bar from the pool entry for
	 * view_name, since a download may already exist from an earlier visit. State 2 shows the
	 * install label plus delete, state 3 shows paused progress, and state 0 shows running
	 * progress.
	 */
	private void initReceiver() {
		receiver = new BannerDownloadReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.alnoVo.download_change");
		registerReceiver(receiver, filter);
		if (DownloadFactory.download_pool.containsKey(view_name)) {
			if (DownloadFactory.download_pool.get(view_name).state == 2) {
				this.downloadButton.setText(R.string.install_click);
				delete_button.setVisibility(View.VISIBLE);
			} else if (DownloadFactory.download_pool.get(view_name).state == 3) {
				this.downloadButton.setVisibility(View.GONE);
				cancel.setVisibility(View.VISIBLE);
				download_text.setVisibility(View.VISIBLE);
				download_switch.setVisibility(View.VISIBLE);
				pb.setMax(DownloadFactory.download_pool.get(view_name).len);
				pb.setProgress(DownloadFactory.download_pool.get(view_name).total);
				download_text.setText(R.string.stoping);
			} else if (DownloadFactory.download_pool.get(view_name).state == 0) {
				this.downloadButton.setVisibility(View.GONE);
				download_switch.setVisibility(View.VISIBLE);
				cancel.setVisibility(View.VISIBLE);
				download_text.setVisibility(View.VISIBLE);
				pb.setMax(DownloadFactory.download_pool.get(view_name).len);
				pb.setProgress(DownloadFactory.download_pool.get(view_name).total);
				// With zero progress the size text is left untouched.
				if (pb.getProgress() != 0) {
					// Bytes become megabytes with one decimal truncated, not rounded: 1234567
					// gives 1.234567f, then "1.234567", then "1.2". BigDecimal.toPlainString
					// avoids exponent form, so 100 bytes (1.0E-4) becomes "0.00010" and then
					// "0.0".
					float f_total = ((float) pb.getProgress()) / (1000 * 1000);
					String s_total = new BigDecimal(String.valueOf(f_total)).toPlainString();
					String s2_total = s_total.substring(0,
							s_total.indexOf(".") + 2);
					float f_len = ((float) pb.getMax()) / (1000 * 1000);
					String s_len = new BigDecimal(String.valueOf(f_len)).toPlainString();
					String s2_len = s_len.substring(0,
							s_len.indexOf(".") + 2);
					download_text.setText(s2_total + "M" + "/" + s2_len + "M");
				}
			}
		}
	}

	/**
	 * Extras of the launching intent, taken in initParams.
	 */
	Bundle bundle;

	/**
	 * 根据bundle初始化一些值
	 */
	private void initByBundle() {
		// Without extras nothing is decoded and the header, slider and button keep their layout
		// defaults.
		if (bundle != null) {
			try {
				// A parse failure lands in the catch, which skips the rest of the header setup,
				// but the installed and update button styling after the try still runs.
				game_object = XXGameCenter.XXSoftDataV2
						.parseFrom(bundle.getByteArray("message"));
				if (game_object == null) {
					finish();
				}
				isFromWeb = bundle.getBoolean("isFromWeb", false);
				if (game_object == null) {
					finish();
				}
				// GamesFilter.update_data is keyed by the UID package name; its entry decides
				// whether the assist or the game has an update pending.
				if (GamesFilter.update_data != null
						&& GamesFilter.update_data
								.containsKey(game_object.getUIDPackageName())) {
					if (GamesFilter.update_data.get(
							game_object.getUIDPackageName()).isAssistUpdate())
						isFromAssistUpdate = true;
					if (GamesFilter.update_data.get(
							game_object.getUIDPackageName()).isGameUpdate())
						isFromGameUpdate = true;
				}
				// isHavePlugin later selects the pager heights and bottom-bar animations in
				// onPageSelected; without an assist the bottom bar is hidden here.
				if (game_object.hasAssistObject()) {
					object = game_object.getAssistObject();
					isHavePlugin = true;
				} else
					bottombar.setVisibility(View.GONE);
				// Package name and version are joined with no separator, so package p with version
				// 1.2 gives "p1.2".
				game_name_receive = game_object.getGameObject()
						.getSbInfo()
						.getPackageName()
						+ game_object.getGameObject().getSbInfo().getVersion();
				// Protobuf getters return a default instance for an unset message field, so these
				// reads yield empty strings rather than failing. view_name is the key into
				// DownloadFactory and is compared with the "name" extra of broadcasts.
				assist_name_receive = game_object.getAssistObject()
						.getSbInfo()
						.getPackageName()
						+ game_object.getAssistObject().getSbInfo()
								.getVersion();
				view_name = assist_name_receive;
				if (game_object.getAssistObject() != null) {
					// The assist counts as installed only when the stored plugin's version string
					// equals the offered one; an older stored version leaves the button as is.
					UserPlugin plugin = plugindao.find(game_object
							.getAssistObject().getUID());
					if (plugin != null
							&& plugin.getMessage().getSbInfo().getVersion()
									.equals(game_object.getAssistObject()
											.getSbInfo().getVersion())) {
						isAssistDownload = true;
					}
				}
				// The CRC32 of the serialized assist, as a decimal string, is the task key in dao,
				// so identical assist bytes always map to the same task. The game hash is computed
				// the same way and is static for other classes.
				CRC32 crc32 = new CRC32();
				crc32.update(game_object.getAssistObject().toByteArray());
				assist_hashCode = String.valueOf(crc32.getValue());
				CRC32 crc321 = new CRC32();
				crc321.update(game_object.getGameObject().toByteArray());
				game_hashCode = String.valueOf(crc321.getValue());
				String name;
				String version;
				// An installed app's name, version and icon take priority; otherwise the server's
				// values and thumbnail are used, with the logo as fallback.
				final AppInfo info = AppInfoProvider.infos.get(game_object
						.getUIDPackageName());
				if (info != null) {
					name = info.getAppname();
					version = info.getVersionName();
					game_icon.setBackgroundDrawable(info.getIcon());
				} else {
					name = game_object.getGameObject().getSbInfo().getName();
					version = game_object.getGameObject().getSbInfo()
							.getVersion();
					if (game_object.getGameObject().getThumbnail().getUrl()
							.length() != 0) {
						// A non-null return is shown at once, otherwise the logo is shown; the
						// callback, when invoked, sets the loaded drawable on the icon.
						AsyncImageLoader loader = new AsyncImageLoader();
						Drawable content_image = loader.loadDrawable(game_object
								.getGameObject().getThumbnail().getUrl(),
								game_icon, new AsyncImageLoader.ImageCallback() {
									public void imageLoaded(Drawable drawable,
											ImageView iv, String url) {
										iv.setBackgroundDrawable(drawable);
									}
								});
						if (content_image == null)
							game_icon.setBackgroundResource(R.drawable.icon_logo);
						else
							game_icon.setBackgroundDrawable(content_image);
					}

					else
						game_icon.setBackgroundResource(R.drawable.icon_logo);
				}
				game_name.setText(name);
				// During a game update the local version is shown with the latest in brackets:
				// local 1.0 and server 1.1 give "1.0 （最新版：1.1）".
				if (isFromGameUpdate)
					game_version.setText(version + " （最新版："
							+ game_object.getGameObject().getSbInfo()
									.getVersion() + "）");
				else
					game_version.setText(version);
				// Web launches ignore local app info and always show server name, version and
				// icon; an empty version shows "暂无".
				if (isFromWeb) {
					game_name.setText(game_object.getGameObject().getSbInfo()
							.getName());
					if (game_object.getGameObject().getSbInfo().getVersion()
							.length() != 0)
						game_version.setText(game_object.getGameObject()
								.getSbInfo().getVersion());
					else
						game_version.setText("暂无");
					if (game_object.getGameObject().getThumbnail().getUrl()
							.length() != 0) {
						AsyncImageLoader loader = new AsyncImageLoader();
						Drawable content_image = loader.loadDrawable(game_object
								.getGameObject().getThumbnail().getUrl(),
								game_icon, new AsyncImageLoader.ImageCallback() {
									public void imageLoaded(Drawable drawable,
											ImageView iv, String url) {
										iv.setBackgroundDrawable(drawable);
									}
								});
						if (content_image == null)
							game_icon.setBackgroundResource(R.drawable.icon_logo);
						else
							game_icon.setBackgroundDrawable(content_image);
					}

					else
						game_icon.setBackgroundResource(R.drawable.icon_logo);
				}

				float score = game_object.getGameObject().getSuggestScore();

				initScoreStart(score);

				// The slider is built only if the game or the assist has at least one picture.
				if (game_object.getGameObject().getPicturesCount() != 0
						|| game_object.getAssistObject().getPicturesCount() != 0) {
					List<XXPBBase.FileObject> game_pictures = game_object.getGameObject()
							.getPicturesList();
					List<XXPBBase.FileObject> assist_pictures = game_object
							.getAssistObject().getPicturesList();
					for (XXPBBase.FileObject pp : game_pictures) {
						urls.add(pp.getUrl());
					}
					for (XXPBBase.FileObject pp : assist_pictures) {
						urls.add(pp.getUrl());
					}
					initeViews();
				}
			} catch (InvalidProtocolBufferException e) {
				e.printStackTrace();
			}
			// The label text doubles as state: the download-button handler compares it to pick
			// install, no-op or a new download.
			if (isAssistDownload) {
				this.downloadButton.setText(getResources().getString(
						R.string.installed));
				this.downloadButton.setTextColor(getResources().getColor(
						R.color.NewGreen));
				this.downloadButton.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.bg_assistinstalled));
			}
			// Result 111 goes to the caller. The label turns into update when it still reads
			// download or the assist is installed.
			if (isFromAssistUpdate) {
				setResult(111);
				if (this.downloadButton.getText().toString()
						.equals(getResources().getString(R.string.download))
						|| isAssistDownload)
					this.downloadButton
							.setText(getResources().getString(R.string.update));
			}
		}
	}

	/**
	 * Scores above 5 are divided by 10, so 45 becomes 4.5: four full stars, a faded fifth and
	 * "4.5分". A 0, or a value still above 5 such as 60, gives the no-score text. Negative values
	 * match no branch. Only the stars a branch names are changed; the rest keep their layout
	 * drawable.
	 */
	private void initScoreStart(float score) {
		// 打分
		if (score > 5)
			score = score / 10;
		if (score == 0 || score > 5)
			// 无打分
			game_score.setText(this.getResources().getString(R.string.noscore));
		else if (score > 0 && score < 1) {
			// 打分为n颗星
			game_score.setText(score + "分");
			game_start1.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.icon_start_fade));
		} else if (score == 1) {
			// 打分为n颗星
			game_score.setText(score + "分");
			game_start1.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.icon_start_full));
		} else if (score > 1 && score < 2) {
			// 打分为n颗星
			game_score.setText(score + "分");
			game_start1.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.icon_start_full));
			game_start2.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.icon_start_fade));
		} else if (score == 2) {
			// 打分为n颗星
			game_score.setText(score + "分");
			game_start1.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.icon_start_full));
			game_start2.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.icon_start_full));
		} else if (score > 2 && score < 3) {
			// 打分为n颗星
			game_score.setText(score + "分");
			game_start1.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.icon_start_full));
			game_start2.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.icon_start_full));
			game_start3.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.icon_start_fade));
		} else if (score == 3) {
			// 打分为n颗星
			game_score.setText(score + "分");
			game_start1.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.icon_start_full));
			game_start2.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.icon_start_full));
			game_start3.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.icon_start_full));
		} else if (score > 3 && score < 4) {
			// 打分为n颗星
			game_score.setText(score + "分");
			game_start1.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.icon_start_full));
			game_start2.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.icon_start_full));
			game_start3.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.icon_start_full));
			game_start4.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.icon_start_fade));
		} else if (score == 4) {
			// 打分为n颗星
			game_score.setText(score + "分");
			game_start1.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.icon_start_full));
			game_start2.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.icon_start_full));
			game_start3.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.icon_start_full));
			game_start4.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.icon_start_full));
		} else if (score > 4 && score < 5) {
			// 打分为n颗星
			game_score.setText(score + "分");
			game_start1.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.icon_start_full));
			game_start2.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.icon_start_full));
			game_start3.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.icon_start_full));
			game_start4.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.icon_start_full));
			game_start5.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.icon_start_fade));
		} else if (score == 5) {
			// 打分为n颗星
			game_score.setText(score + "分");
			game_start1.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.icon_start_full));
			game_start2.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.icon_start_full));
			game_start3.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.icon_start_full));
			game_start4.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.icon_start_full));
			game_start5.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.icon_start_full));
		}
	}

	/**
	 * Built in initParams around handler, which receives the clicks.
	 */
	private MyOnClickListener clickListener;

	/**
	 * 该方法用于初始化一些参数和值
	 */
	private void initParams() {
		urls = new ArrayList<String>();
		// Broadcast "com.alnoVo.plugin_switch", sent with plugin_switch=true when the user starts
		// an update download.
		intent = new Intent();
		intent.setAction("com.alnoVo.plugin_switch");
		clickListener = new MyOnClickListener(handler);
		isCreate = true;
		provider = new AppInfoProvider(this);
		dao = new DownloadTaskDao(getApplicationContext());
		gamedao = new UserGameDao(this);
		plugindao = new UserPluginDao(this);
		bundle = getIntent().getExtras();
		share.setOnClickListener(clickListener);
		downloadButton.setOnClickListener(clickListener);
		back.setOnClickListener(clickListener);
		cancel.setOnClickListener(clickListener);
		download_switch.setOnClickListener(clickListener);
	}

	/**
	 * 该方法用于初始化所有视图控件
	 */
	private void initWidget() {
		delete_button = (ImageView) findViewById(R.id.downloadapp_delete);
		game_name = (TextView) findViewById(R.id.game_name);
		game_score = (TextView) findViewById(R.id.game_score);
		game_version = (TextView) findViewById(R.id.game_version);
		game_icon = (ImageView) findViewById(R.id.game_icon);
		game_start1 = (ImageView) findViewById(R.id.start_1);
		game_start2 = (ImageView) findViewById(R.id.start_2);
		game_start3 = (ImageView) findViewById(R.id.start_3);
		game_start4 = (ImageView) findViewById(R.id.start_4);
		game_start5 = (ImageView) findViewById(R.id.start_5);
		bottombar = (RelativeLayout) findViewById(R.id.bottombar);
		download_switch = (ImageView) findViewById(R.id.downloadapp_switch);
		cancel = (ImageView) findViewById(R.id.downloadapp_cancel);
		pb = (ProgressBar) findViewById(R.id.downloadapp_progressbar);
		downloadButton = (TextView) findViewById(R.id.downloadapp_app);
		download_text = (TextView) findViewById(R.id.downloadapp_text);
		back = (RelativeLayout) findViewById(R.id.back);
		share = (RelativeLayout) findViewById(R.id.share);

	}

	/**
	 * 初始化各种控件和图片,适配器
	 */
	private void initeViews() {
		imagePageViews = new ArrayList<View>();
		getLayoutInflater();
		viewPager = (MyViewPager) findViewById(R.id.image_slide_page);

		int length = urls.size();
		if (length == 0) {
			ImageView tmp_image = (ImageView) findViewById(R.id.image_tmp);
			tmp_image.setVisibility(View.VISIBLE);
		}
		imageCircleViews = new ImageView[length];
		imageCircleView = (ViewGroup) findViewById(R.id.layout_circle_images);
		// 热点个数与图片特殊相关
		slideLayout = new AppSlideImageLayout(this);
		slideLayout.setCircleImageLayout(length);
		for (int i = 0; i < length; i++) {
			imagePageViews.add(slideLayout.getSlideImageLayout(urls.get(i)));
			imageCircleViews[i] = slideLayout.getCircleImageLayout(i);
			imageCircleView.addView(slideLayout.getLinearLayout(
					imageCircleViews[i], 10, 10));
		}

		slideImageAdapter = new AppSlideImageAdapter(imagePageViews);
		viewPager.setAdapter(slideImageAdapter);// 设置填充ViewPager页面的适配器
		// 设置一个监听器，当ViewPager中的页面改变时调用
		viewPager.setOnPageChangeListener(new ImagePageChangeListener());
		// A single image cannot be swiped.
		if (urls.size() == 1)
			viewPager.isCanScroll = false;
	}

	/**
	 * Keeps the dot row and slideLayout's page index in step with the slider.
	 */
	private class ImagePageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageSelected(int index) {

			// Indices past the end wrap: index 7 with 3 pages gives 1. pageIndex is what SETPAGER
			// later moves to.
			if (index > 0) {
				index = index % imagePageViews.size();
			}
			pageIndex = index;
			slideLayout.setPageIndex(index);
			// Each pass marks the current dot selected and clears every other dot, so exactly one
			// ends up highlighted.
			for (int i = 0; i < imageCircleViews.length; i++) {
				imageCircleViews[index]
						.setBackgroundResource(R.drawable.dot_selected);
				if (index != i) {
					imageCircleViews[i]
							.setBackgroundResource(R.drawable.dot_none);
				}
			}
		}
	}

	public void delete(View v) {
		// Opens the confirm dialog in delete mode with request code 1; result code 2 resets the
		// bar in onActivityResult.
		Intent intent = new Intent(this, CancelDownloadActivity.class);
		intent.putExtra("isDelete", true);
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// The receiver may already be gone if the user left by the back key or back button.
			unregisterReceiver(receiver);
		} catch (IllegalArgumentException e) {
			// already unregistered by the back key or back button
		}
		// game_object is static, so it is cleared to keep it from outliving this screen.
		game_object = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Clears the static state and notifies the adapter of the emptied tab list before
		// finishing. The receiver is unregistered here only while game_object is set, and
		// onDestroy's catch absorbs the second attempt.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			isCreate = false;
			if (game_object != null)
				unregisterReceiver(receiver);
			game_object = null;
			object = null;
			mTabs.clear();
			myAdapter.notifyDataSetChanged();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 2 means the download was cancelled or deleted, so the progress controls are hidden
		// and the plain download button returns.
		if (resultCode == 2) {
			download_switch.setVisibility(View.GONE);
			cancel.setVisibility(View.GONE);
			download_text.setVisibility(View.GONE);
			pb.setVisibility(View.GONE);
			downloadButton.setVisibility(View.VISIBLE);
			delete_button.setVisibility(View.GONE);
			this.downloadButton.setText(R.string.download);
		}
		if (requestCode == 0) {
			// After an uninstall flow, the assist's package being absent from gamedao means it was
			// removed, so the button returns to download.
			if (gamedao.find(BannerDownloadDetailActivity.object.getSbInfo()
					.getPackageName()) == null) {
				Toast.makeText(this, "卸载成功", 100).show();
				downloadButton.setVisibility(View.VISIBLE);
				this.downloadButton.setText(R.string.download);
				this.downloadButton.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.bg_downloadbutton));
				delete_button.setVisibility(View.GONE);
			} else
				Toast.makeText(this, "取消卸载", 100).show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// TCAgent session tracking; onResume and onPause must stay paired.
		TCAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
	}

	/**
	 * 该方法用于初始化所有ViewPager
	 */
	private final void initViews() {
		mTabs.clear();
		mCurrentTab = supplyTabs(mTabs);
		Intent intent = getIntent();
		// An EXTRA_TAB in the launching intent picks the starting tab.
		if (intent != null)
			mCurrentTab = intent.getIntExtra(EXTRA_TAB, mCurrentTab);
		Log.d(TAG, "mTabs.size() == " + mTabs.size() + ", cur: " + mCurrentTab);
		Bundle bundle = new Bundle();
		bundle.putString("test", "test");
		myAdapter = new TabPagerAdapter(this, getSupportFragmentManager(),
				mTabs, bundle);
		myAdapter.notifyDataSetChanged();
		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(myAdapter);
		mPager.setOnPageChangeListener(this);
		mPager.setOffscreenPageLimit(mTabs.size());
		scroller = (MyScrollView) findViewById(R.id.scroller);
		scroller.setOnScrollListener(this);
		mIndicator = (TitleIndicator) findViewById(R.id.pagerindicator);
		mIndicator.init(mCurrentTab, mTabs, mPager);
		mIndicator2 = (TitleIndicator) findViewById(R.id.pagerindicator2);
		mIndicator2.init(mCurrentTab, mTabs, mPager);
		params = (RelativeLayout.LayoutParams) mPager.getLayoutParams();

		d = getWindowManager().getDefaultDisplay();
		DisplayMetrics metris = new DisplayMetrics();
		d.getMetrics(metris);
		// Density converts the dp constants in onPageSelected to pixels.
		mDp = metris.density;

		mPager.setCurrentItem(mCurrentTab);
		mLastTab = mCurrentTab;
		// After every layout pass the sticky indicator is repositioned, since layout would
		// otherwise put it back at its declared place.
		findViewById(R.id.parent_layout).getViewTreeObserver()
				.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						onScroll(scroller.getScrollY());
					}
				});
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onScroll(int scrollY) {
		// The sticky copy sits over mIndicator until the scroll passes it, then follows the
		// scroll: mIndicator top 400 with scrollY 150 gives 400, and with scrollY 600 gives 600.
		int mBuyLayout2ParentTop = Math.max(scrollY, mIndicator.getTop());
		mIndicator2.layout(0, mBuyLayout2ParentTop, mIndicator2.getWidth(),
				mBuyLayout2ParentTop + mIndicator2.getHeight());
	}

	/**
	 * mTabs is the adapter's list, so adding and notifying are enough to show a new tab.
	 */
	public void addTabInfo(TitleIndicator.TabInfo tab) {
		mTabs.add(tab);
		myAdapter.notifyDataSetChanged();
	}

	public void addTabInfos(ArrayList<TitleIndicator.TabInfo> tabs) {
		mTabs.addAll(tabs);
		myAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// The page position becomes a pixel offset: width 720, margin 0, position 1 and offset 200
		// give 920.
		mIndicator
				.onScrolled((mPager.getWidth() + mPager.getPageMargin())
						* position + positionOffsetPixels);
		mIndicator2
				.onScrolled((mPager.getWidth() + mPager.getPageMargin())
						* position + positionOffsetPixels);
	}

	private float mDp;
	private int height;

	@Override
	public void onPageSelected(int position) {
		mIndicator.onSwitched(position);
		mIndicator2.onSwitched(position);

		mCurrentTab = position;
		if (isHavePlugin) {
			if (position != 0) {
				int[] location = new int[2];
				mIndicator.getLocationOnScreen(location);
				height = (int) (d.getHeight() - location[1] - mDp * 35);
				params = (RelativeLayout.LayoutParams) mPager.getLayoutParams();
				params.height = height;
				mPager.setLayoutParams(params);
				if (bottombar.getVisibility() == View.VISIBLE) {
					// Hidden only if it is showing, so the disappear animation is not replayed on
					// each switch between non-first tabs.
					handler.sendEmptyMessageDelayed(HIDEBOTTOMBAR, 200);
				}
			} else {
				height = (int) (700 * mDp);
				params = (RelativeLayout.LayoutParams) mPager.getLayoutParams();
				params.height = height;
				mPager.setLayoutParams(params);
				// The bar is shown after 200 ms each time tab 0 is selected, even if it is already
				// visible.
				handler.sendEmptyMessageDelayed(SHOWBOTTOMBAR, 200);
			}
		} else {
			if (position != 0) {
				int[] location = new int[2];
				mIndicator.getLocationOnScreen(location);
				height = (int) (d.getHeight() - location[1] - mDp * 35);
				params = (RelativeLayout.LayoutParams) mPager.getLayoutParams();
				params.height = height;
				mPager.setLayoutParams(params);
			} else {
				height = (int) (300 * mDp);
				params = (RelativeLayout.LayoutParams) mPager.getLayoutParams();
				params.height = height;
				mPager.setLayoutParams(params);
			}
		}
	}

	/**
	 * Last tab the pager settled on; -1 until initViews sets it.
	 */
	protected int mLastTab = -1;

	@Override
	public void onPageScrollStateChanged(int state) {
		// Updated only when the pager comes to rest, so it still holds the previous tab during a
		// swipe.
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			mLastTab = mCurrentTab;
		}
	}

	/**
	 * Linear search by tab id; returns null when no tab matches.
	 */
	protected TitleIndicator.TabInfo getFragmentById(int tabId) {
		if (mTabs != null) {
			int count = mTabs.size();
			for (int index = 0; index < count; index++) {
				TitleIndicator.TabInfo tab = mTabs.get(index);
				if (tab.getId() == tabId) {
					return tab;
				}
			}
		} else {
			return null;
		}

		return null;
	}

	public void navigate(int tabId) {
		// Jumps to the index whose id matches; if several match, the last one wins.
		int count = mTabs.size();
		for (int index = 0; index < count; index++) {
			if (mTabs.get(index).getId() == tabId) {
				mPager.setCurrentItem(index);
			}
		}
	}

	public void onBackPressed() {
		this.finish();
	}

	protected int getMainViewResId() {
		return R.layout.view_newdownloaddetail;
	}

	/**
	 * 初始化数据，可重写此方法添加新的tab
	 */
	protected int supplyTabs(List<TitleIndicator.TabInfo> tabs) {
		// The plugin-detail tab is always first with id 0. The comment, strategy and circle tabs
		// appear only when their URL is non-empty, and their URLs go into static Params fields.
		// The return value 0 is the default tab.
		tabs.add(new TitleIndicator.TabInfo(0, "辅助详情", PluginDetailFragment.class));
		Bundle bundle = new Bundle();
		if (game_object.hasAssistObject()) {
			bundle.putBoolean("hasAssist", true);
			bundle.putByteArray("assist", game_object.getAssistObject()
					.toByteArray());
		} else {
			bundle.putBoolean("hasAssist", false);
		}
		if (game_object.getCommentsUrl().length() != 0) {
			Params.CommentPath = game_object.getCommentsUrl();
			tabs.add(new TitleIndicator.TabInfo(1, "评论", CommentFragment.class));
		}
		if (game_object.getInstructionUrl().length() != 0) {
			Params.StrategyPath = game_object.getInstructionUrl();
			tabs.add(new TitleIndicator.TabInfo(2, "攻略", StrategyFragment.class));
		}
		if (game_object.getXxCircleUrl().length() != 0) {
			Params.QuanPath = game_object.getXxCircleUrl();
			tabs.add(new TitleIndicator.TabInfo(3, "叉叉圈", QuanFragment.class));
		}

		return 0;
	}

	// 获取当前TitleIndicator
	public TitleIndicator getIndicator() {
		return mIndicator;
	}

	public TitleIndicator getIndicator2() {
		return mIndicator2;
	}

	class BannerDownloadReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String name = intent.getExtras().getString("name");
			if (name != null && name.equals(view_name)) {
				if (intent.getExtras().getInt("state") == 0) {
					download_switch.setBackgroundDrawable(context
							.getResources().getDrawable(
									R.drawable.icon_download_stop));
					pb.setMax(intent.getExtras().getInt("len"));
					pb.setProgress(intent.getExtras().getInt("total"));
					// Same truncated-megabyte formatting as in initReceiver: total 5500000 and len
					// 12000000 give "5.5M/12.0M".
					float f_total = ((float) intent.getExtras().getInt("total"))
							/ (1000 * 1000);
					String s_total = new BigDecimal(String.valueOf(f_total))
							.toPlainString();
					String s2_total = s_total.substring(0,
							s_total.indexOf(".") + 2);
					float f_len = ((float) intent.getExtras().getInt("len"))
							/ (1000 * 1000);
					String s_len = new BigDecimal(String.valueOf(f_len))
							.toPlainString();
					String s2_len = s_len.substring(0,
							s_len.indexOf(".") + 2);
					download_text.setText(s2_total + "M" + "/" + s2_len + "M");
				} else if (intent.getExtras().getInt("state") == 3) {
					download_switch.setBackgroundDrawable(context
							.getResources().getDrawable(
									R.drawable.icon_download_start));
					download_text.setText(R.string.stoping);
				} else if (intent.getExtras().getInt("state") == 2) {
					downloadButton.setVisibility(View.VISIBLE);
					downloadButton.setText(R.string.install_click);
					download_switch.setVisibility(View.GONE);
					cancel.setVisibility(View.GONE);
					delete_button.setVisibility(View.VISIBLE);
					pb.setVisibility(View.GONE);
					download_text.setVisibility(View.GONE);
				} else if (intent.getExtras().getInt("state") == 1) {
					downloadButton.setVisibility(View.VISIBLE);
					downloadButton.setTextColor(context.getResources().getColor(
							R.color.NewGreen));
					downloadButton.setText(R.string.installed);
					downloadButton.setBackgroundDrawable(context
							.getResources().getDrawable(
									R.drawable.bg_assistinstalled));
					download_switch.setVisibility(View.GONE);
					cancel.setVisibility(View.GONE);
					delete_button.setVisibility(View.GONE);
					pb.setVisibility(View.GONE);
					download_text.setVisibility(View.GONE);
				}

			}
		}
	}

	/**
	 * True when the stored plugin's version equals the offered assist's version.
	 */
	private boolean isAssistDownload = false;
	private String assist_name_receive;
	private String game_name_receive;
	/**
	 * Decimal CRC32 strings of the serialized assist and game; static so other classes can look up
	 * the same tasks.
	 */
	public static String game_hashCode, assist_hashCode;
	/**
	 * Assist package name joined with its version; the key shared by DownloadFactory, initReceiver
	 * and the receiver.
	 */
	private String view_name;

	/**
	 * Set from GamesFilter.update_data; the assist flag relabels the button, the game flag changes
	 * the version text.
	 */
	public boolean isFromAssistUpdate = false;
	public boolean isFromGameUpdate = false;

	Download download;

	/**
	 * Runs on the main thread and switches on msg.what, which holds either a message code or the
	 * id of a clicked view.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			int response = msg.what;
			Animation anim, anim2;
			switch (response) {
			// Moves the slider to the page recorded by the page listener.
			case SETPAGER:
				viewPager.setCurrentItem(pageIndex);
				break;
			case SETPROGRESS:
				pb.setMax(download.len);
				pb.setProgress(download.total);
				break;
			case HIDEBOTTOMBAR:
				// Visibility becomes GONE as soon as the animation starts, so later visibility
				// checks in onPageSelected already see the bar as hidden.
				anim2 = AnimationUtils.loadAnimation(
						BannerDownloadDetailActivity.this,
						R.anim.detail_bottom_disappera);
				anim2.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						bottombar.setVisibility(View.GONE);
						Log.e("bar", bottombar.getVisibility() + "ss");
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
					}
				});
				bottombar.startAnimation(anim2);
				break;
			case SHOWBOTTOMBAR:
				anim = AnimationUtils.loadAnimation(
						BannerDownloadDetailActivity.this,
						R.anim.detail_bottom_appera);
				// Made visible before starting, so the appear animation is drawn.
				bottombar.setVisibility(View.VISIBLE);
				anim.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
					}
				});
				bottombar.startAnimation(anim);
				break;
			// Opens a system chooser to share fixed subject and announcement strings.
			case R.id.share: // 分享
				TCAgent.onEvent(BannerDownloadDetailActivity.this, "client_share");
				Intent i = new Intent();
				i.setAction(Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(Intent.EXTRA_SUBJECT,
						getResources().getString(R.string.share));
				i.putExtra(Intent.EXTRA_TEXT,
						getResources().getString(R.string.announce));
				i = Intent.createChooser(i, getResources().getString(R.string.share));
				startActivity(i);
				break;
			case R.id.downloadapp_app: // 下载游戏
				// The label selects the action. Install-click restarts the pooled Download.
				// Installed does nothing. Any other label starts a new download of the assist,
				// after the package URL and duplicate-task checks pass.
				if (downloadButton
						.getText()
						.toString()
						.equals(BannerDownloadDetailActivity.this
								.getResources().getString(
										R.string.install_click))) {
					DownloadFactory.getDownload(view_name).start();
				} else if (downloadButton
						.getText()
						.toString()
						.equals(BannerDownloadDetailActivity.this
								.getResources().getString(R.string.installed))) {
				} else {
					// A missing package file or an empty URL gives the address error toast, and no
					// task is created.
					if (game_object.getAssistObject().getSbInfo()
							.getPackageFile() == null) {
						Toast.makeText(BannerDownloadDetailActivity.this,
								R.string.address_erroe, Toast.LENGTH_SHORT)
								.show();
					} else if (game_object.getAssistObject().getSbInfo()
							.getPackageFile().getUrl().length() == 0)
						Toast.makeText(BannerDownloadDetailActivity.this,
								R.string.address_erroe, Toast.LENGTH_SHORT)
								.show();
					else if (dao.find(BannerDownloadDetailActivity.assist_hashCode) != null)
						Toast.makeText(BannerDownloadDetailActivity.this,
								R.string.task_exist, Toast.LENGTH_SHORT).show();
					else {
						// On an update, the pending-update entry is removed and the plugin_switch
						// broadcast is sent before the task starts.
						if (downloadButton
								.getText()
								.toString()
								.equals(BannerDownloadDetailActivity.this
										.getResources()
										.getString(R.string.update))) {
							GamesFilter.update_data.remove(game_object
									.getUIDPackageName());
							intent.putExtra("plugin_switch", true);
							sendBroadcast(intent);
						}
						TCAgent.onEvent(BannerDownloadDetailActivity.this, "game_install", game_object.getAssistObject().getSbInfo().getName());
						// The task is recorded in dao before the download starts, so a second tap
						// finds it and shows task_exist.
						dao.add(assist_hashCode, BannerDownloadDetailActivity.object);
						DownloadFactory.addDownload(view_name, new Download(
								getApplicationContext(),
								BannerDownloadDetailActivity.object));
						DownloadFactory.startDownload(view_name);
						// If the download manager screen exists, the new task is appended to its
						// static list.
						if (DownloadManagerActivity.isCreated) {
							DownloadManagerActivity.list.add(dao.findLast());
							DownloadManagerActivity.isNewDownload = true;
							DownloadManagerActivity.mydownloadAdapter.getView(
									0, null, null);
						}
						download_switch.setVisibility(View.VISIBLE);
						cancel.setVisibility(View.VISIBLE);
						download_text.setVisibility(View.VISIBLE);
						pb.setVisibility(View.VISIBLE);
						downloadButton.setVisibility(View.GONE);
					}
				}
				break;
			case R.id.downloadapp_switch: // 暂停或继续下载
				// State 0 means running, so a tap stops it; any other state starts it again.
				// Nothing happens when no download is pooled under view_name.
				if (DownloadFactory.getDownload(view_name) != null) {
					if (DownloadFactory.getDownload(view_name).state == 0) {
						download_switch.setBackgroundDrawable(BannerDownloadDetailActivity.this
								.getResources()
								.getDrawable(
										R.drawable.icon_download_start_normal));
						DownloadFactory.getDownload(view_name).stop();
					} else {
						download_switch.setBackgroundDrawable(BannerDownloadDetailActivity.this
								.getResources()
								.getDrawable(
										R.drawable.icon_download_stop_normal));
						DownloadFactory.getDownload(view_name).start();
					}
				}
				break;
			case R.id.downloadapp_cancel: // 取消下载
				// Confirm dialog in cancel mode with request code 1; a result of 2 resets the bar.
				final Intent i1 = new Intent(BannerDownloadDetailActivity.this,
						CancelDownloadActivity.class);
				i1.putExtra("isDelete", false);
				startActivityForResult(i1, 1);
				break;
			case R.id.back: // 返回
				// Same teardown as the back key.
				isCreate = false;
				if (game_object != null)
					unregisterReceiver(receiver);
				game_object = null;
				mTabs.clear();
				myAdapter.notifyDataSetChanged();
				object = null;
				finish();
				break;
			default:
				break;
			}
		}
	};
	private boolean isHavePlugin = false, isInPluginDetail = true;
	private boolean isFromWeb = false;

	private ImageView[] imageCircleViews;

	/** 自定义ViewPager */
	private MyViewPager viewPager = null;

	/** ViewPager中所有的View页面 */
	private ArrayList<View> imagePageViews = null;

	/** 页面指标 */
	private int pageIndex = 0;

	/** 图片热点 **/
	private ViewGroup imageCircleView;

	/** 带有图片的页面 */
	private AppSlideImageLayout slideLayout = null;
	/**
	 * Created in initParams with the "com.alnoVo.plugin_switch" action and reused for each
	 * broadcast.
	 */
	private Intent intent;
}
