/*
 * Popup window that shows an AbstractSpinerAdapter in a ListView and reports the tapped row to an
 * IOnItemSelectListener. The adapter must be attached with setAdatper before refreshData or
 * getPopWindowHeight can do anything useful. A tap closes the popup and then passes the row
 * position to the listener.
 */
package com.zenvania.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zenvania.utils.ImageLoader;

import java.util.List;

public class SpinerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {
	private AbstractSpinerAdapter mAdapter;
	private ListView mListView;
	
	private AbstractSpinerAdapter.IOnItemSelectListener mItemSelectListener;
	private Context mContext;
	
	private double mDp;

	public SpinerPopWindow(Context context) {
		super(context);
		mContext = context;
		mDp = context.getResources().getDisplayMetrics().density;
		init();
	}

	private void init() {
		
		LinearLayout layout = new LinearLayout(mContext);

		AbsListView.LayoutParams rl = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(rl);
		this.setContentView(layout);
		this.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
		this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		// Focusable, so the popup takes key and touch focus while it is shown.
		this.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(255);
		this.setBackgroundDrawable(dw);

		ListView listView = new ListView(mContext);
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		listView.setLayoutParams(lp);
		listView.setCacheColorHint(0xffffff);
		// Divider height is zero because each adapter row draws its own divider.
		listView.setDividerHeight(0);
		listView.setBackgroundDrawable(ImageLoader.getInstantce(mContext).getAssetsBitmap("bg_editview.9"));
		
		layout.addView(listView);
		
		mListView = listView;
		mListView.setOnItemClickListener(this);
	}
	
	public int getPopWindowHeight() {
		// Uses the same 40dp row height as the adapter: 5 items at density 2.0 give 5 × 40 × 2 =
		// 400px. An adapter must already be set.
		return (int)(mAdapter.getCount() * 40 * mDp);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int pos, long id) {
		// Dismisses first, so the listener runs with the popup already closed.
		dismiss();

		if (mItemSelectListener != null)
			mItemSelectListener.onItemClick(pos);
	}

	public <T> void refreshData(List<T> list, int itemIndex) {
		// A null list or an index of -1 is ignored, and so is any call made before an adapter is
		// set.
		if (list != null && itemIndex != -1) {
			if (mAdapter != null) {
				mAdapter.refreshData(list, itemIndex);
			}
		}
	}

	public void setAdatper(AbstractSpinerAdapter adapter) {
		mAdapter = adapter;
		mListView.setAdapter(mAdapter);
	}

	public void setItemListener(AbstractSpinerAdapter.IOnItemSelectListener listener) {
		mItemSelectListener = listener;
	}

;
}
