/*
 * Serves as the static entry point of the ad library. init copies the InitConfig into static
 * fields, loads the saved or bundled config through AdConfigStore, and schedules a later server
 * fetch on the main-thread handler. Host code then calls attachBannerAd or clearAdView with a
 * placement key. Both skip work on a first launch when the config asks for that, and for
 * subscribed users. Otherwise AdsConfig supplies the placement's ordered ad units, and a load
 * failure walks down that list. requestAdConfig fetches a newer config version, saves it to a file
 * and records timing in preferences, which getLoadDelay and shouldLoadServerConfig read to space
 * out later requests.
 */
package com.minovex.library.ads;

import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import com.google.gson.internal.LinkedTreeMap;
import com.log.core.Logger;
import com.minovex.library.ads.bean.AbsAd;
import com.minovex.library.ads.bean.AbsBannerAd;
import com.minovex.library.ads.bean.AbsInterAd;
import com.minovex.library.ads.callback.AdEventReporter;
import com.minovex.library.ads.callback.AdListener;
import com.minovex.library.ads.callback.AdTracker;
import com.minovex.library.ads.callback.ErrorReporter;
import com.minovex.library.ads.config.AdPlacementInfo;
import com.minovex.library.ads.config.AdsConfig;
import com.minovex.library.ads.config.JAdUnitConfig;
import com.minovex.library.ads.config.JMainConfig;
import com.minovex.library.ads.network.ApiClient;
import com.minovex.library.ads.network.bean.CommonResponse;
import com.minovex.library.ads.network.rx.RxTransformers;
import com.minovex.library.ads.network.rx.observer.ResponseObserver;
import com.minovex.library.base.AppContext;
import com.minovex.library.base.AppUtil;
import com.minovex.library.base.GsonUtil;
import com.minovex.library.base.MainThread;
import com.minovex.library.base.PrefsUtil;

import java.util.Collections;
import java.util.List;
import java.util.Random;

import okhttp3.Interceptor;

public class AdsManager {

    private static Application application;
    /**
     * Read from preferences in init before the stored flag is set to false, so only the first init
     * on a device sees true.
     */
    private static boolean firstTimeForUser = true;
    private static boolean userSubscribed = false;
    /**
     * This preference key holds the version of the last saved server config, which is sent with
     * each request.
     */
    private static String configVersionKey = "adsConfigVersion";
    private static InitConfig initConfig;
    private static AdTracker adTracker;
    private static ErrorReporter errorReporter;
    private static AdEventReporter adEventReporter;
    /**
     * Set by refreshTestNoAd. When true, isPlacementAllowed admits only allowedPlacementKeys.
     */
    private static boolean testNoAd = false;

    private static AdsManager instance;

    /**
     * These placement key lists are copied from InitConfig and stay null until init.
     */
    private static String[] bannerPlacementKeys;
    private static String[] clickPlacementKeys;
    private static String[] allowedPlacementKeys;
    private static String[] noAutoShowEventKeys;
    private static String defaultPlacement = "splash";
    private static String adsAppKey;
    private static String testAdsAppKey;
    /**
     * Minimum time in milliseconds between server fetches. The value -1 means a fetch happens
     * every time loadAdConfigIfNeeded runs.
     */
    private static long loadConfigInterval;
    private static boolean loadOnLaunch;
    private static boolean abTestEnabled;
    private static boolean debugMode;
    private static boolean loadConfigImmediately;

    private AdsManager() {
    }

