/*
 * Shows a pull-to-refresh list of actions fetched from ActionApi. Each request asks for the first
 * N items, and the callback posts a numbered message to a handler, which updates the list, empty
 * view and progress bar. Two static flags block a refresh from overlapping a load-more. Load-more
 * asks for the current count plus 15 and stops when the last count is not a multiple of 15. When
 * opened from a push notification click, it handles the banner payload and closes.
 */
package com.alnoVo.View;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.protobuf.InvalidProtocolBufferException;
import com.game.proto.BannerData;
import com.alnoVo.common.CryptoUtil;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.alnoVo.R;
import com.alnoVo.adapter.ActionAdapter;
import com.alnoVo.net.ActionApi;
import com.alnoVo.net.callback.ActionCallback;
import com.alnoVo.Utils.BannerActionUtils;
import com.alnoVo.common.Base64Util;
import com.alnoVo.Utils.LogUtil;
import com.alnoVo.Utils.NetworkChecker;
import com.alnoVo.Utils.ToastUtil;
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.Widget.ExListView.ExListView;
import com.alnoVo.Widget.ExListView.XListViewListener;
import com.alnoVo.Widget.XxTopbar;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionActivity extends BaseActivity implements
        XListViewListener {
    ExListView listView;
    LinearLayout emptyLayout;
    ProgressBar progressBar;
    TextView emptyText;
    /**
     * Replaced whole by each successful response; it stays null until the first success, which the
     * network error case uses.
     */
    List dataList;
    ActionAdapter adapter;
    /**
     * Static, so the busy state is shared by every instance of this screen.
     */
    public static boolean isRefreshing = false,
            isLoadingMore = false;
    Activity activity;
    /**
     * Size of the latest non-empty response. onLoadMore uses it to decide whether more data
     * exists.
     */
    int loadedCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_action);
        initFields();
        initViews();
        // uid is always 0 here, and count is the total number of items wanted from the start of
        // the list.
        requestActions(0, 15, ActionType.INIT_LIST);
    }

    private void initFields() {
        activity = this;
        adapter = new ActionAdapter(activity);
    }

    private void initViews() {
        XxTopbar topbar = (XxTopbar) findViewById(R.id.top_bar);
        topbar.showLeftButton();
        topbar.setTitle(R.string.find_action);
        topbar.setLeftButton(R.drawable.icon_back_selector, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        emptyLayout.setVisibility(View.GONE);
        emptyLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                progressBar.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                requestActions(0, 15, ActionType.INIT_LIST);
            }
        });
        emptyText = (TextView) findViewById(R.id.empty_text);
        listView = (ExListView) findViewById(R.id.list_view);
        listView.setOnItemClickListener(new ActionItemClickListener(this));
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setAdapter(adapter);
    }

    /**
     * Calls the handler only through message codes, so the list and views are changed only inside
     * handleMessage. type picks which success message is sent.
     */
    final void requestActions(int uid, final int count, final ActionType type) {
        ActionApi.getActions(uid, count,
                new ActionCallback() {

                    @Override
                    public void onFailure(int what, Object data) {
                        handler.sendEmptyMessage(6);
                    }

                    @Override
                    public void onSuccess(int what, Object data) {
                        dataList = (List) data;
                        // An empty response in any mode shows the empty view and hides the list,
                        // even if items were shown before.
                        if (dataList.isEmpty()) {
                            handler.sendEmptyMessage(5);
                        } else {
                            // Set from every non-empty response, including refreshes.
                            loadedCount = dataList.size();
                            switch (type) {
                                case INIT_LIST:
                                    handler.sendEmptyMessage(0);
                                    break;
                                case REFRESH:
                                    handler.sendEmptyMessage(4);
                                    break;
                                case LOAD:
                                    handler.sendEmptyMessage(2);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        handler.sendEmptyMessage(6);
                    }
                });
    }

    // 0: first load done, 1: load-more started, 2: load-more done,
    // 3: refresh started, 4: refresh done, 5: no data, 6: network error
    Handler handler = new Handler() {
        // Built in a field initializer without a Looper argument, so it uses the looper of the
        // thread that creates the activity.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    listView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    adapter.setData(dataList);
                    break;

                case 1:
                    isLoadingMore = true;
                    emptyLayout.setVisibility(View.GONE);
                    break;

                case 2:
                    listView.setVisibility(View.VISIBLE);
                    listView.stopLoadMore();
                    emptyLayout.setVisibility(View.GONE);
                    // setData gets the whole new list, since load-more fetches again from the
                    // start rather than appending.
                    adapter.setData(dataList);
                    isLoadingMore = false;
                    break;

                case 3:
                    isRefreshing = true;
                    emptyLayout.setVisibility(View.GONE);
                    break;

                case 4:
                    listView.setVisibility(View.VISIBLE);
                    listView.stopRefresh();
                    emptyLayout.setVisibility(View.GONE);
                    adapter.setData(dataList);
                    isRefreshing = false;
                    break;

                // Ends whichever pull gesture is in progress before switching to the empty view.
                case 5:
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
                    emptyText.setText(R.string.no_actions_data);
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
                    // With no successful load yet, the error replaces the list; after one, even an
                    // empty one, the list stays and only a toast appears.
                    if (dataList == null) {
                        progressBar.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyText.setText(R.string.no_net_show);
                        listView.setVisibility(View.GONE);
                    } else {
                        ToastUtil.show(activity, R.string.net_error);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onRefresh() {
        // A second gesture while a request is pending is cancelled at once rather than queued.
        if (!isRefreshing && !isLoadingMore) {
            handler.sendEmptyMessage(3);
            requestActions(0, 15, ActionType.REFRESH);
        } else {
            listView.stopRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        if (!isRefreshing && !isLoadingMore) {
            if (!NetworkChecker.isConnected(this)) {
                listView.stopLoadMore();
                handler.sendEmptyMessage(6);
            } else if (loadedCount % 15 != 0) {
                ToastUtil.show(activity, "没有更多了");
                listView.stopLoadMore();
            } else {
                handler.sendEmptyMessage(1);
                // With 30 loaded, this asks for 45 items, and the reply replaces all 30.
                requestActions(0, loadedCount + 15,
                        ActionType.LOAD);
            }
        } else {
            listView.stopLoadMore();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        XGPushManager.onActivityStoped(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A non-null result means the activity was started by a notification click; its custom
        // content is read as JSON.
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        if (click != null) {
            LogUtil.log("ActionActivity", "title: " + click.getTitle());
            LogUtil.log("ActionActivity", "content: " + click.getContent());
            LogUtil.log("ActionActivity", "custom content: " + click.getCustomContent());
            try {
                JSONObject customContent = new JSONObject(click.getCustomContent());
                // The banner is handled only when the "BannerData" key is present and not null;
                // the activity then closes either way.
                if (!customContent.isNull("BannerData")) {
                    showBanner(customContent.getString("BannerData"));
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            finish();
        }
    }

    /**
     * Decodes the payload from Base64 and decrypts it with a fixed key taken from a string's
     * bytes. It then parses the result as a BannerData protobuf and passes it to
     * BannerActionUtils. Only protobuf parse errors are caught here.
     */
    private void showBanner(String content) {
        try {
            byte[] message = Base64Util.decode(content);
            byte[] key = "BANNER_KEY_PLACEHOLDER".getBytes();
            byte[] decrypt = CryptoUtil.decrypt(message, message.length, key);
            BannerActionUtils.handleBanner(this, BannerData.parseFrom(decrypt));
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }
}
