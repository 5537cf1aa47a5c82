package com.alnoVo.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.View.BannerDownloadDetailActivity;
import com.zalraRel.XXProto.ZalraRel;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The banner detail's assist tab: the assist of the banner's game (version, size, date, what it
 * does and what changed), or that the game has none.
 */
public class PluginDetailFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_plugin_detail, container, false);
		TextView info = (TextView) view.findViewById(R.id.plugin_detail_info);
		TextView description = (TextView) view.findViewById(R.id.plugin_detail_description);
		ZalraRel.SoftwareObject assist = BannerDownloadDetailActivity.game_object != null
				&& BannerDownloadDetailActivity.game_object.hasAssistObject()
				? BannerDownloadDetailActivity.game_object.getAssistObject() : null;
		if (assist == null) {
			info.setText(R.string.banner_detail_no_assist);
			return view;
		}
		info.setText(getString(R.string.banner_detail_assist_info, assist.getSbInfo().getName(), assist.getSbInfo().getVersion(),
				assist.getSbInfo().getPackageFile().getSize() / 1048576f,
				new SimpleDateFormat("yyyy-MM-dd").format(new Date(assist.getSbInfo().getUpdateTime() * 1000L))));
		description.setText(assist.getDescription() + "\n" + assist.getUpdateDetails());
		return view;
	}
}
