/*
 * Shows a paged list of recommended games fetched by HTTP POST as a protobuf DataListResponse, 30
 * per page, with pull-to-refresh and load-more. The loadState field drives the flow: 103 is the
 * initial load, 102 a refresh, 101 a load-more and 100 idle. requestList reads it to pick the
 * offset and how to merge the reply into gameList, then posts a code from 200 to 203 to handler,
 * which updates the adapter and views and returns the state to 100. Refresh and load-more start
 * only when idle, and a DownloadChangeReceiver listens for the download_change action from
 * onCreate until onDestroy.
 */
package com.alnoVo.View;

import android.app.Activity;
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

import com.google.protobuf.InvalidProtocolBufferException;
import com.protocol.message.DataListResponse;
import com.protocol.message.RequestHeader;
import com.alnoVo.proto.DownloadProto.SoftData;
import com.protocol.message.UserInfo;
import com.alnoVo.R;
import com.alnoVo.Utils.AppRecordHelper;
import com.alnoVo.Utils.RequestBuilder;
import com.alnoVo.Utils.ProtocolUtil;
import com.alnoVo.Utils.UserInfoHelper;
import com.alnoVo.Widget.SectionList.AllPluginSectionListView;
import com.alnoVo.Widget.SectionList.ListRefreshListener;
import com.alnoVo.database.DownloadDatabase;
import com.alnoVo.net.http.HttpCallback;
import com.alnoVo.net.http.HttpRequester;

import java.util.ArrayList;
import java.util.List;

