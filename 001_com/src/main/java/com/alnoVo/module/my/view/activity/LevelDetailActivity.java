/*
 * Shows the user's growth level: a header with the current level, an experience bar and its text,
 * and below it a table of all levels fetched from the server. The header comes from the layout; it
 * is taken out of the root and added to the adapter as a header view, so it scrolls with the
 * table. updateLevelInfo switches between the logged-in detail and a not-logged-in panel. It runs
 * once at setup and again on each login-state or user-info change reported by the two listeners
 * registered in onCreate. Table cells sit on a 100-span grid, four to a row.
 */
package com.alnoVo.module.my.view.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltevio.user.model.LoginHelper;
import com.veltevio.user.model.LoginListener;
import com.veltevio.user.model.UserActionCallbackHolder;
import com.veltevio.user.model.UserEvent;
import com.veltevio.user.model.UserManager;
import com.veltevio.user.model.UserManager2;
import com.alnoVo.R;
import com.alnoVo.Widget.XxTopbar;
import com.alnoVo.api.NetworkRequestHelper;
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.layout.RootLayout;
import com.alnoVo.paging.DataCallback;
import com.alnoVo.paging.PagedDataLoader;
import com.alnoVo.module.base.view.EmptyView;
import com.alnoVo.module.common.utils.EventTracker;
import com.alnoVo.mypage.LevelExpAdapter;
import com.alnoVo.mypage.LevelHeaderItem;
import com.alnoVo.mypage.LevelItem;
import com.alnoVo.myui.GridBorderDecoration;
import com.alnoVo.net.RequestCallback;
import com.alnoVo.net.RequestResult;
import com.alnoVo.protocol.entry.LevelEntry;
import com.alnoVo.proto.PlayerProto.PlayerInfoResponse;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.GridLayoutManager;
import com.alnoVo.router.ActivityRouter;
import com.alnoVo.script.CoolplayUserHelper;

import java.util.ArrayList;
import java.util.List;

public class LevelDetailActivity extends BaseActivity {

	// span sizes of the four table columns, out of 100
	private static int[] levelThresholds = {18, 25, 17, 40};

	@BindView(R.id.top_bar)
	XxTopbar mTopBar;

	@BindView(R.id.recycler_view)
	RecyclerView mRecyclerView;

	@BindView(R.id.text_no_net)
	TextView mTextNoNet;

	@BindView(R.id.button_refresh)
	TextView mButtonRefresh;

	@BindView(R.id.layout_no_login)
	LinearLayout mLayoutNoLogin;

	@BindView(R.id.text_level_name_combined)
	TextView mTextLevelNameCombined;

	@BindView(R.id.progress_level)
	SeekBar mProgressLevel;
	@BindView(R.id.end_point_left)
	View mEndPointLeft;
	@BindView(R.id.end_point_right)
	View mEndPointRight;
	@BindView(R.id.text_level_in_english)
	TextView mTextLevelInEnglish;
	@BindView(R.id.text_level_exp)
	TextView mTextLevelExp;
	@BindView(R.id.layout_current_level_detail)
	RootLayout mLayoutCurrentLevelDetail;
	@BindView(R.id.text_level_description_title)
	TextView mTextLevelDescriptionTitle;
	@BindView(R.id.button_go_to_my_task)
	TextView mButtonGoToMyTask;
	@BindView(R.id.text_level_description_main)
	TextView mTextLevelDescriptionMain;

	@BindView(R.id.layout_header)
	RootLayout mLayoutHeader;

	@BindView(R.id.root)
	LinearLayout mRoot;
	/**
	 * Created in setupViews, where it gets its data loader and the header view.
	 */
	private LevelExpAdapter levelAdapter;

	private LoginListener userStateListener = new LoginListener() {
		@Override
		public void onLoginStateChanged(int userState) {
			updateLevelInfo();
		}
	};

	private UserManager2.UserInfoCallback levelChangeListener = new UserManager2.UserInfoCallback() {
		@Override
		public void onUserInfoChanged(UserEvent userEvent) {
			updateLevelInfo();
		}
	};

	/**
	 * Does nothing until ButterKnife has bound the views, because the listeners registered in
	 * onCreate may call it before mTopBar is set.
	 */
	private void updateLevelInfo() {
		if (mTopBar != null) {
			if (LoginHelper.isLoggedIn()) {
				mTopBar.setRightText("\u6210\u957f\u8bb0\u5f55", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ActivityRouter.build("level_record").navigate(LevelDetailActivity.this);
						EventTracker.getInstance().newEvent().setEventId("XXDREID_Mine_Detail_Click_Grade_Growth_Record").send();
					}
				});
				mLayoutNoLogin.setVisibility(View.GONE);
				mLayoutCurrentLevelDetail.setVisibility(View.VISIBLE);

				UserEvent userEvent = UserManager2.getInstance().getLevelInfo();

				// The level number and name are joined with no space between them after "LV".
				mTextLevelNameCombined.setText("LV" + userEvent.level + userEvent.levelName);
				// Progress is exp as a percentage of levelUpExp, truncated: exp 45 of 120 gives
				// 37.5, shown as 37. With levelUpExp 0, the double division yields infinity or
				// NaN, which the int cast turns into Integer.MAX_VALUE or 0.
				mProgressLevel.setProgress((int) ((double) userEvent.exp / (double) userEvent.levelUpExp * 100.0));
				mTextLevelInEnglish.setText("LV" + userEvent.level);
				mTextLevelExp.setText(userEvent.exp + "/" + userEvent.levelUpExp + "XP");
			} else {
				mTopBar.hideRightButton();
				mLayoutNoLogin.setVisibility(View.VISIBLE);
				mLayoutCurrentLevelDetail.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_level_detail);
		// Both listeners are registered before ButterKnife.bind, and their removals are in
		// onDestroy.
		UserManager.getInstance().addLoginListener(userStateListener);
		UserManager2.getInstance().addUserInfoCallback(levelChangeListener);

