/*
 * Picks the ad configuration to use at startup and hands it to AdsConfig. It prefers the server
 * config saved in an app-private file and falls back to the default config file bundled with the
 * app. The chosen text is parsed twice. The typed JServerAdConfig initialises AdsConfig for plan A
 * or plan B, and the generic map supplies that plan's appConfig subtree as raw JSON in configJson.
 * Both config texts are cached on the single instance after a successful read. saveConfigMap
 * writes a newer server config in the background through WriteConfigFileTask. Any Exception from
 * loading is caught, logged and reported through AdsManager.reportError.
 */
package com.minovex.library.ads;

import com.google.gson.internal.LinkedTreeMap;
import com.log.core.Logger;
import com.minovex.library.ads.config.AdsConfig;
import com.minovex.library.ads.config.JServerAdConfig;
import com.minovex.library.base.GsonUtil;
import com.minovex.library.base.StringUtil;
import com.minovex.library.base.ThreadPool;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

class AdConfigStore {
    /**
     * Created lazily by getInstance, so all cached config text lives on this one instance.
     */
    private static AdConfigStore instance;

    /**
     * Holds the saved server config text and stays null until a read succeeds, so a failed or
     * skipped read is tried again on the next loadConfig.
     */
    private String localConfig;
    private String defaultConfig;
    /**
     * Holds the JSON of the chosen plan's appConfig subtree, set either by loadConfig or by
     * setConfigJson after a server fetch.
     */
    private String configJson;

    public static AdConfigStore getInstance() {
        if (instance == null) {
            synchronized (AdConfigStore.class) {
                if (instance == null) {
                    instance = new AdConfigStore();
                }
            }
        }
        return instance;
    }

    /**
     * The map is serialised on the calling thread, while the file write runs on the thread pool
     * and finishes after this returns.
     */
    static void saveConfigMap(LinkedTreeMap map) {
        String fileContent = GsonUtil.toJson(map);
        ThreadPool.execute(WriteConfigFileTask.create(fileContent));
    }

    private void readLocalConfig() {
        // The saved file is read only when isRelease is true or shouldLoadOnLaunch is
        // false. Once read, localConfig is cached and not read again.
        if (AdsManager.isRelease() || !AdsManager.getInstance().shouldLoadOnLaunch()) {
            if (localConfig == null) {
                File file = AdsManager.getContext().getFileStreamPath(AdsManager.getInstance().getConfigFileName());
                if (file != null && file.exists()) {
                    try (FileInputStream fis = AdsManager.getContext().openFileInput(AdsManager.getInstance().getConfigFileName());
                         InputStreamReader isr = new InputStreamReader(fis);
                         BufferedReader bufferedReader = new BufferedReader(isr)) {
                        // readLine drops line terminators, so the lines are joined without any
                        // line breaks.
                        String readString = bufferedReader.readLine();
                        StringBuilder sb = new StringBuilder();
                        while (readString != null) {
                            sb.append(readString);
                            readString = bufferedReader.readLine();
                        }
                        localConfig = sb.toString();
                        Logger.debug("local config:" + localConfig);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void loadDefaultConfig() {
        if (defaultConfig == null) {
            defaultConfig = GsonUtil.readJsonFile(AdsManager.getContext(), AdsManager.getInstance().getDefaultConfigFile());
            Logger.debug("default config:" + defaultConfig);
        }
    }

    void setConfigJson(String configJson) {
        this.configJson = configJson;
    }

    // Uses the saved server config if present, else the bundled default config
    void loadConfig() {
        try {
            readLocalConfig();

            String config = null;
            // A saved file that is empty counts as absent, so the bundled default is used instead.
            if (StringUtil.isEmpty(localConfig)) {
                loadDefaultConfig();
                if (!StringUtil.isEmpty(defaultConfig)) {
                    config = defaultConfig;
                }
            } else {
                config = localConfig;
            }

            Logger.debug(config);

            if (!StringUtil.isEmpty(config)) {
                JServerAdConfig serverAdConfig = GsonUtil.fromJson(config, JServerAdConfig.class);
                Logger.debug(serverAdConfig);
                if (serverAdConfig != null) {
                    // The same text is parsed again as a generic map so the appConfig subtree can
                    // be copied out unchanged as JSON.
                    LinkedTreeMap configMap = (LinkedTreeMap) GsonUtil.fromJson(config, Object.class);
                    if (AdsManager.getInstance().isPlanBEnabled() && (serverAdConfig.adConfigB != null) && AdsManager.getInstance().isPlanBSelected()) {
                        // AdsConfig is initialised before configJson is extracted. If the plan's
                        // key is missing or is not an object, the cast fails and the catch below
                        // reports it, while AdsConfig keeps the plan it was just given.
                        AdsConfig.init(serverAdConfig.adConfigB);
                        configJson = GsonUtil.toJson(((LinkedTreeMap) configMap.get("adConfigB")).get("appConfig"));
                        Logger.info("ads", "adslibrary use config plan B");
                    } else {
                        AdsConfig.init(serverAdConfig.adConfig);
                        configJson = GsonUtil.toJson(((LinkedTreeMap) configMap.get("adConfig")).get("appConfig"));
                        Logger.info("ads", "adslibrary use config plan A");
                    }

                    Logger.debug(configJson);
                }
            }
        } catch (Exception e) {
            // No Exception from reading or parsing reaches init or attachBannerAd; it is logged
            // and passed to the error reporter.
            Logger.info("--------------read config err begin----------------");
            e.printStackTrace();
            Logger.info("---------------read config err end----------------");
            AdsManager.reportError(e);
        }
    }
}
