package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for the ShareSDK entry (not served by any registry): gives the platform of a name
 * (Platform.WECHAT, Platform.WECHAT_MOMENTS, or any other the app names).
 */
public class ShareSDK {

    public static Platform getPlatform(Context context, String name) {
        return new Platform(context, name);
    }
}
