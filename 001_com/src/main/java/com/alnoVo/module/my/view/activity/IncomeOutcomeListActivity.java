/*
 * Shows the signed-in user's paged list of income and outcome records in a RecyclerView with
 * pull-to-refresh and load-more. onCreate registers a login listener before it builds the views,
 * and onDestroy removes it. A login while the screen is open makes the adapter reload. For each
 * page the adapter asks its PagedDataLoader, which requests records over the network, wraps each
 * RecordEntry in a RecordItem and reports the list, or reports a failure. A login-expired failure
 * logs the user out and shows a dialog that offers to log in again or to leave the screen.
 */
package com.alnoVo.module.my.view.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltevio.user.model.LoginListener;
import com.veltevio.user.model.UserManager;
import com.alnoVo.R;
import com.alnoVo.Widget.XxTopbar;
import com.alnoVo.api.NetworkRequestHelper;
import com.alnoVo.util.AppContext;
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.dialog.DialogManager;
import com.alnoVo.dialog.DialogListener.DialogConfig;
import com.alnoVo.paging.DataCallback;
import com.alnoVo.paging.PagedDataLoader;
import com.alnoVo.module.base.view.EmptyView;
import com.alnoVo.mypage.IncomeOutcomeAdapter;
import com.alnoVo.mypage.RecordItem;
import com.alnoVo.net.RequestCallback;
import com.alnoVo.net.RequestResult;
import com.alnoVo.protocol.entry.RecordEntry;
import com.alnoVo.proto.PlayerProto.PlayerInfoResponse;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import com.alnoVo.router.ActivityRouter;
import com.alnoVo.support.LoginUtil;

import java.util.ArrayList;
import java.util.List;

public class IncomeOutcomeListActivity extends BaseActivity {    // 原力收支记录列表

	@BindView(R.id.top_bar)
	XxTopbar mTopBar;

	@BindView(R.id.recycler_view)
	RecyclerView mRecyclerView;

	/**
	 * Created in initViews and null before then, which reloadRecords checks for.
	 */
	private IncomeOutcomeAdapter recordAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The listener is registered before initViews, so a login event arriving that early finds
		// recordAdapter null, and reloadRecords skips the reload.
		UserManager.getInstance().addLoginListener(userStateListener);

		setContentView(R.layout.activity_income_outcome_list);
		ButterKnife.bind(this);

		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Removed here so the listener, which holds this activity, is not called after the screen
		// is destroyed.
		UserManager.getInstance().removeLoginListener(userStateListener);
	}

	private LoginListener userStateListener = new LoginListener() {
		@Override
		public void onLoginStateChanged(int state) {
			// 1: user has logged in
			if (state == 1) {
				// Other states are ignored, so logging out leaves the records already loaded on
				// screen.
				reloadRecords();
			}
		}
	};

	private void reloadRecords() {
		if (recordAdapter != null) {
			recordAdapter.reload();
		}
	}

	private void initViews() {

		mTopBar.setTitle("\u539f\u529b\u8bb0\u5f55");
		mTopBar.hideRightButton();
		mTopBar.setLeftButton(R.drawable.icon_back_selector, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		recordAdapter = new IncomeOutcomeAdapter();
		recordAdapter.setPullRefreshEnabled(true);
		recordAdapter.setLoadMoreEnabled(true);

		EmptyView emptyView = new EmptyView();
		emptyView.setContext(this);
		emptyView.setEmptyText("\u60a8\u8fd8\u6ca1\u6709\u4efb\u4f55\u539f\u529b\u8bb0\u5f55");
		recordAdapter.setEmptyView(emptyView);
		recordAdapter.setDataLoader(new PagedDataLoader() {
			@Override
			public void loadData(int page, int count, final DataCallback callback) {
				// A false return is treated as the request not going out, and the page is reported
				// as failed at once.
				if (!NetworkRequestHelper.requestIncomeOutcomeRecords(page, count, new RequestCallback() {
					@Override
					public void onSuccess(RequestResult result) {
						Object responseData = result.data;
						// The cast assumes the response data is a PlayerInfoResponse; any other
						// type throws ClassCastException here.
						PlayerInfoResponse playerInfoResponse = (PlayerInfoResponse) responseData;

						// Result 0 marks success; a non-zero result, or a different command id,
						// reports the page as failed.
						if (playerInfoResponse.getResult() == 0) {
							// 14: income/outcome record command
							if (playerInfoResponse.getCommandId() == 14) {
								List<RecordEntry> records = playerInfoResponse.getIncomeOutcomeRecords().getItemsList();
								// A raw List is used because the adapter takes the items as plain
								// objects. Each record becomes one RecordItem in the server's
								// order, and an empty record list still reaches onDataLoaded with
								// no items.
								List items = new ArrayList<>();
								for (RecordEntry record : records) {
									RecordItem recordItem = new RecordItem();
									recordItem.record = record;
									items.add(recordItem);
								}
								callback.onDataLoaded(items);
							} else {
								callback.onLoadFailed();
							}
						} else {
							callback.onLoadFailed();
						}
					}

					@Override
					public void onFailure(RequestResult result) {
						// Failure is reported before any dialog, so the page ends as failed
						// whatever the error code.
						callback.onLoadFailed();
						// 1001: login has expired
						if (result.code == 1001) {
							LoginUtil.logoutWithTip(true);
							// Cancel finishes this screen. Confirm opens the login route with the
							// application context, and a login that succeeds then reaches the
							// listener above, which reloads the records.
							new DialogConfig.CommonDialogBuilder()
									.setTitle("\u63d0\u793a").setMessage((CharSequence) "\u767b\u5f55\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55").setPositiveText("\u9a6c\u4e0a\u767b\u5f55").setNegativeText("\u53d6\u6d88")
									.setNegativeListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											finish();
										}
									}).setPositiveListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											ActivityRouter.build("login_single_instance").navigate(AppContext.getContext());
										}
									}).show(DialogManager.getInstance().getHost());
						}
					}

					@Override
					public void onProgress(int current, int total) {

					}
				})) {
					callback.onLoadFailed();
				}
			}
		});

		mRecyclerView.setAdapter(recordAdapter);
	}
}