    public static AdsManager getInstance() {
        if (instance == null) {
            synchronized (AdsManager.class) {
                if (instance == null) {
                    instance = new AdsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Copies the settings and callbacks out of the InitConfig into static fields so the static
     * helpers work without an instance. A null argument throws before any field is changed.
     */
    private void applyInitConfig(InitConfig iniConfig) {
        if (iniConfig == null) {
            Logger.info("initConfig is null");
            throw new RuntimeException("you must init InitConfig with InitConfig");
        }
        initConfig = iniConfig;

        adTracker = initConfig.getAdTracker();
        errorReporter = initConfig.getErrorReporter();
        adEventReporter = initConfig.getAdEventReporter();

        bannerPlacementKeys = initConfig.getBannerPlacementKeys();
        clickPlacementKeys = initConfig.getClickPlacementKeys();
        allowedPlacementKeys = initConfig.getAllowedPlacementKeys();
        defaultPlacement = initConfig.getDefaultPlacement();
        noAutoShowEventKeys = initConfig.getNoAutoShowEventKeys();

        loadOnLaunch = initConfig.isLoadOnLaunch();
        adsAppKey = initConfig.getAdsAppKey();
        testAdsAppKey = initConfig.getTestAdsAppKey();
        loadConfigInterval = initConfig.getLoadServerConfigInterval();
        debugMode = initConfig.isDebugMode();
        abTestEnabled = initConfig.isAbTestEnabled();
        userSubscribed = initConfig.isUserSubscribed();
        loadConfigImmediately = initConfig.isLoadConfigImmediately();
        Logger.debug("ads", "init initConfig success");
    }

    /**
     * Has no effect before init. Interceptors are stored on the InitConfig, so a later init with
     * another InitConfig returns that config's list instead.
     */
    public static void addInterceptor(Interceptor interceptor) {
        if (initConfig != null) {
            initConfig.addInterceptor(interceptor);
        }
    }

    public static List<Interceptor> getInterceptors() {
        return initConfig != null ? initConfig.getInterceptors() : Collections.<Interceptor>emptyList();
    }

    /**
     * Order matters: AppContext and the static settings must be set before loadConfig, which reads
     * the context, isRelease and the file names through this class.
     */
    public AdsManager init(Application app, InitConfig iniConfig) {

        if (app == null) {
            Logger.info("application is null");
            throw new RuntimeException("you must init AdsManager with application");
        }

        application = app;
        AppContext.init(app);
        applyInitConfig(iniConfig);


        // The flag is read before false is written, so this launch still counts as the first and
        // every later init sees false.
        firstTimeForUser = PrefsUtil.get("isFirstTimeForUser", true);
        PrefsUtil.put("isFirstTimeForUser", false);

        // Loads synchronously from the file or the bundled defaults so placements can work before
        // any network fetch.
        AdConfigStore.getInstance().loadConfig();
        // With loadOnLaunch, which only a non-release config can turn on, no fetch is scheduled
        // here.
        if (!shouldLoadOnLaunch()) {
            // Non-release configs, or an app version code higher than the one recorded at the last
            // successful fetch, request after 10 s. Otherwise a delay from getLoadDelay runs
            // first, followed by the interval check.
            if (shouldLoadImmediately()) {
                MainThread.getHandler().postDelayed(RequestAdConfigTask.create(this), 10 * 1000);
            } else {
                MainThread.getHandler().postDelayed(LoadAdConfigIfNeededTask.create(this), getLoadDelay());
            }
        }

        return this;
    }

    /**
     * Passes a null container and listener with autoShow off, so the first ad unit of the
     * placement is always the one used.
     */
    public static boolean attachAdView(Context context, String placementKey) {
        return attachBannerAd(context, placementKey, null, null, false);
    }

    /**
     * Returns true once an ad unit has been handed to showAd, even if that unit is null or has not
     * loaded yet. It returns false at the first gate that stops it.
     */
    public static boolean attachBannerAd(final Context context, final String placementKey, final ViewGroup adViewContainer,
                                         final AdListener listener, final boolean autoShow) {
        initAdsConfigIfNeeded();

        if (isAdsDisabledForFirstTime()) {
            Logger.verbose("ads", "attachAdView, ads disabled for first time");
            return false;
        }

        if (!isPlacementAllowed(placementKey)) {
            return false;
        }

        if (isUserSubscribed()) {
            Logger.verbose("ads", "the user has subscription, not show ads");
            return false;
        }

        // Placement info comes from the AdsConfig that loadConfig initialised; a key missing from
        // that config returns false below.
        AdPlacementInfo positionInfo = AdsConfig.getInstance().getAdPositionInfo(placementKey);

        if (positionInfo == null) {
            Logger.verbose("ads", "show banner ads, placementKey info is null:" + placementKey);
            return false;
        }

        if (!positionInfo.placementEnable) {
            Logger.verbose("ads", "show banner ads, placementKey disabled");
            return false;
        }

        Logger.verbose("ads", "attachAdView, placementKey:" + positionInfo.placementKey);

        if (positionInfo.optionAdUnit == null || positionInfo.optionAdUnit.size() <= 0) {
            return false;
        }

        // With a container and autoShow, prefer the first ad unit that is already loaded
        if (adViewContainer != null && autoShow) {
            boolean positionLoaded = false;

            // Units are scanned in list order, so an earlier ready unit wins over a later one.
            for (AbsAd loadAd : positionInfo.optionAdUnit) {
                if (loadAd != null && loadAd.isReady()) {
                    showAd(context, loadAd, placementKey, adViewContainer, listener, autoShow);
                    positionLoaded = true;
                    break;
                }
            }

            if (positionLoaded) {
                return true;
            }
        }

        // When no unit is ready, or when not auto-showing, the first unit is used. The failure
        // handler in handlePlacementAd moves down the list from there.
        showAd(context, positionInfo.optionAdUnit.get(0), placementKey, adViewContainer, listener, autoShow);
        return true;
    }

    private static void showAd(Context context, AbsAd showAd, String placementKey,
                               ViewGroup adViewContainer, AdListener listener, boolean autoShow) {
        if (showAd != null) {
            handlePlacementAd(context, showAd, placementKey, adViewContainer, listener, autoShow);
        } else {
            Logger.debug("ads", "ad is null, attach ad failed");
        }
    }

    /**
     * Wraps the caller's listener so each callback passes through unchanged except load failure,
     * which first tries other units of the same placement. With a null listener the wrapper still
     * runs, and shouldShowAd answers true.
     */
    private static void handlePlacementAd(final Context context, final AbsAd ad, final String placementKey, final ViewGroup adViewContainer,
                                          final AdListener listener, final boolean autoShow) {
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(AbsAd ad) {
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
            }

            @Override
            public void onAdClicked(AbsAd ad) {
                if (listener != null) {
                    listener.onAdClicked(ad);
                }
            }

            @Override
            public void onAdLoadFailed(AbsAd ad) {
                boolean positionLoaded = false;

                AdPlacementInfo positionInfo = AdsConfig.getInstance().getAdPositionInfo(placementKey);
                if (positionInfo.optionAdUnit != null) {
                    // Another unit may have finished loading in the meantime. With a container and
                    // autoShow, that unit is shown instead of the next one in order.
                    if (autoShow && adViewContainer != null) {
                        for (int i = 0; i < positionInfo.optionAdUnit.size(); i++) {
                            AbsAd loadAd = positionInfo.optionAdUnit.get(i);
                            if (loadAd != null && loadAd.isReady()) {
                                showAd(context, loadAd, placementKey, adViewContainer, listener, true);
                                positionLoaded = true;
                                break;
                            }
                        }

                        if (positionLoaded) {
                            return;
                        }
                    }

                    // Fall back to the next ad unit of this placement
                    int index = positionInfo.optionAdUnit.indexOf(ad);
                    Logger.debug("ads", "attachAdView onAdLoadFailed index:" + index + " placementKey:" + positionInfo.placementKey);

                    // Example with three units: a failure at index 1 tries index 2. A failure at
                    // index 2, or an ad not in the list (index -1), reaches the caller's
                    // onAdLoadFailed.
                    if (index >= 0 && index + 1 <= positionInfo.optionAdUnit.size() - 1) {
                        AbsAd nextAd = positionInfo.optionAdUnit.get(index + 1);
                        // The next unit gets its own wrapper through showAd, so failures chain
                        // down the list one unit at a time.
                        showAd(context, nextAd, placementKey, adViewContainer, listener, autoShow);
                        positionLoaded = true;
                    }
                }

                if (!positionLoaded) {
                    if (listener != null) {
                        listener.onAdLoadFailed(ad);
                    }
                }
            }

            @Override
            public void onAdDisplayed(AbsAd ad) {
                if (listener != null) {
                    listener.onAdDisplayed(ad);
                }
            }

            @Override
            public void onAdClosed(AbsAd ad) {
                if (listener != null) {
                    listener.onAdClosed(ad);
                }
            }

            @Override
            public boolean shouldShowAd(AbsAd ad) {
                return listener == null || listener.shouldShowAd(ad);
            }
        });

        if (ad instanceof AbsBannerAd) {
            Logger.debug("ads", "attach banner ad:" + ad);
            AbsBannerAd bannerAd = (AbsBannerAd) ad;
            try {
                // A banner that has already loaded reports onAdLoaded to the caller immediately,
                // before showAds is called.
                if (bannerAd.isReady() && listener != null) {
                    listener.onAdLoaded(bannerAd);
                }
                bannerAd.showAds(context, adViewContainer);
            } catch (Exception e) {
                e.printStackTrace();
                // isRelease is also true before init. The exception is
                // swallowed there, and rethrown only with a non-release init config.
                if (!isRelease()) {
                    throw new IllegalArgumentException("showAds Exception!!!");
                }
            }
        } else if (ad instanceof AbsInterAd) {
            // Interstitials are requested and shown by the unit itself; the container is not used.
            Logger.debug("ads", "attach inter ad");
            AbsInterAd interAd = (AbsInterAd) ad;
            interAd.requestAndShow(context);
        }
    }

    /**
     * Destroys each banner unit of the placement and leaves other unit types alone. The
     * first-launch and subscription gates of attachBannerAd apply here, but the test-group check
     * does not.
     */
    public static void clearAdView(String placementKey) {
        if (placementKey == null) {
            return;
        }

        if (isAdsDisabledForFirstTime()) {
            Logger.verbose("ads", "clearAdView, ads disabled for first time");
            return;
        }

        if (isUserSubscribed()) {
            Logger.verbose("ads", "the user has subscription, not show ads");
            return;
        }

        AdPlacementInfo positionInfo = AdsConfig.getInstance().getAdPositionInfo(placementKey);
        if (positionInfo == null) {
            Logger.verbose("ads", "show banner ads, placementKey info is null:" + placementKey);
            return;
        }

        for (AbsAd absAd : positionInfo.optionAdUnit) {
            if (absAd instanceof AbsBannerAd) {
                ((AbsBannerAd) absAd).destroy();
            }
        }
    }

    /**
     * Uses an exact, case-sensitive match against the banner keys from InitConfig.
     */
    public static boolean isBannerPlacement(String placementKey) {
        for (String key : bannerPlacementKeys) {
            if (placementKey.equals(key)) {
                return true;
            }
        }
        return false;
    }

    public static Context getContext() {
        return getApplication();
    }

    /**
     * Returns whether a reporter was set; without one, the throwable is dropped. The tracking
     * methods below follow the same pattern.
     */
    public static boolean reportError(Throwable throwable) {
        if (errorReporter != null) {
            errorReporter.report(throwable);
            return true;
        }

        return false;
    }

    public static boolean trackEvent(String label, String category, String action) {
        if (adTracker != null) {
            adTracker.trackEvent(label, category, action);
            return true;
        }

        return false;
    }

    public AbsAd createAdUnit(JAdUnitConfig cfg) {
        if (cfg == null || initConfig == null) {
            return null;
        }
        return initConfig.createAdUnit(cfg);
    }

    /**
     * A null position is not forwarded and returns false.
     */
    public static boolean trackAdPlacement(AbsAd ad, String position) {
        if (adTracker != null && position != null) {
            adTracker.trackAdPlacement(ad, position);
            return true;
        }

        return false;
    }

    public static boolean trackAdEvent(AbsAd ad, String event) {
        if (adTracker != null) {
            adTracker.trackAdEvent(ad, event);
            return true;
        }

        return false;
    }

    public static boolean reportAdClick(AbsAd ad) {
        if (adEventReporter != null && ad != null) {
            adEventReporter.reportClick(ad);
            return true;
        }

        return false;
    }

    /**
     * Returns false when there is no reporter, when the ad is null, or when the ad's placement is
     * listed in noAutoShowEventKeys.
     */
    public static boolean reportAdShow(AbsAd ad) {
        if (adEventReporter != null && ad != null) {
            if (shouldSkipAutoShowEvent(ad)) {
                return false;
            }

            adEventReporter.reportShow(ad);
            return true;
        }

        return false;
    }

    /**
     * Null entries in the list are skipped, and matching uses the ad's placementKey.
     */
    private static boolean shouldSkipAutoShowEvent(AbsAd ad) {
        if (noAutoShowEventKeys == null || noAutoShowEventKeys.length == 0) {
            return false;
        }

        for (String key : noAutoShowEventKeys) {
            if (key != null) {
                if (key.equals(ad.placementKey)) {
                    Logger.debug("ads", "not auto send show event to this position");
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Throws until init has stored the application. getContext and the config file reads depend on
     * it.
     */
    public static Application getApplication() {
        if (application == null) {
            throw new RuntimeException("");
        }
        return application;
    }

    private static boolean isPlacementAllowed(String placementKey) {
        if (placementKey == null) {
            return false;
        }

        if (!isTestNoAd()) {
            return true;
        }

        // Users in the no-ad test group only get the allowed placements
        if (allowedPlacementKeys == null || allowedPlacementKeys.length == 0) {
            return false;
        }

        for (String key : allowedPlacementKeys) {
            if (placementKey.equals(key)) {
                return true;
            }
        }

        return false;
    }

    private static boolean isTestNoAd() {
        return testNoAd;
    }

    public static String[] getClickPlacementKeys() {
        return clickPlacementKeys;
    }

    /**
     * The group is chosen once and kept in preferences. On the first call, the last two decimal
     * digits of the current time decide. With testNoAdPercentage 30, a time ending in 17 joins the
     * group (17 < 30), and a time ending in 45 does not.
     */
    public static void refreshTestNoAd() {
        if (PrefsUtil.contains("adTestNoAd")) {
            // A percentage of -1 removes the stored choice and turns the group off; a later call
            // with another percentage draws again.
            if (AdsConfig.getInstance().testNoAdPercentage == -1) {
                PrefsUtil.remove("adTestNoAd");
                testNoAd = false;
            } else {
                testNoAd = PrefsUtil.get("adTestNoAd", false);
            }
        } else {
            long seed = System.currentTimeMillis();
            testNoAd = seed % 100 < AdsConfig.getInstance().testNoAdPercentage;
            PrefsUtil.put("adTestNoAd", testNoAd);
        }

        if (testNoAd) {
            Logger.debug("ads", "i am test no ad");
        }
    }

    /**
     * True only when firstTimeForUser was read as true and the loaded config sets
     * donotShowAdFirstTime.
     */
    public static boolean isAdsDisabledForFirstTime() {
        return firstTimeForUser && AdsConfig.getInstance().donotShowAdFirstTime;
    }

    public static boolean isUserSubscribed() {
        return userSubscribed;
    }

    /**
     * Runs after the delay from getLoadDelay set in init. When the interval allows it, the request
     * goes out 10 s later through RequestAdConfigRetryTask.
     */
    void loadAdConfigIfNeeded() {
        Logger.debug("ads", "begin to load ad config if should");
        if (shouldLoadServerConfig()) {
            MainThread.getHandler().postDelayed(RequestAdConfigRetryTask.create(this), 10 * 1000);
        }
    }

    /**
     * The stored config version is sent as a string and is 0 before any config has been saved.
     */
    void requestAdConfig() {
        Logger.debug("ads", "load ad config, really send a request");
        int oldVersion = PrefsUtil.get(configVersionKey, 0);
        ApiClient.getApi().getAdConfig(String.valueOf(oldVersion)).compose(
                RxTransformers.<CommonResponse>ioToMain()).subscribe(
                new ResponseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess(CommonResponse response) {
                        Logger.debug("ads", "load ad config server success :-)");
                        // Recorded on every successful response, even one with no usable config,
                        // so both the interval and the version-code check in shouldLoadImmediately
                        // count from here.
                        PrefsUtil.put("lastLoadServerAdTime", System.currentTimeMillis());
                        PrefsUtil.put("oldLoadAdVersionCode", AppUtil.getVersionCode());

                        JMainConfig config = null;
                        LinkedTreeMap dataMap = null;
                        if (response != null) {
                            Logger.error(response);
                            dataMap = (LinkedTreeMap) response.getData();
                            Logger.error(dataMap);
                            String data = GsonUtil.toJson(dataMap);
                            Logger.error(data);
                            config = GsonUtil.fromJson(data, JMainConfig.class);
                            Logger.error(config);
                        }
                        Logger.debug(config);

                        if (config == null || config.getConfig() == null || config.getConfig().getAdConfig() == null) {
                            Logger.debug("load ad config from server, but config is empty, maybe you your local config version is same the server config version. local config version:" + oldVersion);
                        } else {
                            int newVersion = config.getConfigVersion();
                            // Only a strictly newer version is saved. For example, stored 5 and
                            // received 5 keeps the old file.
                            if (newVersion <= oldVersion) {
                                Logger.debug("load ad config, this config version is too old, and not update local config");
                            } else {
                                PrefsUtil.put(configVersionKey, newVersion);
                                Logger.debug("ads", config.getConfig().getAdConfig());
                                Logger.debug(dataMap);
                                // The raw map under config is saved as it is, so the file keeps
                                // both plans and loadConfig can choose between them later.
                                LinkedTreeMap configMap = (LinkedTreeMap) dataMap.get("config");
                                AdConfigStore.saveConfigMap(configMap);

                                String configJson = null;
                                // The plan choice here depends only on isPlanBSelected and on
                                // whether adConfigB exists. AdsConfig is not reinitialised; only
                                // the store's configJson changes.
                                if (AdsManager.getInstance().isPlanBSelected() && (configMap.get("adConfigB") != null)) {
                                    configJson = GsonUtil.toJson(((LinkedTreeMap) configMap.get("adConfigB")).get("appConfig"));
                                } else {
                                    configJson = GsonUtil.toJson(((LinkedTreeMap) configMap.get("adConfig")).get("appConfig"));
                                }
                                AdConfigStore.getInstance().setConfigJson(configJson);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logger.warn("ads", "load ad config from server failed :-(");
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Example: an interval of 3,600,000 ms with the last load 1,000,000 ms ago gives false and
     * logs a wait of 2600 s. With no recorded load, lastTime is 0, so the elapsed time is the
     * whole clock value and a load happens.
     */
    private boolean shouldLoadServerConfig() {
        boolean shouldLoad = false;
        if (loadConfigInterval == -1) {
            Logger.debug("ads", "load ad config: load server ad every time, you can not load ad config every time by getLoadServerConfigInterval() in InitConfig");
            shouldLoad = true;
        } else {
            long lastTime = PrefsUtil.get("lastLoadServerAdTime", 0l);
            long now = System.currentTimeMillis();
            if (now - lastTime > loadConfigInterval) {
                shouldLoad = true;
                Logger.info("ads", "load ad config from server success :-)");
            } else {
                Logger.warn("ads", "load ad config from server too frequently, not load this time. Will load ad config in "
                        + (loadConfigInterval - (now - lastTime)) / 1000 + "s");
            }
        }
        return shouldLoad;
    }

    /**
     * More than 25 hours (90,000,000 ms) since the last load means no delay. This includes the
     * case of no load yet, where lastTime is 0.
     */
    private long getLoadDelay() {
        if (loadConfigImmediately) {
            Logger.warn("ads", "load ad config immediately, not random, not suggest");
            return 0;
        }
        long lastTime = PrefsUtil.get("lastLoadServerAdTime", 0l);
        long now = System.currentTimeMillis();

        if (now - lastTime > 25 * 60 * 60 * 1000) {
            Logger.warn("ads", "not load ad config too long, load ad config immediately");
            return 0;
        }
        // Spread requests randomly over up to one hour
        int delay = new Random().nextInt(60 * 60 * 1000);
        Logger.debug("ads", "not load ad config immediately, delay: " + delay);
        return delay;
    }

    /**
     * oldLoadAdVersionCode is written on each successful fetch. An app update makes the difference
     * positive, and so does the stored default of 0 before any fetch.
     */
    private boolean shouldLoadImmediately() {
        if (!isRelease()) {
            Logger.debug("ads", "load ad config, this is debug, not delay");
            return true;
        }

        int oldVersionCode = PrefsUtil.get("oldLoadAdVersionCode", 0);
        if (AppUtil.getVersionCode() - oldVersionCode > 0) {
            Logger.debug("ads", "you are a new apk file, load ad config immediately");
            return true;
        }

        return false;
    }

    public static boolean isRelease() {
        if (initConfig == null) {
            Logger.info("sInitConfig is null");
            return true;
        }

        return initConfig.isRelease();
    }

    /**
     * Before init, a fixed default address is returned instead of the configured one.
     * getTestServerUrl behaves the same way.
     */
    public static String getServerUrl() {
        if (initConfig == null) {
            Logger.info("sInitConfig is null");
            return "http://api.config-host.example/";
        }

        return initConfig.getServerUrl();
    }

    public static String getTestServerUrl() {
        if (initConfig == null) {
            Logger.info("sInitConfig is null");
            return "http://test.config-host.example/";
        }

        return initConfig.getTestServerUrl();
    }

    public static String getAdsAppKey() {
        // Both key getters return null whenever isRelease is true: before init, and with a
        // release config.
        return isRelease() ? null : adsAppKey;
    }

    public static String getTestAdsAppKey() {
        return isRelease() ? null : testAdsAppKey;
    }

    /**
     * Release configs never load on launch, whatever loadOnLaunch says, so readLocalConfig reads
     * the saved file in release.
     */
    boolean shouldLoadOnLaunch() {
        if (isRelease()) {
            return false;
        }

        return loadOnLaunch;
    }

    /**
     * Returns false for a non-release config with abTestEnabled; in every other case the result is
     * debugMode.
     */
    boolean isPlanBEnabled() {
        if (!isRelease() && abTestEnabled) {
            return false;
        }

        return debugMode;
    }

    // Picks plan A or B once at random and keeps the choice
    public boolean isPlanBSelected() {
        if (PrefsUtil.contains("whichPlanShouldBeUse")) {
            return PrefsUtil.get("whichPlanShouldBeUse", -1) == 2;
        } else {
            long seed = System.currentTimeMillis();
            // An even millisecond time stores 1 (plan A) and an odd one stores 2 (plan B). Later
            // calls read the stored value, and any value other than 2 means plan A.
            if (seed % 2 == 0) {
                PrefsUtil.put("whichPlanShouldBeUse", 1);
                return false;
            } else {
                PrefsUtil.put("whichPlanShouldBeUse", 2);
                return true;
            }
        }
    }
    String getConfigFileName() {
        if (initConfig != null) {
            return initConfig.getConfigFileName();
        } else {
            Logger.debug("ads", "sInitConfig is null, may be this is a but because you not init the adslibrary");
            return "";
        }
    }

    String getDefaultConfigFile() {
        if (initConfig != null) {
            return initConfig.getDefaultConfigFile();
        } else {
            Logger.debug("ads", "sInitConfig is null, may be this is a but because you not init the adslibrary");
            return "";
        }
    }

    /**
     * loadConfig initialises AdsConfig only when it parses a config, so this loads again on each
     * attach while AdsConfig reports that it is not initialised.
     */
    private static void initAdsConfigIfNeeded() {
        if (!AdsConfig.isInited()) {
            AdConfigStore.getInstance().loadConfig();
        }
    }
}
