package com.alnoVo.floatwindow.config;

import com.alnoVo.floatconfig.FloatViewConfig;

/**
 * A web page in the floating window (id 2101): its title and address.
 */
public class WebPageConfig extends FloatViewConfig.SelectModeConfig {
    public String url;
}
