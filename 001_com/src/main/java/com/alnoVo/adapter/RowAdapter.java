package com.alnoVo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.net.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the market's list adapters: one item_list_row a list item (icon, name, one line of info),
 * the whole list replaced by setData.
 */
public abstract class RowAdapter extends BaseAdapter {
	protected final Context context;
	protected List items = new ArrayList();
	public ImageLoader imageLoader = new ImageLoader(200);

	protected RowAdapter(Context context, List items) {
		this.context = context;
		if (items != null) {
			this.items = items;
		}
	}

	public void setData(List data) {
		items = data == null ? new ArrayList() : data;
		notifyDataSetChanged();
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : View.inflate(context, R.layout.item_list_row, null);
		ImageView icon = (ImageView) row.findViewById(R.id.row_icon);
		icon.setImageResource(R.drawable.row_icon_placeholder);
		icon.setTag(null);
		String iconUrl = bind(items.get(position), (TextView) row.findViewById(R.id.row_name),
				(TextView) row.findViewById(R.id.row_info));
		if (iconUrl != null && iconUrl.length() > 0) {
			imageLoader.displayImage(iconUrl, icon);
		}
		return row;
	}

	/** Fills name and info for item; returns the address of its icon, or null. */
	protected abstract String bind(Object item, TextView name, TextView info);

	/** A size in bytes as "12.3M". */
	protected static String size(long bytes) {
		return String.format(java.util.Locale.US, "%.1fM", bytes / 1000000d);
	}
}