		ButterKnife.bind(this);

		setupViews();

		// Installs an upgrade callback whose onComplete does nothing.
		UserActionCallbackHolder.setUpgradeCallback(new UserActionCallbackHolder.UpgradeCallback() {
			@Override
			public void onComplete() {
			}
		});

		// Runs only for a logged-in user. Any exception from the refresh is printed and swallowed,
		// so the screen still opens.
		if (LoginHelper.isLoggedIn()) {
			try {
				CoolplayUserHelper.getInstance().refreshCoolplayUserInfo();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UserManager.getInstance().removeLoginListener(userStateListener);
		UserManager2.getInstance().removeUserInfoCallback(levelChangeListener);
	}

	@SuppressLint("ClickableViewAccessibility")
	private void setupViews() {
		// The header is detached from the root so it can be added below as the adapter's header
		// view, since an Android view can have only one parent.
		mRoot.removeView(mLayoutHeader);
		mTopBar.setTitle("\u6210\u957f\u7b49\u7ea7");

		mTopBar.setLeftButton(R.drawable.icon_back_selector, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Zero padding, plus a touch listener that consumes every event, turns the SeekBar into a
		// display-only bar that the user cannot drag.
		mProgressLevel.setPadding(0, 0, 0, 0);
		mProgressLevel.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		levelAdapter = new LevelExpAdapter();
		// The whole table arrives in one load, so neither refresh nor paging is turned on.
		levelAdapter.setPullRefreshEnabled(false);
		levelAdapter.setLoadMoreEnabled(false);

		levelAdapter.setEmptyView(new EmptyView().setContext(this));

		levelAdapter.addHeaderView(mLayoutHeader);

		levelAdapter.setDataLoader(new PagedDataLoader() {
			@Override
			public void loadData(int page, int count, final DataCallback callback) {

				// The four column titles go first, so they take positions 1 to 4 right after the
				// header. Each level then adds four cells in the same column order.
				final List items = new ArrayList<>();

				items.add(new LevelHeaderItem().setText("\u7b49\u7ea7"));
				items.add(new LevelHeaderItem().setText("\u79f0\u53f7"));
				items.add(new LevelHeaderItem().setText("\u6240\u9700\u7ecf\u9a8c"));
				items.add(new LevelHeaderItem().setText("\u5347\u7ea7\u5956\u52b1"));

				RequestCallback requestCallback = new RequestCallback() {
					@Override
					public void onSuccess(RequestResult result) {
						Object responseData = result.data;
						PlayerInfoResponse levelResponse = (PlayerInfoResponse) responseData;

						if (levelResponse.getResult() == 0) {
							// 16: level list command
							if (levelResponse.getCommandId() == 16) {
								List<LevelEntry> levelList = levelResponse.getLevelList().getItemsList();
								for (LevelEntry levelEntry : levelList) {
									items.add(new LevelItem().setText("LV" + levelEntry.getLevel()));
									// The title is trimmed and its carriage returns and line feeds
									// are removed, so a multi-line title shows as one line of
									// text.
									items.add(new LevelItem().setText(levelEntry.getTitle().trim().replace("\r", "").replace("\n", "")));
									items.add(new LevelItem().setText(String.valueOf(levelEntry.getRequiredExp())));
									items.add(new LevelItem().setText(levelEntry.getReward()));
								}
							}
						}
						// Called whatever the result or command id, so a bad response still shows
						// the column titles.
						callback.onDataLoaded(items);
					}

					@Override
					public void onFailure(RequestResult result) {
						// A failed request delivers the titles-only list instead of reporting a
						// failure.
						callback.onDataLoaded(items);
					}

					@Override
					public void onProgress(int current, int total) {

					}
				};

				// If the request is not sent, the table likewise gets only its titles.
				if (!NetworkRequestHelper.requestLevelList(requestCallback)) {
					callback.onDataLoaded(items);
				}
			}
		});

		// Each grid row has 100 spans, and position 0, the header, takes all of them.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 100);
		gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				if (position == 0) return 100;
				return levelThresholds[(position - 1) % 4];
			}
		});
		mRecyclerView.addItemDecoration(new GridBorderDecoration());
		mRecyclerView.setLayoutManager(gridLayoutManager);
		mRecyclerView.setAdapter(levelAdapter);

		updateLevelInfo();
	}

	/**
	 * Bound to the button_refresh view, and it opens the single-instance login route.
	 */
	@OnClick(R.id.button_refresh)
	public void onClickLogin() {
		ActivityRouter.build("login_single_instance").navigate(this);
	}

	@OnClick(R.id.button_go_to_my_task)
	public void onClickGoToTask() {
		ActivityRouter.build("my_task_list").navigate(this);
		EventTracker.getInstance().newEvent().setEventId("XXDREID_Mine_Detail_Click_Grade_To_Upgrade").send();
	}
}
