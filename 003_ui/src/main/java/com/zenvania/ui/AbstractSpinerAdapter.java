/*
 * Adapter that shows any list of objects as single-line text rows built in code, each 40dp high
 * with a thin divider below. Rows are built once and recycled through a ViewHolder kept in the
 * view's tag. refreshData swaps in a new list, and setTextSize sets the size used for rows built
 * after the call.
 */
package com.zenvania.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {
	/**
	 * Callback through which the popup reports the position of a tapped row.
	 */
	public static interface IOnItemSelectListener {
		public abstract void onItemClick(int pos);
	}

	;

	public static class ViewHolder {
		public TextView mTextView;
		public  View mDivider;
	}

	private Context mContext;
	private List<T> mObjects = new ArrayList<T>();
	private int textSize = 14;
	
	/**
	 * Display density, used to turn dp sizes into pixels: at density 2.0 the 40dp row becomes 80px
	 * and the 10dp padding becomes 20px.
	 */
	private double mDp;

	public AbstractSpinerAdapter(Context context) {
		init(context);
		
		mDp = context.getResources().getDisplayMetrics().density;
	}

	private void init(Context context) {
		mContext = context;
	}

	public int getCount() {
		return mObjects.size();
	}

	/**
	 * Returns the element's string form rather than the element itself, so getView only ever shows
	 * toString text.
	 */
	public Object getItem(int pos) {
		return mObjects.get(pos).toString();
	}

	public long getItemId(int pos) {
		return pos;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// A row is built only when there is none to recycle. A recycled row reuses the text and
		// divider views held in its tag, so a textSize set later does not reach rows that already
		// exist.
		if (convertView == null) {
			LinearLayout layout = new LinearLayout(mContext);
			layout.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					(int)(40 * mDp)));
			layout.setPadding((int)(10*mDp), 0, (int)(10*mDp), 0);
			layout.setGravity(Gravity.CENTER_VERTICAL);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setBackgroundColor(Color.WHITE);
			
			final TextView textView = new TextView(mContext);
			textView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,  (int)(39.0 * mDp)));
			textView.setBackgroundColor(0xffffff);
			textView.setTextSize(textSize);
			textView.setTextColor(0xff9f9d9e);
			textView.setGravity(Gravity.CENTER_VERTICAL);
			textView.setSingleLine();
			textView.setEllipsize(TextUtils.TruncateAt.END);
			
			layout.addView(textView);
			

			View b = new View(mContext);
			b.setBackgroundColor(0xffd9d9d9);
			b.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 1));
			
			layout.addView(b);
			convertView = layout;
			
			viewHolder = new ViewHolder();
			viewHolder.mTextView = textView;
			viewHolder.mDivider = b;
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final Object item = getItem(position);
		viewHolder.mTextView.setText(item.toString());
		
		// The last row hides its divider. The else branch is still needed because a recycled view
		// may have been the last row earlier.
		if (position == mObjects.size() - 1) {
			viewHolder.mDivider.setVisibility(View.GONE);
		} else {
			viewHolder.mDivider.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

	public void refreshData(List<T> objects, int pos) {
		// Keeps the given list object itself, not a copy of it.
		mObjects = objects;

		if (pos < 0)
			pos = 0;
		if (pos >= mObjects.size())
			pos = mObjects.size() - 1;
	}
	
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}
}
