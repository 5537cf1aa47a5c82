package com.alnoVo.module.advert.framework;

/**
 * The kinds of ad and the screens' ad slots as the screens name them (ADApi.AdType and ADApi.AdPosition
 * under the same constant names).
 */
public class AdTypes {

    public enum AdPosition {
        BANNER,
        INSERT_SCREEN,
        SPLASH
    }

    public enum AdPlacement {
        DOWNLOAD_MANAGER
    }
}
