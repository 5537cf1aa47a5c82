/*
 * Defines what an ad provider must implement: three request calls that each return a result
 * object, loading and showing ads for an Activity, a readiness check, and resume and pause hooks
 * tied to the Activity lifecycle. It also defines enums for ad placements and ad formats.
 */
package com.alnoVo.module.advert.framework;

import android.app.Activity;

import com.alnoVo.admodel.AdInfoRequest;
import com.alnoVo.admodel.AdInfoResult;
import com.alnoVo.admodel.AdParamsRequest;
import com.alnoVo.admodel.AdParamsResult;
import com.alnoVo.admodel.ConfigResult;

public interface ADApi {

    enum AdPosition {
        SPLASH,
        SCRIPT_TAB,
        MINE_TAB,
        PLUGIN_INSTALL,
        SCRIPT_DETAIL,
        DOWNLOAD_MANAGER,
        LAUNCH_PAGE
    }

    enum AdType {
        BANNER,
        INSERT_SCREEN,
        SPLASH
    }

    ConfigResult requestConfig(com.alnoVo.admodel.ConfigRequest param);

    AdInfoResult requestAdInfo(AdInfoRequest param);

    AdParamsResult requestAdParams(AdParamsRequest param);

    void loadAd(Activity activity);

    void showAd(Activity activity, AdType type);

    boolean isAdReady();

    void onResumeAd(Activity activity);

    void onPauseAd(Activity activity);
}
