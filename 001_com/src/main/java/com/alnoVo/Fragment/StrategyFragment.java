package com.alnoVo.Fragment;

import com.alnoVo.Configs.Params;

/**
 * The banner detail's guide tab: the page at Params.StrategyPath.
 */
public class StrategyFragment extends WebPageFragment {

	@Override
	String url() {
		return Params.StrategyPath;
	}
}
