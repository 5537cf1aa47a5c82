package com.alnoVo.Fragment;

import com.alnoVo.Configs.Params;

/**
 * The banner detail's circle tab: the page at Params.QuanPath.
 */
public class QuanFragment extends WebPageFragment {

	@Override
	String url() {
		return Params.QuanPath;
	}
}
