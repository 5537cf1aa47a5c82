/*
 * Shows a paged list of recommended game gifts, fetched 15 at a time from an offset with
 * GiftDeleteRequest.requestGiftList. The loadState field guards against overlapping loads: first
 * load, pull-to-refresh, load-more and retry each start only when it is idle. loadData reads
 * loadState to decide whether a page replaces or extends giftList. Request callbacks post a
 * message to the handler, which updates the views and sets loadState back to idle through
 * finishRefresh or finishLoadMore. Tapping a row opens LauncherDownloadDetailActivity with that
 * gift's serialized soft info.
 */
package com.alnoVo.View;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.protocol.data.GameGiftItem;
import com.protocol.data.GameGiftListResponse;
import com.protocol.data.GameGiftSoftDataListType;
import com.alnoVo.R;
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.Widget.ExListView.ExListView;
import com.alnoVo.Widget.ExListView.XListViewListener;
import com.alnoVo.Widget.XxTopbar;
import com.alnoVo.Utils.ToastUtil;
import com.alnoVo.adapter.GameGiftAdapter;
import com.alnoVo.net.GiftDeleteRequest;
import com.alnoVo.net.callback.ActionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐礼包列表页
 */
public class GameGiftRecommendListActivity extends BaseActivity implements XListViewListener
{
    Context context;
    ExListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.view_gamegift_recommend_list);
	context = this;
	// loadState goes through IDLE to INIT_STATE_LOAD; the handler sets it back to IDLE once the
	// first page binds or fails, which is what the retry, refresh and load-more guards wait for.
	loadState = LOAD_STATE_IDLE;
	bindViews();
	loadState = INIT_STATE_LOAD;
	// With no items yet, an empty list and its adapter are built and the first page is requested;
	// otherwise the adapter is rebuilt over the kept items after 500 ms and DATA_BIND_SUCCESS goes
	// through the normal bind path.
	if (giftList == null || giftList.size() == 0)
	{
	    giftList = new ArrayList();
	    adapter = new GameGiftAdapter(context, giftList);

	    loadData();
	}
	else
	{
	    handler.postDelayed(new Runnable()
	    {
		public void run()
		{
		    adapter = new GameGiftAdapter(context, giftList);
		    handler.sendEmptyMessage(DATA_BIND_SUCCESS);
		}
	    }, 500);
	}
	// setupViews uses the views found by bindViews and hands the adapter built above to the list.
	setupViews();
    }

    View loadingView;
    View failedView;
    GameGiftAdapter adapter;
    ArrayList giftList;

    final void loadData()
    {
	// Init and refresh restart paging at offset 0; load-more keeps the offset saved by the
	// previous success.
	if (loadState == INIT_STATE_LOAD || loadState == LOAD_STATE_REFRESH)
	{
	    offset = 0;
	}
	GiftDeleteRequest.requestGiftList(GameGiftSoftDataListType.XXGameGiftSoftDataListType_Recommend, offset, 15, "", new ActionCallback()
	{

	    @Override
	    public void onSuccess(int statusCode, Object data)
	    {
		GameGiftListResponse list = (GameGiftListResponse) data;
		List gifts = list.getGiftList();
		// offset only advances when the page has items, so after an empty page the next load-more
		// asks for the same offset again.
		if (gifts != null && gifts.size() > 0)
		{
		    offset = list.getNextOffset();
		}

		// loadState picks how the page is merged: init and refresh replace the list, while
		// load-more appends and posts NO_MORE_DATA instead of a success when the page is empty.
		if (loadState == INIT_STATE_LOAD)
		{
		    giftList.clear();
		    giftList.addAll(gifts);
		    if (giftList.size() == 0)
		    {
			handler.sendEmptyMessage(DATA_BIND_FAILED);
		    }
		    else
		    {
			handler.sendEmptyMessage(DATA_BIND_SUCCESS);
		    }
		}
		else if (loadState == LOAD_STATE_REFRESH)
		{
		    giftList.clear();
		    giftList.addAll(gifts);
		    if (giftList == null || giftList.size() == 0)
		    {
			handler.sendEmptyMessage(DATA_BIND_FAILED);
		    }
		    else
		    {
			handler.sendEmptyMessage(REFRESH_DATA_BIND_SUCCESS);
		    }
		}
		else if (loadState == LOAD_STATE_LOADMORE)
		{
		    giftList.addAll(gifts);
		    if (gifts == null || gifts.size() == 0)
		    {
			handler.sendEmptyMessage(NO_MORE_DATA);
		    }
		    else
		    {
			handler.sendEmptyMessage(LOADMORE_DATA_BIND_SUCCESS);
		    }
		}

	    }

	    @Override
	    public void onNetworkError()
	    {
		// Network errors are posted as what 408, which the handler's 408 case handles.
		handler.sendEmptyMessage(408);
	    }

	    @Override
	    public void onFailure(int statusCode, Object data)
	    {
		// Server failures forward their status code as the message, and the handler's default case
		// shows it in a toast.
		handler.sendEmptyMessage(statusCode);
	    }

	});
    }

    private void setupViews()
    {
	topbar = (XxTopbar) findViewById(R.id.actionbar);
	topbar.setTitle(R.string.view_gifcenter_recommend_title);
	topbar.setLeftButton(R.drawable.icon_back_selector,new View.OnClickListener()
	{
	    
	    @Override
	    public void onClick(View v)
	    {
		finish();
	    }
	});
	topbar.hideRightButton();
	listView.setXListViewListener(this);
	listView.setPullLoadEnable(true);
	failedView.setVisibility(View.GONE);
	listView.setAdapter(adapter);
	loadingView.setVisibility(View.VISIBLE);
	setupItemClick();

	// Retry starts only when loadState is IDLE, so tapping during a running load does nothing.
	failedView.setOnClickListener(new View.OnClickListener()
	{
	    public void onClick(View v)
	    {
		if (loadState == LOAD_STATE_IDLE)
		{
		    loadState = INIT_STATE_LOAD;
		    loadingView.setVisibility(View.VISIBLE);
		    failedView.setVisibility(View.GONE);
		    loadData();
		}
	    }
	});

	// The list stays hidden until the handler receives the first bind result.
	listView.setVisibility(View.GONE);
    }

    private void bindViews()
    {
	listView = (ExListView) this.findViewById(R.id.widget_listview);
	loadingView = findViewById(R.id.view_loading);
	failedView = findViewById(R.id.view_load_data_failed);
    }

    @Override
    public void onRefresh()
    {
	// A pull is acted on only from IDLE, so gestures made while a load is pending are dropped.
	if (loadState == LOAD_STATE_IDLE)
	{
	    loadState = LOAD_STATE_REFRESH;
	    // loadState changes at the moment of the pull; the load starts when the delayed task runs.
	    handler.postDelayed(new Runnable()
	    {
		public void run()
		{
		    loadState = LOAD_STATE_REFRESH;
		    loadData();

		}
	    }, 500);
	}
    }

    @Override
    public void onLoadMore()
    {
	if (loadState == LOAD_STATE_IDLE)
	{
	    loadState = LOAD_STATE_LOADMORE;
	    handler.postDelayed(new Runnable()
	    {
		public void run()
		{
		    loadState = LOAD_STATE_LOADMORE;
		    loadData();

		}
	    }, 1000);

	}
    }

    /**
     * Both finish methods stop their list gesture and release the guard by setting loadState back
     * to IDLE; failure cases call both because any of the three load kinds can end there.
     */
    final void finishLoadMore()
    {
	listView.stopLoadMore();
	loadState = LOAD_STATE_IDLE;
    }

    final void finishRefresh()
    {
	listView.stopRefresh();
	listView.updateRefreshTime();
	loadState = LOAD_STATE_IDLE;
    }

    /**
     * Created with the activity, so messages run on the main thread; each message first hides the
     * loading and failed views, shows the list and refreshes the adapter, then its case adds its
     * own step.
     */
    Handler handler = new Handler()
    {
	public void handleMessage(Message msg)
	{
	    loadingView.setVisibility(View.GONE);
	    failedView.setVisibility(View.GONE);
	    listView.setVisibility(View.VISIBLE);
	    adapter.notifyDataSetChanged();
	    switch (msg.what)
	    {
	    case LOADMORE_DATA_BIND_SUCCESS:
	    {
		adapter.notifyDataSetChanged();
		finishLoadMore();
		break;
	    }
	    case REFRESH_DATA_BIND_SUCCESS:
	    {
		adapter.notifyDataSetChanged();
		finishRefresh();
		break;
	    }
	    case DATA_BIND_SUCCESS:
	    {
		listView.setVisibility(View.VISIBLE);
		adapter.notifyDataSetChanged();
		loadingView.setVisibility(View.GONE);
		loadState = LOAD_STATE_IDLE;
		break;
	    }
	    case DATA_BIND_FAILED:
	    {
		loadingView.setVisibility(View.INVISIBLE);
		failedView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);

		finishLoadMore();
		finishRefresh();
		break;
	    }
	    case NO_MORE_DATA:
	    {
		ToastUtil.show(context, R.string.no_more);
		loadingView.setVisibility(View.GONE);
		failedView.setVisibility(View.GONE);
		finishLoadMore();
		finishRefresh();
		break;
	    }
	    // On a network error an empty list is replaced by the failed view, while a list that
	    // already has items stays and only a toast is shown.
	    case 408:
	    {
		finishLoadMore();
		finishRefresh();
		if (giftList.size() == 0)
		{
		    failedView.setVisibility(View.VISIBLE);
		}
		else
		{
		    ToastUtil.show(context, R.string.text_net_error);
		}
		break;
	    }
	    // Any other what value is a server status code from onFailure and is added to the toast
	    // text, e.g. 500 shows the request-fail string followed by (500).
	    default:
	    {
		ToastUtil.show(context, context.getString(R.string.text_request_fail)+"("+msg.what+")");
		finishLoadMore();
		finishRefresh();
		if (giftList.size() == 0)
		{
		    failedView.setVisibility(View.VISIBLE);
		}
		break;
	    }

	    }
	}
    };

    private XxTopbar topbar;

    private void setupItemClick()
    {
	listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
	{

	    @Override
	    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	    {
		// Row 0 is not a gift, and row n maps to giftList index n - 1, so tapping row 1 opens the
		// first gift.
		if (position != 0)
		{
		    Intent intent = new Intent(context, LauncherDownloadDetailActivity.class);
		    intent.putExtra("isFromWeb", true);
		    intent.putExtra("isFromGameGift", true);
		    // The detail screen gets the gift's soft info serialized with toByteArray under
		    // "message", plus flags marking it as opened from web and from a game gift.
		    intent.putExtra("message", ((GameGiftItem) giftList.get(position - 1)).getSoftInfo()
			    .toByteArray());
		    startActivity(intent);
		}
	    }

	});
    }

    /**
     * Current load kind, shared by the gestures, loadData and the handler.
     */
    int loadState;
    /**
     * Next-page offset taken from the last non-empty response.
     */
    int offset;

    /**
     * Message codes 200–204 are kept apart from the load states 100–103.
     */
    private static final int LOADMORE_DATA_BIND_SUCCESS = 200;
    private static final int NO_MORE_DATA = 204;
    private static final int REFRESH_DATA_BIND_SUCCESS = 201;
    private static final int DATA_BIND_FAILED = 203;
    private static final int DATA_BIND_SUCCESS = 202;
    private static final int LOAD_STATE_IDLE = 100;
    private static final int LOAD_STATE_REFRESH = 102;
    private static final int LOAD_STATE_LOADMORE = 101;
    private static final int INIT_STATE_LOAD = 103;
}
