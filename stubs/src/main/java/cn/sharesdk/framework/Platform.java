package cn.sharesdk.framework;

import android.content.Context;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for a ShareSDK platform (not served by any registry). It sends nothing: share keeps the
 * parameters, hands a WeChat share to the WeChat stand-in (which answers through the app's
 * WXEntryActivity), and tells the listener the share is done (onComplete, action ACTION_SHARE).
 */
public class Platform {

    public static final String WECHAT = "Wechat";

    public static final String WECHAT_MOMENTS = "WechatMoments";

    public static final int ACTION_SHARE = 9;

    /** The parameters of each share made, oldest first. */
    public static final List<ShareParams> sharedParams = new ArrayList<ShareParams>();

    private final Context context;

    private final String name;

    private PlatformActionListener listener;

    Platform(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    public void share(ShareParams params) {
        sharedParams.add(params);
        if (WECHAT.equals(name) || WECHAT_MOMENTS.equals(name)) {
            BaseReq req = new BaseReq();
            req.transaction = name + System.currentTimeMillis();
            WXAPIFactory.createWXAPI(context, null, true).sendReq(req);
        }
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    /** What a share carries. */
    public static class ShareParams {
        private String title;
        private String text;
        private String imagePath;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
