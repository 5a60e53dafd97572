/*
 * Supplies the InitConfig defaults, so an app implements only the abstract members: placements,
 * app key, tracking ids, enabled flag, event listener and ad factory. Placement lists, the default
 * placement and both app keys derive from those few methods. The tracker and the event reporter
 * both forward into the one AdEventListener. createAdUnit gates the app's createAd on isEnabled,
 * and createDefaultAd maps the library's built-in type names to ad classes. Interceptors are
 * collected in a list the library reads back through getInterceptors.
 */
package com.minovex.library.ads;

import android.util.Log;

import com.minovex.library.ads.bean.AbsAd;
import com.minovex.library.ads.bean.admob.AdmobBanner;
import com.minovex.library.ads.bean.admob.AdmobInter;
import com.minovex.library.ads.bean.admob.AdmobNative;
import com.minovex.library.ads.callback.AdEventReporter;
import com.minovex.library.ads.callback.AdTracker;
import com.minovex.library.ads.callback.ErrorReporter;
import com.minovex.library.ads.config.JAdUnitConfig;
import com.minovex.library.ads.listener.AdEventListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

/**
 * The InitConfig an app extends: it names its placements and ad units, and its event listener
 * receives the library's tracking. The config server URL is the setting "minovex.ads.serverUrl"
 * (a system property), this machine by default.
 */
public abstract class BaseAdProvider implements InitConfig {
    public static final String SERVER_URL_SETTING = "minovex.ads.serverUrl";

    private final List<Interceptor> interceptors = new ArrayList<>();

    public abstract AbsAd createAd(JAdUnitConfig config);

    public abstract boolean isEnabled();

    public abstract String[] getPlacements();

    public abstract String[] getExtraPlacements();

    public abstract String getAppKey();

    public abstract String getTrackingId();

    public abstract String getServiceTrackingId();

    public abstract AdEventListener getEventListener();

    /**
     * The ad types the library itself knows, or null.
     */
    public AbsAd createDefaultAd(JAdUnitConfig config) {
        // The null check comes first because a switch on a null String throws
        // NullPointerException. nativeSmall, nativeMedium and nativeLarge all map to the one
        // AdmobNative class, and an unlisted type gives null.
        if (config.adUnitType == null) {
            return null;
        }
        switch (config.adUnitType) {
            case "admobBanner":
                return new AdmobBanner();
            case "nativeSmall":
            case "nativeMedium":
            case "nativeLarge":
                return new AdmobNative();
            case "admobInter":
                return new AdmobInter();
            default:
                return null;
        }
    }

    @Override
    public AbsAd createAdUnit(JAdUnitConfig config) {
        // When ads are disabled no unit is created, and the null return stands for that.
        return isEnabled() ? createAd(config) : null;
    }

    @Override
    public AdTracker getAdTracker() {
        // The listener is fetched once, when the tracker is built, so a listener swapped in later
        // is not seen by this tracker.
        final AdEventListener listener = getEventListener();
        return new AdTracker() {
            @Override
            public void trackEvent(String label, String category, String action) {
                listener.onTrack(label, category, action);
            }

            @Override
            public void trackAdPlacement(AbsAd ad, String position) {
                listener.onAdAction(ad, position);
            }

            @Override
            public void trackAdEvent(AbsAd ad, String event) {
                listener.onAdEvent(ad, event);
            }
        };
    }

    @Override
    public AdEventReporter getAdEventReporter() {
        final AdEventListener listener = getEventListener();
        return new AdEventReporter() {
            @Override
            public void reportClick(AbsAd ad) {
                // Clicks and shows reach onAdAction as the strings "click" and "show", the same
                // method trackAdPlacement uses for positions.
                listener.onAdAction(ad, "click");
            }

            @Override
            public void reportShow(AbsAd ad) {
                listener.onAdAction(ad, "show");
            }
        };
    }

    @Override
    public ErrorReporter getErrorReporter() {
        return throwable -> Log.e("ads", "ads error", throwable);
    }

    @Override
    public String[] getBannerPlacementKeys() {
        return getPlacements();
    }

    @Override
    public String[] getClickPlacementKeys() {
        return getExtraPlacements();
    }

    @Override
    public String[] getAllowedPlacementKeys() {
        return getPlacements();
    }

    @Override
    public String getDefaultPlacement() {
        String[] placements = getPlacements();
        // The first placement is the default: {"home", "exit"} gives "home", and a null or empty
        // array gives null.
        return placements == null || placements.length == 0 ? null : placements[0];
    }

    @Override
    public String[] getNoAutoShowEventKeys() {
        return null;
    }

    @Override
    public boolean isLoadOnLaunch() {
        return false;
    }

    @Override
    public String getAdsAppKey() {
        return getAppKey();
    }

    @Override
    public String getTestAdsAppKey() {
        return getAppKey();
    }

    @Override
    public long getLoadServerConfigInterval() {
        // Twelve hours in milliseconds: 12 × 60 × 60 × 1000 = 43,200,000.
        return 12 * 60 * 60 * 1000L;
    }

    @Override
    public boolean isDebugMode() {
        // Debug mode is the inverse of isRelease, which is true here, so it stays off unless a
        // subclass overrides either method.
        return !isRelease();
    }

    @Override
    public boolean isAbTestEnabled() {
        return false;
    }

    @Override
    public boolean isUserSubscribed() {
        return false;
    }

    @Override
    public boolean isLoadConfigImmediately() {
        return false;
    }

    @Override
    public boolean isRelease() {
        return true;
    }

    @Override
    public String getServerUrl() {
        // Read from system properties on every call, so a property set before the call is used;
        // otherwise the built-in local default applies.
        return System.getProperty(SERVER_URL_SETTING, "http://127.0.0.1:8089/");
    }

    @Override
    public String getTestServerUrl() {
        return getServerUrl();
    }

    @Override
    public String getConfigFileName() {
        return "ads_config.json";
    }

    @Override
    public String getDefaultConfigFile() {
        return "ads_default_config.json";
    }

    @Override
    public void addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
    }

    @Override
    public List<Interceptor> getInterceptors() {
        // Returns the live list, not a copy, so interceptors added later show up in a list already
        // handed out.
        return interceptors;
    }
}
