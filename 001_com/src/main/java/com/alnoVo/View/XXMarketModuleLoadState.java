package com.alnoVo.View;

/**
 * Whether a market block is fetching more games ("more" tapped) or shows what it has.
 */
enum XXMarketModuleLoadState {
	Loading, Loaded
}
