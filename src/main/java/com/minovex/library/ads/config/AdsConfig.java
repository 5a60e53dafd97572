/*
 * Holds the current ad config in a static instance that only init replaces. init first builds the
 * ad objects for every placement through AdsManager.createAdUnit. It then swaps in the new
 * instance, sets inited and calls AdsManager.refreshTestNoAd. getAdPositionInfo then looks
 * placements up by key.
 */
package com.minovex.library.ads.config;

import com.minovex.library.ads.AdResources;
import com.minovex.library.ads.AdsManager;
import com.minovex.library.ads.bean.AbsAd;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad config of one plan ("adConfig" or "adConfigB" of the config file). Until init the
 * instance holds the defaults and no placement.
 */
public class AdsConfig {
    /**
     * Starts as a default config with null placements, so getAdPositionInfo returns null for any
     * key until init runs.
     */
    private static AdsConfig instance = new AdsConfig();
    private static boolean inited;

    public int testNoAdPercentage = -1;
    public boolean donotShowAdFirstTime;
    public boolean isAddAdmobLoadSuccessOutTime;
    public List<AdPlacementInfo> placements;

    public static AdsConfig getInstance() {
        return instance;
    }

    public static boolean isInited() {
        return inited;
    }

    /**
     * Makes config the current one, with an ad object for every unit the InitConfig can create.
     */
    public static void init(AdsConfig config) {
        // A null config leaves the previous instance and the inited flag unchanged.
        if (config == null) {
            return;
        }
        if (config.placements != null) {
            for (AdPlacementInfo placement : config.placements) {
                // Each listed placement gets a fresh list, even when adUnits is null, so
                // optionAdUnit is not null for it after init.
                placement.optionAdUnit = new ArrayList<>();
                if (placement.adUnits == null) {
                    continue;
                }
                for (JAdUnitConfig unit : placement.adUnits) {
                    AbsAd ad = AdsManager.getInstance().createAdUnit(unit);
                    // Units that createAdUnit returns null for are dropped while the rest keep
                    // their order; e.g. three units with an unsupported second give two ads, the
                    // first and third.
                    if (ad != null) {
                        ad.setUnitConfig(placement.placementKey, unit);
                        placement.optionAdUnit.add(ad);
                    }
                }
            }
        }
        // The instance is swapped only after every placement is filled.
        instance = config;
        inited = true;
        AdsManager.refreshTestNoAd();
    }

    public AdPlacementInfo getAdPositionInfo(String placementKey) {
        if (placements != null) {
            for (AdPlacementInfo placement : placements) {
                // Null keys are skipped, a null argument matches nothing, and with repeated keys
                // the first placement wins.
                if (placement.placementKey != null && placement.placementKey.equals(placementKey)) {
                    return placement;
                }
            }
        }
        return null;
    }

    public int getActionBgResId() {
        return AdResources.AdDrawables.ad_action_bg;
    }
}
