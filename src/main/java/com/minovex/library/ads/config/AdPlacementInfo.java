package com.minovex.library.ads.config;

import com.minovex.library.ads.bean.AbsAd;

import java.util.List;

/**
 * A placement: its ad units in the config's order (adUnits) and the ads made from them
 * (optionAdUnit, filled by AdsConfig.init).
 */
public class AdPlacementInfo {
    public String placementKey;
    public boolean placementEnable;
    public List<JAdUnitConfig> adUnits;
    public transient List<AbsAd> optionAdUnit;
}
