package com.veltevio.sdk.group.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alnoVo.R;
import com.xxlib.utils.ExpressionUtils;

import java.util.List;

/**
 * One page of the expression panel: the cells page * pageItems to (page + 1) * pageItems - 1 of
 * the flat expression list (fewer on the last page), each showing its expression's picture.
 */
public class ExpressionGridAdapter extends BaseAdapter {

	private final int page;
	private final int pageItems;
	private final List<String> expressions;
	private final LayoutInflater inflater;

	public ExpressionGridAdapter(int page, int pageItems, List<String> expressions, LayoutInflater inflater) {
		this.page = page;
		this.pageItems = pageItems;
		this.expressions = expressions;
		this.inflater = inflater;
	}

	@Override
	public int getCount() {
		return Math.max(0, Math.min(pageItems, expressions.size() - page * pageItems));
	}

	@Override
	public Object getItem(int position) {
		return expressions.get(page * pageItems + position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_inputsystem_item_expression, parent, false);
		}
		((ImageView) convertView).setImageResource(ExpressionUtils.getDrawableId((String) getItem(position)));
		return convertView;
	}
}
