package com.minovex.library.ads;

import com.minovex.library.ads.bean.AbsAd;
import com.minovex.library.ads.callback.AdEventReporter;
import com.minovex.library.ads.callback.AdTracker;
import com.minovex.library.ads.callback.ErrorReporter;
import com.minovex.library.ads.config.JAdUnitConfig;

import java.util.List;

import okhttp3.Interceptor;

/**
 * What the app gives AdsManager.init: its placements, config files and server, flags, the
 * trackers, and the factory of its ad units.
 */
public interface InitConfig {
    AdTracker getAdTracker();

    ErrorReporter getErrorReporter();

    AdEventReporter getAdEventReporter();

    String[] getBannerPlacementKeys();

    String[] getClickPlacementKeys();

    String[] getAllowedPlacementKeys();

    String getDefaultPlacement();

    String[] getNoAutoShowEventKeys();

    boolean isLoadOnLaunch();

    String getAdsAppKey();

    String getTestAdsAppKey();

    long getLoadServerConfigInterval();

    boolean isDebugMode();

    boolean isAbTestEnabled();

    boolean isUserSubscribed();

    boolean isLoadConfigImmediately();

    boolean isRelease();

    String getServerUrl();

    String getTestServerUrl();

    /**
     * The private file the last server config is saved in.
     */
    String getConfigFileName();

    /**
     * The asset holding the bundled default config.
     */
    String getDefaultConfigFile();

    AbsAd createAdUnit(JAdUnitConfig config);

    void addInterceptor(Interceptor interceptor);

    List<Interceptor> getInterceptors();
}
