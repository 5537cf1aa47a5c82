/*
 * Generic list adapter for a drop-down that builds each row in code: a white vertical layout
 * holding a single-line text view and a thin divider. Items show their toString text, and the
 * divider is hidden under the last item. Rows are recycled through a ViewHolder stored as the
 * view's tag, and subclasses only supply the item type.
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

/**
 * 下拉框的Adapter抽象类
 */
public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {

	// 上下文
	private Context mContext;
	// 数据集
	private List<T> mObjects = new ArrayList<T>();

	public AbstractSpinerAdapter(Context context) {
		init(context);
		// Row height defaults to 40 dp converted to pixels. Example: at density 2.0 that is 80.
		mDp = mContext.getResources().getDisplayMetrics().density;
		customHeight = (int) (40 * mDp);
	}

	public interface IOnItemSelectListener {
		void onItemClick(int pos);
	}

	private void init(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public Object getItem(int pos) {
		return mObjects.get(pos).toString();
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	private double mDp;
	private int customHeight;
	private int textSize = 14;

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {

		// Sizes, padding and text size are read only when a new row is built. So setTextSize and
		// setCustomHeight affect rows created after the call, not recycled ones.
		ViewHolder holder;
		if (convertView == null) {
			LinearLayout linear = new LinearLayout(mContext);
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, customHeight);
			linear.setLayoutParams(lp);
			linear.setPadding((int) (1.0 * mDp), 0, (int) (1.0 * mDp), 0);
			linear.setGravity(Gravity.CENTER_VERTICAL);
			linear.setOrientation(LinearLayout.VERTICAL);
			linear.setBackgroundColor(Color.WHITE);

			TextView name = new TextView(mContext);
			// The text gets the row height minus 1 dp so the divider fits below it. Example:
			// density 2 gives 78 px of text in an 80 px row, plus a 1 px line.
			LinearLayout.LayoutParams lp_t = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					(int) (customHeight - 1.0 * mDp));
			name.setLayoutParams(lp_t);
			// 0xFFFFFF has zero alpha, so the text background is transparent over the white row.
			name.setBackgroundColor(0xFFFFFF);
			name.setTextSize(textSize);
			name.setTextColor(0xFF9F9D9E);
			name.setGravity(Gravity.CENTER_VERTICAL);
			name.setSingleLine();
			name.setEllipsize(TextUtils.TruncateAt.END);
			linear.addView(name);

			View spLine = new View(mContext);
			spLine.setBackgroundColor(0xFFD9D9D9);
			LinearLayout.LayoutParams layoutParams_l = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 1);
			spLine.setLayoutParams(layoutParams_l);
			linear.addView(spLine);

			convertView = linear;
			holder = new ViewHolder();
			holder.mTextView = name;
			holder.mDivider = spLine;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Object bean = getItem(pos);
		holder.mTextView.setText(bean.toString());
		if (pos == mObjects.size() - 1) {
			holder.mDivider.setVisibility(View.GONE);
		} else {
			holder.mDivider.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * 刷新数据
	 * 
	 * @param list
	 * @param selPos
	 */
	public void refreshData(List<T> list, int selPos) {
		// Keeps the caller's list itself rather than a copy, so later changes to that list show up
		// in the adapter.
		mObjects = list;
		if (selPos < 0) {
			selPos = 0;
		}
		if (selPos >= mObjects.size()) {
			selPos = mObjects.size() - 1;
		}
	}

	public static class ViewHolder {
		public TextView mTextView;
		public View mDivider;
	}

	/**
	 * 设置字体大小
	 * 
	 * @param textSize
	 *            dp
	 */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	/**
	 * Takes pixels, not dp, unlike the default set in the constructor.
	 */
	public void setCustomHeight(int customHeight) {
		this.customHeight = customHeight;
	}
}
