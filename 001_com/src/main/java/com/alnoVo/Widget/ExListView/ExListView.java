package com.alnoVo.Widget.ExListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * ListView with a pull-to-refresh header (always row 0) and a load-more footer, reported to an XListViewListener.
 */
public class ExListView extends ListView implements AbsListView.OnScrollListener
{
    private static final int PULL_DISTANCE = 120;

    private TextView headerView;
    private TextView footerView;
    private XListViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = false;
    private boolean refreshing;
    private boolean loadingMore;
    private String refreshTime;
    private float lastY = -1;
    private float pulled;

    public ExListView(Context context)
    {
	super(context);
	init(context);
    }

    public ExListView(Context context, AttributeSet attrs)
    {
	super(context, attrs);
	init(context);
    }

    public ExListView(Context context, AttributeSet attrs, int defStyle)
    {
	super(context, attrs, defStyle);
	init(context);
    }

    private void init(Context context)
    {
	headerView = new TextView(context);
	headerView.setGravity(Gravity.CENTER);
	headerView.setTextSize(14);
	headerView.setPadding(0, 0, 0, 0);
	headerView.setHeight(0);
	addHeaderView(headerView, null, false);

	footerView = new TextView(context);
	footerView.setGravity(Gravity.CENTER);
	footerView.setTextSize(14);
	footerView.setPadding(0, 20, 0, 20);
	footerView.setText("点击加载更多");
	footerView.setOnClickListener(new OnClickListener()
	{
	    @Override
	    public void onClick(View v)
	    {
		startLoadMore();
	    }
	});
	super.setOnScrollListener(this);
    }

    public void setXListViewListener(XListViewListener listener)
    {
	this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable)
    {
	pullRefreshEnable = enable;
	if (!enable)
	{
	    headerView.setHeight(0);
	}
    }

    public void setPullLoadEnable(boolean enable)
    {
	if (enable == pullLoadEnable)
	{
	    return;
	}
	pullLoadEnable = enable;
	if (enable)
	{
	    addFooterView(footerView, null, false);
	}
	else
	{
	    removeFooterView(footerView);
	}
    }

    public void stopRefresh()
    {
	refreshing = false;
	headerView.setHeight(0);
	headerView.setText("");
    }

    public void stopLoadMore()
    {
	loadingMore = false;
	footerView.setText("点击加载更多");
    }

    public void updateRefreshTime()
    {
	refreshTime = new SimpleDateFormat("HH:mm").format(new Date());
    }

    private void startLoadMore()
    {
	if (pullLoadEnable && !loadingMore && listener != null)
	{
	    loadingMore = true;
	    footerView.setText("正在加载...");
	    listener.onLoadMore();
	}
    }

    private void startRefresh()
    {
	if (!refreshing && listener != null)
	{
	    refreshing = true;
	    headerView.setText("正在刷新...");
	    listener.onRefresh();
	}
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
	switch (ev.getAction())
	{
	case MotionEvent.ACTION_DOWN:
	    lastY = ev.getRawY();
	    pulled = 0;
	    break;
	case MotionEvent.ACTION_MOVE:
	    float dy = ev.getRawY() - lastY;
	    lastY = ev.getRawY();
	    if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && (dy > 0 || pulled > 0))
	    {
		pulled = Math.max(0, pulled + dy / 2);
		headerView.setHeight((int) pulled);
		headerView.setText(pulled > PULL_DISTANCE ? "松开刷新" : (refreshTime == null ? "下拉刷新" : "下拉刷新  上次更新 " + refreshTime));
	    }
	    break;
	default:
	    lastY = -1;
	    if (pulled > PULL_DISTANCE)
	    {
		startRefresh();
	    }
	    else if (!refreshing)
	    {
		headerView.setHeight(0);
	    }
	    pulled = 0;
	    break;
	}
	return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
	if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1)
	{
	    startLoadMore();
	}
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }
}
