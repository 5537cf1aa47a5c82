/*
 * Shows the apps of one module whose id, name, description and picture URL come from intent
 * extras, paging them 15 at a time through ModuleApi.requestModuleList. An optional header view
 * shows the picture and description above the list. loadState guards against overlapping loads and
 * tells loadData whether a page replaces or extends items. The request callback posts a message to
 * the handler, which updates the views and sets loadState back to Idle. A download-change receiver
 * is registered in initData and unregistered in onDestroy, and onPostResume redraws the rows.
 */
package com.alnoVo.View;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.protocol.message.GameSoftInfo;
import com.protocol.data.ModuleListResponse;
import com.alnoVo.R;
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.Widget.ExListView.ExListView;
import com.alnoVo.Widget.ExListView.XListViewListener;
import com.alnoVo.Widget.XxTopbar;
import com.alnoVo.download.DownloadManager;
import com.alnoVo.net.ImageLoader;
import com.alnoVo.net.ImageLoadCallback;
import com.alnoVo.net.ModuleApi;
import com.alnoVo.net.callback.ActionCallback;

import java.util.ArrayList;
import java.util.List;

public class ModuleListActivity extends BaseActivity implements XListViewListener
{
	// 下载更新下载列表状态
	DownloadChangeReceiver downloadReceiver;
	/**
	 * Created in initData; every request result arrives through it, so loadData must not run
	 * before initData.
	 */
	Handler handler;
	DownloadManager downloadHelper;
	ProgressBar loadingBar;
	View emptyView;
	ExListView listView;
	ArrayList<GameSoftInfo> items;
	ModuleListAdapter adapter;
	/**
	 * Holds one of the Idle, LoadMoreData, AutoReLoadData or InitLoadData states once initData has
	 * run.
	 */
	int loadState = 0;
	/**
	 * Number of rows before the first item: it starts at 1 and becomes 2 when the header image
	 * view is added, and every click position is shifted by it.
	 */
	int headerCount = 1;
	private Context context;
	private int moduleId = 0;
	private String moduleName = "";
	private String picUrl = "";
	private String moduleDesc = "";
	private XxTopbar topbar;
	private TextView descView;
	private ImageView picView;
	private View headView;
	/**
	 * Next-page offset; set back to 0 for every load except load-more.
	 */
	int offset = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_module_list);
		// initData must run first because it reads the extras and builds the adapter and handler
		// that initViews and loadData use.
		initData();
		initViews();
		loadState = InitLoadData;
		loadData();
	}
	
	private void initData()
	{
		context = this;
		// Missing extras fall back to module id 111, the title 专题, and an empty description and
		// picture URL.
		this.moduleId = this.getIntent().getIntExtra("module_id", 111);
		if(this.getIntent().hasExtra("module_name"))
		{
			this.moduleName = this.getIntent().getStringExtra("module_name");
		}else{
			this.moduleName = "专题";
		}
		if(this.getIntent().hasExtra("module_des"))
		{
			this.moduleDesc = this.getIntent().getStringExtra("module_des");
		}else{
			this.moduleDesc = "";
		}
		if(this.getIntent().hasExtra("module_pic"))
		{
			this.picUrl = this.getIntent().getStringExtra("module_pic");
		}else{
			this.picUrl = "";
		}
		loadState = Idle;
		items = new ArrayList<GameSoftInfo>();
		downloadHelper = new DownloadManager();
		adapter = new ModuleListAdapter(this, items, this);
		downloadReceiver = new DownloadChangeReceiver(this);
		IntentFilter filter = new IntentFilter();
        filter.addAction("com.alnoVo.download_change");
        // unregisterReceiver throws for a receiver that is not registered, as this newly created
        // one is, so the catch branch still registers it.
        try
        {
        	unregisterReceiver(downloadReceiver);
            registerReceiver(downloadReceiver, filter);
        }
        catch (Exception ex)
        {
        	registerReceiver(downloadReceiver, filter);
        }
        
        handler = new Handler()
        {
        	@Override
        	public void handleMessage(Message msg)
        	{
        		switch (msg.what)
        		{
    	        	// On a failure during load-more or refresh, the current list stays and only a
    	        	// toast appears; during the initial load, the empty view replaces the list.
    	        	case LoadFailed:
    	        	{
    	        		if (loadState == LoadMoreData)
                        {
                            Toast.makeText(context, context.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                        }
                        else if (loadState == AutoReLoadData)
                        {
                            Toast.makeText(context, context.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            loadingBar.setVisibility(View.INVISIBLE);
                            emptyView.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }
                        finishLoadMore();
                        listView.stopRefresh();
                        break;
    	        	}
    	        	case RefreshDataSuccess:
    	        	{
    	        		// Refresh already replaced items in place, so notifying the adapter is
    	        		// enough before ending the gesture.
    	        		adapter.notifyDataSetChanged();
    	        		finishRefresh();
    	        		break;
    	        	}
    	        	case InitLoadSuccess:
    	        	{
        				listView.setVisibility(View.VISIBLE);
        				// Only the initial load hands items to the adapter with setData. Refresh
        				// and load-more messages notify the adapter and end their gesture.
        				adapter.setData(items);
        				loadingBar.setVisibility(View.GONE);
        				loadState = Idle;
        				break;
    	        	}
    	        	case LoadMoreSuccess:
    	        	{
    	        		adapter.notifyDataSetChanged();
    	        		finishLoadMore();
    	        		break;
    	        	}
    	        	// An empty page means end of data on load-more (toast) and no data at all on
    	        	// init (empty view); on refresh neither is shown and the gesture is only
    	        	// stopped.
    	        	case NoMoreData:
    	        	{
    	        		if (loadState == LoadMoreData)
                        {
                            Toast.makeText(context, context.getString(R.string.no_more), Toast.LENGTH_SHORT).show();
                        }
                        else if (loadState == InitLoadData)
                        {
                            loadingBar.setVisibility(View.INVISIBLE);
                            emptyView.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }
                        finishLoadMore();
                        listView.stopRefresh();
                        break;
    	        	}
        		}
        	}
        };

	}
	
	final void loadData()
	{
		// Only load-more continues from the saved offset; init and refresh start from 0.
		if (loadState != LoadMoreData)
		{
			offset = 0;
		}

		ModuleApi.requestModuleList(this, moduleId, offset, 15, new ActionCallback()
        {
            @Override
            public void onSuccess(int statusCode, final Object data)
            {
            	try
            	{
            		// Null data, a failed cast to ModuleListResponse or any exception while
            		// merging all end as LoadFailed.
            		if (data == null)
            		{
            			handler.sendEmptyMessage(LoadFailed);
            		}
            		else
            		{
            			ModuleListResponse result = (ModuleListResponse) data;
            			List list = result.getSoftList();
            			// An empty page posts NoMoreData without touching offset or items.
            			if (list.size() == 0)
            			{
            				handler.sendEmptyMessage(NoMoreData);
            			}
            			else
            			{
        	    			offset = result.getNextOffset();
        	    			// Init and refresh replace items, while load-more appends to them.
        	    			if (loadState == InitLoadData)
        	    			{
        	    				items.clear();
        	    				items.addAll(list);
        	    				handler.sendEmptyMessage(InitLoadSuccess);
        	    			}
        	    			else if (loadState == AutoReLoadData)
        	    			{
        	    				items.clear();
        	    				items.addAll(list);
        	    				if (items == null)
        	    				{
        	    					handler.sendEmptyMessage(LoadFailed);
        	    				}
        	    				else
        	    				{
        	    					handler.sendEmptyMessage(RefreshDataSuccess);
        	    				}
        	    			}
        	    			else if (loadState == LoadMoreData)
        	    			{
        	    				items.addAll(list);
        	    				if (items == null)
        	    				{
        	    					handler.sendEmptyMessage(LoadFailed);
        	    				}
        	    				else
        	    				{
        	    					handler.sendEmptyMessage(LoadMoreSuccess);
        	    				}
        	    			}
        	    			
            			}
            		}
            	}
            	catch (Exception e)
            	{
            		handler.sendEmptyMessage(LoadFailed);
            	}
            }
            @Override
            public void onNetworkError()
            {
            	// Network errors and server failures are treated the same and both post
            	// LoadFailed.
            	handler.sendEmptyMessage(LoadFailed);
            }
            @Override
            public void onFailure(int statusCode, Object data)
            {
            	handler.sendEmptyMessage(LoadFailed);
            }
        });
	}
	
	private void initViews()
	{
		topbar =(XxTopbar) findViewById(R.id.topbar);
		topbar.hideRightButton();
		topbar.setLeftButton(R.drawable.icon_back_selector, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		topbar.setTitle(moduleName);
		headView = View.inflate(context, R.layout.item_module_list_tophead, null);
		picView = (ImageView) headView.findViewById(R.id.module_pic);
		descView = (TextView) headView.findViewById(R.id.module_des);
		listView = (ExListView) findViewById(R.id.lv_crackgame_hot);
		loadingBar = (ProgressBar) findViewById(R.id.pb_hot_crackgame);
		emptyView = findViewById(R.id.noDataLay);
		// A picture URL of 5 or more characters adds the header view and loads the image into it;
		// a shorter or null URL adds no header, so headerCount stays 1 and the description is not
		// shown.
		if (picUrl != null && picUrl.length() >= 5)
		{
			headerCount++;
			listView.addHeaderView(headView);
			new ImageLoader(500).loadImage(picUrl, picView, new ImageLoadCallback()
			{
				@Override
				public void onImageLoaded(Drawable d, ImageView imageView, String url)
				{
					imageView.setBackgroundDrawable(d);
				}
			});
		}
		descView.setText(moduleDesc);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		emptyView.setVisibility(View.GONE);
		listView.setAdapter(adapter);
		loadingBar.setVisibility(View.VISIBLE);
		setupItemClick();
		// Retry starts only from Idle, putting the screen back into the initial-load state.
		emptyView.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if (loadState == Idle)
				{
					loadState = InitLoadData;
					loadingBar.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
					loadData();
				}
			}
		});
	}
	
	@Override
	public void onRefresh()
	{
		// Refresh starts only from Idle and calls loadData after a one-second delay.
		if (loadState == Idle)
		{
			loadState = AutoReLoadData;
			handler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					loadState = AutoReLoadData;
					loadData();
				}
			}, 1000);
		}
	}

	@Override
	public void onLoadMore()
	{
		// From Idle the page-size rule applies: 30 items give remainder 0 and request the next
		// page, while 22 give 7 and show the toast. An empty list also gives remainder 0 and
		// requests a page.
		if (loadState == Idle)
		{
			// 已加载数量不是整页时说明没有更多数据
			if (items.size() % 15 == 0)
			{
				loadState = LoadMoreData;
				handler.postDelayed(new Runnable()
				{
					public void run()
					{
						loadState = LoadMoreData;
						loadData();
					}
				}, 1000);
			}
			else
			{
				Toast.makeText(this, "没有更多了", Toast.LENGTH_SHORT).show();
				finishLoadMore();
			}
		}
		else
		{
			// While another load runs, the load-more footer is stopped at once and loadState is
			// left to the pending load.
			listView.stopLoadMore();
		}
	}
	
	/**
	 * Both finish methods stop their gesture and set loadState back to Idle, which reopens the
	 * guards.
	 */
	final void finishLoadMore()
	{
		listView.stopLoadMore();
		loadState = Idle;
	}

	final void finishRefresh()
	{
		listView.stopRefresh();
		listView.updateRefreshTime();
		loadState = Idle;
	}
	
	private void setupItemClick()
	{
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Positions before headerCount are header rows and are ignored. Example with a
				// header image (headerCount 2) and 15 items: position 2 opens items[0], position
				// 16 opens items[14], and position 17, the row after the last item, starts
				// onLoadMore.
				if ((position - headerCount) >= 0)
				{
					if ((position - headerCount) == (items.size()))
			        {
			            onLoadMore();
			        }

			        if ((position - headerCount) < items.size())
			        {
			            Bundle arg = new Bundle();
						// The detail screen gets the app info serialized under "message", with
						// isFromWeb set.
						arg.putByteArray("message", items.get(position - headerCount).toByteArray());
			            arg.putBoolean("isFromWeb", true);
	            		Intent intent = new Intent(context, LauncherDownloadDetailActivity.class);
	            		intent.putExtras(arg);
	            		startActivity(intent);
			        }
				}
			}
		});
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Pairs with the registration made in initData.
		if (downloadReceiver != null)
	    {
	        unregisterReceiver(downloadReceiver);
	    }
	}
	
	@Override
	protected void onPostResume()
	{
		// Redraws the rows each time the activity resumes, so they reflect any change made while
		// it was in the background.
		if(adapter != null)
		{
			adapter.notifyDataSetChanged();
		}
		super.onPostResume();
	}
	
	/**
	 * Load states (100–103) and handler message codes (200–204) use separate ranges, so a state is
	 * never mistaken for a message.
	 */
	final static int Idle = 100;
	final static int LoadMoreData = 101;
	final static int AutoReLoadData = 102;
	final static int InitLoadData = 103;
	final static int LoadMoreSuccess = 200;
	final static int RefreshDataSuccess = 201;
	final static int InitLoadSuccess = 202;
	final static int LoadFailed = 203;
	final static int NoMoreData = 204;
	
}
