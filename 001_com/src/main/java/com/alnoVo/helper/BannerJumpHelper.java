package com.alnoVo.helper;

import android.app.Activity;

import com.alnoVo.proto.DownloadProto;
import com.alnoVo.support.SupportLinkHelper;

/**
 * 打开横幅的目标：横幅的链接（网页或 page:// 页面）。
 */
public class BannerJumpHelper {

    public static void jump(Activity activity, DownloadProto.PlayerInfo banner) {
        SupportLinkHelper.open(activity, banner.getUrl());
    }
}
