package com.TeldeLin.Share;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnoVo.R;

import java.util.ArrayList;

import cn.sharesdk.framework.Platform;

/**
 * ShareEditView's grid: one cell a platform the share goes to, named as the app names it.
 */
class ShareGridAdapter extends BaseAdapter {
	private final ShareEditView shareView;
	private final ArrayList items;

	ShareGridAdapter(ShareEditView shareView, ArrayList items) {
		this.shareView = shareView;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(shareView.context);
		cell.setGravity(Gravity.CENTER);
		cell.setPadding(10, 10, 10, 10);
		String name = ((Platform) items.get(position)).getName();
		if (Platform.WECHAT.equals(name)) {
			cell.setText(R.string.share_platform_wechat);
		} else if (Platform.WECHAT_MOMENTS.equals(name)) {
			cell.setText(R.string.share_platform_wechat_moments);
		} else {
			cell.setText(name);
		}
		return cell;
	}
}
