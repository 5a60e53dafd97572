/*
 * Wraps one AdMob interstitial as an AbsInterAd. initPlatformInterAdIfNeed must run first to
 * create the SDK ad and its InterAdListener; doRequestAd then loads it, isReady checks both the
 * load and its age, and show displays it. InterAdListener feeds the results back: it clears
 * mRequesting, stamps loadSuccessTime, honours a pending mShowWhenReady, forwards events to
 * mAdListener and AdsManager, and starts a new request whenever the ad closes. destroy drops the
 * SDK ad and the outside listener, after which requests are skipped and isReady reports false.
 */
package com.minovex.library.ads.bean.admob;

import android.content.Context;

import com.log.core.Logger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.minovex.library.ads.AdsManager;
import com.minovex.library.ads.bean.AbsInterAd;
import com.minovex.library.ads.config.AdsConfig;
import com.minovex.library.base.StringUtil;

public class AdmobInter extends AbsInterAd {
    public final static String ADS_KEY_INTER_DISPLAY = "ads_inter_displayed";
    public final static String ADS_KEY_INTER_CLICK = "ads_inter_click";
    private InterstitialAd mInterAd = null;
    /**
     * Wall-clock milliseconds of the last successful load, which isReady reads to age out old ads;
     * it is 0 until the first load.
     */
    private long loadSuccessTime = 0;

        /*
        ################### interface methods ##################
         */

    @Override
    public void destroy() {
        super.destroy();

        if (mInterAd != null) {
            Logger.info("ads", "admob inter destroyed!  " + getAdLog());
            mInterAd.setAdListener((AdListener) null);
            mInterAd = null;
        }
        // The outside listener is cleared as well, so no further callbacks reach the caller.
        mAdListener = null;
    }

    @Override
    protected void doRequestAd() {
        if (mInterAd == null) {
            Logger.warn("ads", "admob inter ad is null, skip to request ad.");
            return;
        }

        Logger.info("ads", "request admob inter" + getAdLog());
        try {
            // A non-empty AdsManager.getAdsAppKey() is added as a test device; otherwise a plain
            // request is sent.
            if (StringUtil.isEmpty(AdsManager.getAdsAppKey())) {
                mInterAd.loadAd(new AdRequest.Builder().build());
            } else {
                mInterAd.loadAd(new AdRequest.Builder().addTestDevice(AdsManager.getAdsAppKey()).build());
            }
            // The base step runs only after loadAd returns; if loadAd throws, the error is
            // reported and the base step is skipped.
            super.doRequestAd();
        } catch (Exception e) {
            AdsManager.reportError(new Throwable("Load admob inter error" + getAdLog() + " " + e.getMessage()));
        }
    }

    @Override
    protected void initPlatformInterAdIfNeed(Context context) {
        if (!mInited) {
            if (mInterAd == null) {
                // With a null context nothing is created and mInited stays false, so a later call
                // that has a context can still create the ad.
                if (context != null) {
                    mInterAd = new InterstitialAd(context.getApplicationContext());
                    mInterAd.setAdUnitId(adUnitId);
                    mInterAd.setAdListener(new InterAdListener());
                    mInited = true;
                }
            }

            Logger.info("ads", "init admob inter ad" + getAdLog());
        }
    }

    @Override
    public boolean isReady() {
        if (mInterAd == null) {
            Logger.debug("ads", "admob inter ad is null" + getAdLog());
            return false;
        }
        boolean adsReady = mInterAd.isLoaded();
        // The age check applies only when the config flag is on, the SDK reports the ad loaded,
        // and a placement key is set.
        if (AdsConfig.getInstance().isAddAdmobLoadSuccessOutTime && adsReady && placementKey != null) {

            // 加载成功超过60分钟的广告将被销毁
            long currentTime = System.currentTimeMillis();
            long betweenTime = currentTime - loadSuccessTime;
            // An ad loaded 30 minutes ago gives 1,800,000 ms, which is under 3,600,000, so it is
            // kept. At 61 minutes, or when the clock was set back so the difference is 0 or
            // negative, the ad is destroyed and false is returned.
            if (betweenTime > 0 && betweenTime < 60 * 60 * 1000) {
                Logger.warn("ads", "admob splash ad load in 60 mins not request again" + this);
            } else {
                destroy();
                Logger.warn("ads", "admob splash ad load out 60 mins, destroy this ad");
                adsReady = false;
            }

        } else {
            Logger.debug("ads", "admob inter  = " + adsReady + " " + placementKey);
        }
        return adsReady;
    }

    @Override
    public boolean show() {
        if (!shouldShowAds())
            return false;
        if (mInterAd == null) {
            return false;
        }

        Logger.info("ads", "admob inter ad" + getAdLog());
        // A fresh InterAdListener replaces the one set at init before showing; returning true only
        // means show was invoked.
        mInterAd.setAdListener(new InterAdListener()); //设置广告监听器
        mInterAd.show();

        return true;
    }


    /*
        ########################  ad listener #################################
        */

    private class InterAdListener extends AdListener {
        @Override
        public void onAdOpened() {
            super.onAdOpened();
            Logger.debug("ads", "admob inter onAdOpened");
            // Opening, not onAdImpression, is what reports the ad as shown to the base class.
            AdmobInter.this.onAdsShow();
        }

        @Override
        public void onAdFailedToLoad(int i) {
            super.onAdFailedToLoad(i);
            Logger.error("ads", "admob inter ad load failed" + getAdLog() + ", error code=" + i);
            mRequesting = false;
            if (mAdListener != null) {
                mAdListener.onAdLoadFailed(AdmobInter.this);
            }
            AdsManager.trackAdPlacement(AdmobInter.this, String.valueOf(i));
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            Logger.info("ads", "admob inter ad loaded" + getAdLog());
            mRequesting = false;
            // Stamped here so isReady can measure the ad's age.
            loadSuccessTime = System.currentTimeMillis();
            // A show requested before loading finished happens now, and the flag is reset so it
            // fires only once.
            if (mShowWhenReady) {
                show();
                mShowWhenReady = false;
            }

            if (mAdListener != null)
                mAdListener.onAdLoaded(AdmobInter.this);
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            Logger.info("ads", "admob inter ad close" + getAdLog());
            // Requests the next interstitial right away, so a new one starts loading after each
            // close.
            doRequestAd();
            if (mAdListener != null)
                mAdListener.onAdClosed(AdmobInter.this);
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
            Logger.info("ads", "admob ad inter onAdLeftApplication" + getAdLog());
            // Leaving the app is what this class counts as a click: it notifies mAdListener,
            // tracks ADS_KEY_INTER_CLICK with the placement key and reports the click, while
            // onAdClicked below only logs.
            if (mAdListener != null) {
                mAdListener.onAdClicked(AdmobInter.this);
            }
            AdsManager.trackEvent(ADS_KEY_INTER_CLICK, "admob", placementKey);
            AdsManager.reportAdClick(AdmobInter.this);
        }

        @Override
        public void onAdClicked() {
            super.onAdClicked();
            Logger.info("ads", "admob ad inter click" + getAdLog());
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
            Logger.debug("ads", "admob inter onAdImpression");
        }
    }
}
