package com.minovex.library.ads.config;

/**
 * The config file: plan A and an optional plan B. Each plan's "appConfig" object is kept as
 * JSON by AdConfigStore.
 */
public class JServerAdConfig {
    public AdsConfig adConfig;
    public AdsConfig adConfigB;

    public AdsConfig getAdConfig() {
        return adConfig;
    }
}
