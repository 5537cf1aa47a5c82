package com.alnoVo.Utils;

import android.content.Context;

import com.game.proto.BannerData;
import com.proto.market.XXBannerData;

/**
 * Opens what a market banner points to, as the banners of the other pages do (BannerActionUtils).
 */
public class BannerLauncher {

	public static void open(Context context, XXBannerData banner) {
		BannerActionUtils.handleBanner(context, BannerData.newBuilder().setImageUrl(banner.getImageUrl())
				.setTitle(banner.getTitle()).setUrl(banner.getUrl()).build());
	}
}