public class RecommentNewActivity extends Activity implements ListRefreshListener {
    /**
     * Raw list of SoftData items, shared with the adapter; requestList fills it, and its size is
     * the next page offset.
     */
    ArrayList gameList;
    RecommentListAdapter adapter;
    DownloadDatabase downloadManager;
    AllPluginSectionListView listView;
    ProgressBar progressBar;
    LinearLayout noDataLayout;
    private UserInfo requestHelper;
    DownloadChangeReceiver downloadReceiver;
    int loadState = 0;// 100-nomsg,101load more,102-refresh,103-init data
    long lastUpdateTime;
    private byte[] requestData;
    private RequestHeader request;
    /**
     * Applies network results on the main thread: 200 ends a load-more, 201 ends a refresh, 202
     * shows the first page, and 203 handles a failure or an empty reply.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200: {
                    adapter.notifyDataSetChanged();
                    stopLoading();
                    break;
                }
                case 201: {
                    adapter.notifyDataSetChanged();
                    refreshComplete();
                    break;
                }
                case 202: {
                    listView.setVisibility(View.VISIBLE);
                    adapter.setData(gameList);
                    progressBar.setVisibility(View.GONE);
                    loadState = 100;
                    break;
                }
                case 203: {
                    // A failed or empty load-more keeps the list and only shows a network-error
                    // toast; any other failure replaces the list with the no-data layout, which
                    // can be tapped to retry.
                    if (loadState == 101) {
                        Toast.makeText(RecommentNewActivity.this, getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                    } else {
                        progressBar.setVisibility(View.INVISIBLE);
                        noDataLayout.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                    // Stops both the load-more and refresh indicators and returns the state to
                    // 100, so later refresh or load-more calls are accepted.
                    stopLoading();
                    listView.stopRefresh();
                    break;
                }
                default: {
                    break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.view_recomment);
        loadState = 100;


        gameList = new ArrayList();
        requestHelper = UserInfoHelper.getUserInfo(this);
        downloadManager = new DownloadDatabase(this);
        adapter = new RecommentListAdapter(this, gameList, this);
        downloadReceiver = new DownloadChangeReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.alnoVo.download_change");
        // unregisterReceiver throws for a receiver that is not registered; the catch then
        // registers it, so either path ends with one registration.
        try {
            this.unregisterReceiver(this.downloadReceiver);
            this.registerReceiver(downloadReceiver, filter);
        } catch (Exception e) {
            this.registerReceiver(downloadReceiver, filter);
        }
        this.initViews();
        this.initListView();
        // Set before requestList so the reply is treated as the first page.
        loadState = 103;
        requestList();
    }

    final void requestList() {
        request = ProtocolUtil.createHeader("REQUEST_XXDATA_LIST");
        // Load-more asks for 30 items starting at the current count, e.g. 60 loaded gives offset
        // 60; refresh and the initial load start at 0.
        requestData = (loadState == 101 ? RequestBuilder
                .buildDataListRequest(request, requestHelper, gameList.size(), 30)
                : RequestBuilder.buildDataListRequest(request, requestHelper, 0, 30)).toByteArray();
        HttpRequester.post("https://api.gamehelper.example/xxdatalist.php", requestData, new HttpCallback() {

            public void onStart() {
            }

            public void onFailure(int code, Object exception) {
                handler.sendEmptyMessage(203);
            }

            public void onSuccess(int code, Object object) {
                byte[] responseBody = (byte[]) object;
                try {
                    if (responseBody == null) {
                        handler.sendEmptyMessage(203);
                    } else {
                        List lists = DataListResponse.parseFrom(responseBody).getSoftList();
                        // An empty page sends 203 in every state.
                        if (lists.size() == 0) {
                            handler.sendEmptyMessage(203);
                        } else if (loadState == 103) {
                            gameList.clear();
                            gameList.addAll(lists);
                            handler.sendEmptyMessage(202);
                        } else if (loadState == 102) {
                            gameList.clear();
                            gameList.addAll(lists);
                            if (gameList == null) {
                                handler.sendEmptyMessage(203);
                            } else {
                                handler.sendEmptyMessage(201);
                            }

                        } else if (loadState == 101) {
                            gameList.addAll(lists);
                            if (gameList == null) {
                                handler.sendEmptyMessage(203);
                            } else {
                                handler.sendEmptyMessage(200);
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(203);
                }

            }
        });
    }

    private void initListView() {
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        noDataLayout.setVisibility(View.GONE);
        listView.setAdapter(adapter);
        progressBar.setVisibility(View.VISIBLE);
        this.setItemClickListener();
        noDataLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Retries only when idle, restarting as an initial load with the spinner shown.
                if (loadState == 100) {
                    loadState = 103;
                    progressBar.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                    requestList();
                }
            }
        });
    }

    private void initViews() {
        listView = (AllPluginSectionListView) findViewById(R.id.lv_crackgame_hot);
        progressBar = (ProgressBar) findViewById(R.id.pb_hot_crackgame);
        noDataLayout = (LinearLayout) findViewById(R.id.noDataLay);
    }

    @Override
    public void onRefresh() {
        // Ignored while another request runs; otherwise the refresh request starts after 1000 ms.
        if (loadState == 100) // not in progress
        {

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadState = 102;
                    requestList();
                }
            }, 1000);
        }

    }


    @Override
    public void onLoadMore() {
        if (loadState == 100) {
            // A full last page, with the count a multiple of 30, may mean more items exist: e.g.
            // 60 items requests again, while 45 shows the no-more toast (没有更多了). An empty list,
            // size 0, also requests.
            if (gameList.size() % 30 == 0) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadState = 101;
                        requestList();
                    }
                }, 1000);
            } else {
                Toast.makeText(RecommentNewActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                stopLoading();
            }
        } else {
            // Busy: closes the load-more indicator, and stopLoading also sets loadState to 100.
            stopLoading();
        }

    }

    final void stopLoading() {
        listView.stopLoadMore();
        loadState = 100;
    }

    final void refreshComplete() {
        listView.stopRefresh();
        listView.updateRefreshTime();
        loadState = 100;
    }

    private void setItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are offset by one from gameList, so position 0 maps to no item,
                // and the position one past the last item calls onLoadMore.
                if (position - 1 >= 0) {
                    if (position - 1 == gameList.size()) {
                        RecommentNewActivity.this.onLoadMore();
                    }
                    if (position - 1 < gameList.size()) {
                        Bundle localData = new Bundle();
                        // Opens LauncherDownloadDetailActivity with the item's detail bytes and
                        // source flags, after recording the click with the item's index and app
                        // id.
                        localData.putByteArray("message", NewGameAdapter.detailMessage(gameList.get(position - 1)));
                        localData.putBoolean("isFromWeb", true);
                        localData.putBoolean("isFromCrackGame", true);
                        AppRecordHelper.recordItemClick(RecommentNewActivity.this, position - 1, ((SoftData) gameList.get(position - 1)).getDownloadInfo().getAppInfo().getAppId());
                        Intent intent = new Intent(RecommentNewActivity.this, LauncherDownloadDetailActivity.class);
                        intent.putExtras(localData);
                        RecommentNewActivity.this.startActivity(intent);
                    }
                }
            }
        });
    }


    /**
     * Matches the registration made in onCreate.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (downloadReceiver != null) {
            this.unregisterReceiver(downloadReceiver);
        }
    }

    protected void onPostResume() {
        // Redraws the rows each time the screen resumes.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        super.onPostResume();
    }
}
