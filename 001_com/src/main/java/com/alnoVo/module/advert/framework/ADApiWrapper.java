/*
 * Forwards every ADApi call to a provider chosen at runtime. The constructor reads a class name
 * from the app metadata and calls that class's static getInstance by reflection. If the metadata
 * bundle is null or the lookup throws, the delegate stays null and each call falls back: the
 * requests return a new default result, the void calls do nothing, and isAdReady returns false.
 */
package com.alnoVo.module.advert.framework;

import android.app.Activity;
import android.os.Bundle;

import com.alnoVo.admodel.AdInfoRequest;
import com.alnoVo.admodel.AdInfoResult;
import com.alnoVo.admodel.AdParamsRequest;
import com.alnoVo.admodel.AdParamsResult;
import com.alnoVo.admodel.ConfigResult;

public class ADApiWrapper implements ADApi {

    /**
     * This is the provider found through reflection. It is set only in the constructor, and every
     * method checks it for null before using it.
     */
    private ADApi adApi;

    public ADApiWrapper() {
        super();

        // Any exception in the lookup is printed and swallowed, including a ClassCastException
        // when getInstance returns something that is not an ADApi, so construction itself never
        // fails.
        try {
            Bundle bundle = com.alnoVo.metadata.MetaDataUtil.getMetaData();
            if (bundle != null) {
                String className = bundle.getString("AD_SDK_API_CLASS_NAME");
                adApi = (ADApi) com.alnoVo.reflect.ReflectUtil.invokeStaticMethod(className, "getInstance",null);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public ConfigResult requestConfig(com.alnoVo.admodel.ConfigRequest param) {
        if(adApi != null){
            return adApi.requestConfig(param);
        }else {
            // A fresh result object is returned instead of null, so callers can read it without a
            // null check.
            return new ConfigResult();
        }
    }

    @Override
    public AdInfoResult requestAdInfo(AdInfoRequest param) {
        if(adApi != null){
            return adApi.requestAdInfo(param);
        }else {
            return new AdInfoResult();
        }
    }

    @Override
    public AdParamsResult requestAdParams(AdParamsRequest param) {
        if(adApi != null){
            return adApi.requestAdParams(param);
        }else {
            return new AdParamsResult();
        }
    }

    @Override
    public void showAd(Activity activity, AdType type) {
        if(adApi != null){
            adApi.showAd(activity,type);
        }
    }

    @Override
    public void loadAd(Activity activity) {
        if(adApi != null){
            adApi.loadAd(activity);
        }
    }

    @Override
    public void onResumeAd(Activity activity) {
        if(adApi != null){
            adApi.onResumeAd(activity);
        }
    }

    @Override
    public void onPauseAd(Activity activity) {
        if(adApi != null){
            adApi.onPauseAd(activity);
        }
    }

    @Override
    public boolean isAdReady() {
        // This short-circuits, so a missing provider reads as not ready without calling into
        // anything.
        return adApi != null && adApi.isAdReady();
    }
}
