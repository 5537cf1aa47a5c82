package com.alnoVo.Utils;

import android.content.Context;

import com.alnoVo.R;
import com.alnoVo.share.ShareParams;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/**
 * Shares a page (title, text, link), or the app with its share text, to WeChat through ShareSDK.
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

    /** Shares the app: its share text. */
    public static void share(Context context) {
        ShareParams params = new ShareParams();
        params.setTitle(context.getString(R.string.detail_share));
        params.setContent(context.getString(R.string.detail_share_text));
        getInstance(context).share(context, params);
    }

    public void share(Context context, ShareParams params) {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle(params.getTitle());
        shareParams.setText(params.getDescription() != null ? params.getDescription() : params.getContent());
        shareParams.setUrl(params.getUrl());
        ShareSDK.getPlatform(context, Platform.WECHAT).share(shareParams);
    }
}
