package com.alnoVo.DanMuKu.Main;

/**
 * The screen's size in pixels.
 */
public class ScreenInfo {
	public int width;
	public int height;
}
