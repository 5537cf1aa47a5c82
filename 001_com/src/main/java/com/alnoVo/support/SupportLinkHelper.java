package com.alnoVo.support;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alnoVo.log.Logger;
import com.alnoVo.router.ActivityRouter;

/**
 * Opens a link the server hands out (find-more entries): a web address in the web page screen, a
 * "page://route?key=value" link in the screen of that ActivityRouter route.
 */
public class SupportLinkHelper {
    private static final String TAG = "SupportLinkHelper";

    public static final String TYPE_WEB = "web";

    public static final String PAGE_SCHEME = "page";

    /**
     * The link's type ("web", or the route of a page link) and its "name" query parameter; "" where
     * the link has none.
     */
    public static String[] parseLink(String link) {
        String[] infos = new String[]{"", ""};
        if (TextUtils.isEmpty(link)) {
            return infos;
        }
        Uri uri = Uri.parse(link);
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            infos[0] = TYPE_WEB;
        } else if (PAGE_SCHEME.equalsIgnoreCase(scheme) && uri.getHost() != null) {
            infos[0] = uri.getHost();
        }
        if (uri.isHierarchical() && uri.getQueryParameter("name") != null) {
            infos[1] = uri.getQueryParameter("name");
        }
        return infos;
    }

    public static void open(Context context, String link) {
        String type = parseLink(link)[0];
        if (TYPE_WEB.equals(type)) {
            ActivityRouter.build("web").withParam("webview_url", link).navigate(context);
        } else if (!TextUtils.isEmpty(type)) {
            // The query parameters go to the screen as string extras.
            Uri uri = Uri.parse(link);
            ActivityRouter router = ActivityRouter.build(type);
            for (String key : uri.getQueryParameterNames()) {
                router.withParam(key, uri.getQueryParameter(key));
            }
            router.navigate(context);
        } else {
            Logger.warn(TAG, "unsupported link " + link);
        }
    }
}
