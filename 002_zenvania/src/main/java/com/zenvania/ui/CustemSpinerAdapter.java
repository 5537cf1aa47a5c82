/*
 * String version of the spinner adapter, using the base class behaviour unchanged.
 */
package com.zenvania.ui;

import android.content.Context;

/**
 * 自定义普通样式的下拉列表适配器
 */
public class CustemSpinerAdapter extends AbstractSpinerAdapter<String> {

	public CustemSpinerAdapter(Context context) {
		super(context);
	}
}
