/*
 * Plain holder that pairs a Drawable icon with one XXSoftDataV2 record, so a list entry can carry
 * its image alongside the server data.
 */
package com.alnoVo.Model;

import android.graphics.drawable.Drawable;

import com.zalraRel.XXProto.XXGameCenter;

public class SoftInfo {
	Drawable icon;
	XXGameCenter.XXSoftDataV2 soft;

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public XXGameCenter.XXSoftDataV2 getSoft() {
		return soft;
	}

	public void setSoft(XXGameCenter.XXSoftDataV2 soft) {
		this.soft = soft;
	}
}
