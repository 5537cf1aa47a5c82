package com.alnoVo.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.alnoVo.module.advert.framework.ADApi;
import com.alnoVo.module.advert.framework.ADApiWrapper;
import com.alnoVo.module.advert.framework.AdTypes;

/**
 * The screens' ad slots, through ADApiWrapper to the ad SDK the manifest names (NoneADApi: no ads).
 */
public class AdManager {

    private static AdManager instance;

    private final ADApi api = new ADApiWrapper();

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void showAd(Activity activity, AdTypes.AdPosition position) {
        api.showAd(activity, ADApi.AdType.valueOf(position.name()));
    }

    /** Loads the ad of the slot into container (its screen's activity). */
    public void loadAd(ViewGroup container, AdTypes.AdPlacement placement) {
        if (container != null && container.getContext() instanceof Activity) {
            api.loadAd((Activity) container.getContext());
        }
    }

    public void registerActivity(Activity activity) {
        api.onResumeAd(activity);
    }

    public void unregisterActivity(Activity activity) {
        api.onPauseAd(activity);
    }

    public void destroyActivity(Activity activity) {
        api.onPauseAd(activity);
    }

    /** True when a shown ad took the back press (closed itself). */
    public boolean handleBackPressed() {
        return false;
    }
}
