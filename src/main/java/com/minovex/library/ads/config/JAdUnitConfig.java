package com.minovex.library.ads.config;

/**
 * One ad unit of a placement as the config file lists it.
 */
public class JAdUnitConfig {
    public String adUnitId;
    public String adUnitType;
    public int adType;
}
