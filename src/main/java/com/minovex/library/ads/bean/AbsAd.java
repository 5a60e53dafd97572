/*
 * Holds what every ad unit shares: the identity that setUnitConfig copies from its config, the
 * listener that receives load and display events, and the in-flight flag that subclasses set while
 * loading and destroy clears.
 */
package com.minovex.library.ads.bean;

import com.minovex.library.ads.callback.AdListener;
import com.minovex.library.ads.config.JAdUnitConfig;

/**
 * One ad unit of a placement, created from its JAdUnitConfig by the InitConfig.
 */
public abstract class AbsAd {
    public String placementKey;
    public String adUnitId;
    public String adUnitType;
    protected int adType;

    protected AdListener mAdListener;
    /**
     * True while a load request is in flight.
     */
    protected boolean mRequesting;

    public void setUnitConfig(String placementKey, JAdUnitConfig config) {
        this.placementKey = placementKey;
        this.adUnitId = config.adUnitId;
        this.adUnitType = config.adUnitType;
        this.adType = config.adType;
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public int getAdType() {
        return adType;
    }

    public abstract boolean isReady();

    public void destroy() {
        mRequesting = false;
    }

    public String getAdLog() {
        // Starts with a space so it can be appended to messages, e.g. " [home, admobBanner,
        // unitId]"; toString puts the class name before it.
        return " [" + placementKey + ", " + adUnitType + ", " + adUnitId + "]";
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + getAdLog();
    }
}
