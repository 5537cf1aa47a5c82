package com.alnoVo.Utils.SliderView;

import com.zalraRel.XXProto.XXGameCenter;

import java.util.ArrayList;

/**
 * Static fields are shared across instances. The getters return the arrays themselves, so writes
 * through them are seen by every caller.
 */
public class ContentParser {
	// 图片的网址
	public static String[] slideImages = { "", "", "", "", "", "", "", "" };
	// 图片点击链接的URL
	private String[] slideUrls = {};
	public static int recommandlength = 3;
	
	public String[] getSlideImages() {
		return slideImages;
	}

	public String[] getSlideUrls() {
		return slideUrls;
	}
	
	public static ArrayList<XXGameCenter.XXSoftDataV2> recommandSoftList = new ArrayList<XXGameCenter.XXSoftDataV2>();
}
