package com.alnoVo.metadata;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.alnoVo.View.xxApplication;

/**
 * The meta-data of the app's manifest (application element).
 */
public class MetaDataUtil {

    public static Bundle getMetaData() throws PackageManager.NameNotFoundException {
        ApplicationInfo info = xxApplication.appContext.getPackageManager()
                .getApplicationInfo(xxApplication.appContext.getPackageName(), PackageManager.GET_META_DATA);
        return info.metaData;
    }
}
