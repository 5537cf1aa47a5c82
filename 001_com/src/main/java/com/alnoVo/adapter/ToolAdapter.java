package com.alnoVo.adapter;

import android.content.Context;
import android.widget.TextView;

import com.alnoVo.Widget.ListLoader;
import com.alnoVo.data.DataHelper;
import com.protocol.model.ToolItem;

/**
 * Rows of the tool apps (ToolItem): icon, name, description and size. The list comes from
 * setData; the loader is kept for the pages it reads.
 */
public class ToolAdapter extends RowAdapter {
	final ListLoader listLoader;

	public ToolAdapter(Context context, ListLoader listLoader) {
		super(context, null);
		this.listLoader = listLoader;
	}

	@Override
	public void setData(java.util.List data) {
		DataHelper.setToolItems(data);
		super.setData(data);
	}

	@Override
	protected String bind(Object item, TextView name, TextView info) {
		ToolItem.App.AppInfo app = ((ToolItem) item).getApp().getAppInfo();
		name.setText(app.getName());
		info.setText(app.getDescription() + "  " + size(app.getFileInfo().getSize()));
		return app.getIconUrl();
	}
}
