package com.alnoVo.Utils;

import android.content.Context;

import com.alnoVo.share.ShareParams;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/**
 * Shares a page (title, text, link) to WeChat through ShareSDK.
 */
public class ShareHelper {
    private static ShareHelper instance;

    private ShareHelper() {
    }

    public static synchronized ShareHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ShareHelper();
        }
        return instance;
    }

    public void share(Context context, ShareParams params) {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle(params.getTitle());
        shareParams.setText(params.getDescription() != null ? params.getDescription() : params.getContent());
        shareParams.setUrl(params.getUrl());
        ShareSDK.getPlatform(context, Platform.WECHAT).share(shareParams);
    }
}
