package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for the ShareSDK result listener (not served by any registry): told how a platform's
 * action (a share) ended.
 */
public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
