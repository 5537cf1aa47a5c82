package com.alnoVo.Utils;

import android.content.Context;
import android.provider.Settings;

import com.protocol.message.DeviceInfo;

/** Device identity for requests: the Android id and the DeviceInfo message of the new-stack requests. */
public class DeviceUtils {

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static DeviceInfo getDeviceInfo(Context context) {
		return DeviceInfo.newBuilder().build();
	}
}
