package com.alnoVo.View.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.Utils.ToastUtil;
import com.alnoVo.Widget.ExListView.ExListView;
import com.alnoVo.Widget.ExListView.XListViewListener;
import com.alnoVo.Widget.HotkeyTextView;
import com.alnoVo.Widget.LineBreakLayout;
import com.alnoVo.net.http.HttpCallback;
import com.alnoVo.net.http.HttpClient;
import com.google.protobuf.InvalidProtocolBufferException;
import com.protocol.message.HotSearchKeyResponse;
import com.protocol.message.HotSearchKeyType;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the search screens: a search box, the hot keywords (when hotKeysEnabled) and the result
 * list with load-more. The subclass sends the searches; their replies come back as handler
 * messages: 101 results, 102 nothing found, 103 more results, 106 failure.
 */
public abstract class BaseSearchActivity extends BaseActivity implements XListViewListener {
	static final String HOT_KEYS_URL = "http://api.games.example/hotkeys.php";

	protected EditText searchInput;
	protected ExListView listView;
	protected View emptyView;
	protected LineBreakLayout hotKeysLayout;
	protected boolean hotKeysEnabled = false;
	/** The keyword of the results shown, null before the first search. */
	protected String keyword;
	/** Where the next page of results starts. */
	protected int offset = 0;
	final List<String> hotKeys = new ArrayList<String>();

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 101:
				hotKeysLayout.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				onSearchResult(msg.obj);
				break;
			case 102:
				hotKeysLayout.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				break;
			case 103:
				listView.stopLoadMore();
				onLoadMoreResult(msg.obj);
				break;
			case 106:
				listView.stopLoadMore();
				ToastUtil.show(BaseSearchActivity.this, R.string.net_error);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_search);
		searchInput = (EditText) findViewById(R.id.search_input);
		listView = (ExListView) findViewById(R.id.search_result_list);
		emptyView = findViewById(R.id.search_empty);
		hotKeysLayout = (LineBreakLayout) findViewById(R.id.search_hot_keys);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onListItemClick(parent, view, position, id);
			}
		});
		findViewById(R.id.search_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startSearch(searchInput.getText().toString());
			}
		});
		searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				startSearch(searchInput.getText().toString());
				return true;
			}
		});
		searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		hotKeysLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				searchInput.setText(hotKeys.get(position));
				startSearch(hotKeys.get(position));
			}
		});
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		if (hotKeysEnabled) {
			loadHotKeys();
		}
	}

	/** Searches key: an empty one is refused with a tip; a new search starts at offset 0. */
	protected void startSearch(String key) {
		key = key.trim();
		if (key.length() == 0) {
			ToastUtil.show(this, R.string.search_empty_keyword);
			return;
		}
		keyword = key;
		offset = 0;
		emptyView.setVisibility(View.GONE);
		search(key);
	}

	private void loadHotKeys() {
		HttpClient.get(HOT_KEYS_URL + "?type=" + getHotSearchKeyType().getNumber(), new HttpCallback() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int code, Object object) {
				try {
					hotKeys.clear();
					hotKeys.addAll(HotSearchKeyResponse.parseFrom((byte[]) object).getKeysList());
				} catch (InvalidProtocolBufferException e) {
					return;
				}
				if (getResultCount() == 0) {
					hotKeysLayout.setVisibility(View.VISIBLE);
				}
				final BaseAdapter adapter = new BaseAdapter() {
					public int getCount() {
						return hotKeys.size();
					}

					public Object getItem(int position) {
						return hotKeys.get(position);
					}

					public long getItemId(int position) {
						return position;
					}

					public View getView(int position, View convertView, ViewGroup parent) {
						View item = View.inflate(BaseSearchActivity.this, R.layout.item_hotkey, null);
						((HotkeyTextView) item.findViewById(R.id.tv_key)).setHotkey(hotKeys.get(position));
						return item;
					}
				};
				// The keys are laid out by the width of the layout: they go in once it has one.
				if (hotKeysLayout.getWidth() > 0) {
					hotKeysLayout.setAdapter(adapter);
				} else {
					hotKeysLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							hotKeysLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
							hotKeysLayout.setAdapter(adapter);
						}
					});
				}
			}

			@Override
			public void onFailure(int code, Object object) {
			}
		});
	}

	@Override
	public void onRefresh() {
		listView.stopRefresh();
	}

	protected abstract void search(String key);

	protected abstract void onSearchResult(Object result);

	protected abstract void onLoadMoreResult(Object result);

	public abstract void onLoadMore();

	protected abstract void onListItemClick(AdapterView parent, View view, int position, long id);

	protected abstract HotSearchKeyType getHotSearchKeyType();

	protected abstract int getResultCount();
}
