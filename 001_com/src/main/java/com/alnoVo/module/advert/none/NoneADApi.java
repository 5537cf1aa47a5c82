/*
 * Acts as an ad provider that never serves ads: each request returns a new result marked with a
 * failure status, the Activity hooks do nothing, and isAdReady is always false. Its static
 * getInstance has the shape ADApiWrapper calls by reflection.
 */
package com.alnoVo.module.advert.none;

import android.app.Activity;

import com.alnoVo.admodel.AdInfoRequest;
import com.alnoVo.admodel.AdInfoResult;
import com.alnoVo.admodel.AdParamsRequest;
import com.alnoVo.admodel.AdParamsResult;
import com.alnoVo.admodel.ConfigResult;
import com.alnoVo.module.advert.framework.ADApi;

public class NoneADApi implements ADApi {

    private static ADApi instance;

    /**
     * Creates one instance lazily, checking again inside a lock on ADApi.class so that racing
     * first calls still create only one. Later calls return the stored instance without taking the
     * lock.
     */
    public static ADApi getInstance() {
        if(instance == null){
            synchronized (ADApi.class){
                if(instance == null){
                    instance = new NoneADApi();
                }
            }
        }
        return instance;
    }

    @Override
    public ConfigResult requestConfig(com.alnoVo.admodel.ConfigRequest param) {
        ConfigResult result = new ConfigResult();
        result.setStatus(ConfigResult.Status.FAILED_NETWORK_ERROR);
        return result;
    }

    @Override
    public AdInfoResult requestAdInfo(AdInfoRequest param) {
        AdInfoResult result = new AdInfoResult();
        result.setStatus(AdInfoResult.Status.FAILED_NETWORK_ERROR);
        return result;
    }

    @Override
    public AdParamsResult requestAdParams(AdParamsRequest param) {
        AdParamsResult result = new AdParamsResult();
        // Parameter requests report ERROR_PARAMS, while config and ad-info requests report
        // FAILED_NETWORK_ERROR.
        result.setStatus(AdParamsResult.Status.ERROR_PARAMS);
        return result;
    }

    @Override
    public void showAd(Activity activity, AdType type) {

    }

    @Override
    public void loadAd(Activity activity) {

    }

    @Override
    public void onResumeAd(Activity activity) {

    }

    @Override
    public void onPauseAd(Activity activity) {

    }

    @Override
    public boolean isAdReady() {
        return false;
    }
}
