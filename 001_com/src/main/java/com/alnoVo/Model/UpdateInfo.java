/*
 * Holds one XXSoftDataV2 record plus two update flags, both false until set. GamesFilter puts one
 * of these in its update_data map, keyed by package name, only when a flag is true.
 */
package com.alnoVo.Model;

import com.zalraRel.XXProto.XXGameCenter;

public class UpdateInfo {
	private XXGameCenter.XXSoftDataV2 soft;
	private boolean isGameUpdate = false;
	private boolean isAssistUpdate = false;

	public boolean isGameUpdate() {
		return isGameUpdate;
	}

	public void setGameUpdate(boolean isGameUpdate) {
		this.isGameUpdate = isGameUpdate;
	}

	public boolean isAssistUpdate() {
		return isAssistUpdate;
	}

	public void setAssistUpdate(boolean isAssistUpdate) {
		this.isAssistUpdate = isAssistUpdate;
	}

	public XXGameCenter.XXSoftDataV2 getSoft() {
		return soft;
	}

	public void setSoft(XXGameCenter.XXSoftDataV2 soft) {
		this.soft = soft;
	}

}
