package com.alnoVo.Utils;

import android.content.Context;
import android.util.Base64;

import com.protocol.message.DeviceInfo;

/**
 * Device and user info for requests and for the user-info parameter of web links.
 */
public class DeviceInfoUtil {

    public static DeviceInfo getDeviceInfo(Context context) {
        return DeviceInfo.newBuilder().build();
    }

    public static String getUserInfo(Context context) {
        return Base64.encodeToString(GetUserInfo.get(context).toByteArray(), Base64.NO_WRAP);
    }
}
