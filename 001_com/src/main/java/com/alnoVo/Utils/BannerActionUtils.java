package com.alnoVo.Utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.game.proto.BannerData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Carries out a banner's action: opens its address, with the user info appended, in the browser.
 */
public class BannerActionUtils {

	public static void handleBanner(Context context, BannerData banner) {
		String url = banner.getUrl();
		if (url == null || url.length() == 0) {
			return;
		}
		try {
			url = url + "?userinfo=" + URLEncoder.encode(DeviceInfoUtil.getUserInfo(context), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
