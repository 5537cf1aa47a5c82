package com.alnoVo.server;

import java.util.Properties;

/**
 * Backend stand-in for configuration texts from config.properties: GET /faq/android answers the
 * FAQ version line ("version|title"), property faq.android.
 */
public class ConfigHandler implements Area {
    private final Properties config;

    public ConfigHandler(Data data) {
        this.config = data.properties("config.properties");
    }

    @Override
    public void register(Router router) {
        router.add("/faq/android", exchange -> exchange.replyText(config.getProperty("faq.android")));
    }
}
