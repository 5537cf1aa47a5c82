package com.alnoVo.Fragment;

import com.alnoVo.Configs.Params;

/**
 * The banner detail's comments tab: the page at Params.CommentPath.
 */
public class CommentFragment extends WebPageFragment {

	@Override
	String url() {
		return Params.CommentPath;
	}
}
