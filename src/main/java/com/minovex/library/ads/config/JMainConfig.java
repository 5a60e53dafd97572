package com.minovex.library.ads.config;

/**
 * The server's answer: the config file with its version. Empty when the server has nothing newer.
 */
public class JMainConfig {
    private int configVersion;
    private JServerAdConfig config;

    public int getConfigVersion() {
        return configVersion;
    }

    public JServerAdConfig getConfig() {
        return config;
    }
}
