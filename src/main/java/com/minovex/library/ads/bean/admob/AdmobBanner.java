/*
 * Loads and tracks one AdMob banner as an AbsBannerAd. init builds an AdView with the configured
 * unit id, picks its size from getAdType, starts the request and marks mRequesting; the SDK
 * listener then relays load, failure, click, close and impression events to mAdListener and
 * AdsManager. A successful load hands the view to the base class through onAdLoaded, together with
 * the container given to init. destroy detaches the view, tears it down and nulls it, which also
 * makes any late load callback do nothing.
 */
package com.minovex.library.ads.bean.admob;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.log.core.Logger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.minovex.library.ads.AdsManager;
import com.minovex.library.ads.bean.AbsBannerAd;
import com.minovex.library.base.StringUtil;

public class AdmobBanner extends AbsBannerAd {

    /**
     * Created in init and nulled in destroy; null means there is no view to show or attach.
     */
    private AdView mAdView;

    @Override
    public void destroy() {
        super.destroy();

        detach();

        // The listener is cleared before the SDK destroy so no later event reaches this object,
        // and nulling the field makes getAdView return null.
        if (mAdView != null) {
            mAdView.setVisibility(View.GONE);
            mAdView.setAdListener(null);
            mAdView.destroy();
            mAdView = null;
            Logger.info("ads", "admob banner clear" + getAdLog());
        }

    }

    @Override
    public View getAdView() {
        return mAdView;
    }

    @Override
    protected void init(Context context, final ViewGroup adContainer) {
        Logger.info("ads", "try to load admob banner ad" + getAdLog());
        mAdView = new AdView(context.getApplicationContext());

        mAdView.setAdUnitId(adUnitId);// 设置广告单元id

        // When AdsManager.getAdsAppKey() is non-empty it is registered as a test device on the
        // request; otherwise a plain request is built.
        final AdRequest adRequest = StringUtil.isEmpty(AdsManager.getAdsAppKey())
                ? new AdRequest.Builder().build()
                : new AdRequest.Builder().addTestDevice(AdsManager.getAdsAppKey()).build();

        // 设置广告的尺寸
        switch (getAdType()) {
            // Type 1 gets MEDIUM_RECTANGLE; every other value falls back to SMART_BANNER.
            case 1:
                mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                break;
            default:
                mAdView.setAdSize(AdSize.SMART_BANNER);
                break;
        }

        mAdView.loadAd(adRequest);
        // Both onAdFailedToLoad and onAdLoaded clear this flag, so it stays true only while a
        // request is outstanding.
        mRequesting = true;

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                mRequesting = false;
                Logger.error("ads", "admob banner ad load failed, errorCode:" + errorCode + " " + getAdLog());
                if (mAdListener != null) {
                    mAdListener.onAdLoadFailed(AdmobBanner.this);
                }
                // The failure code is tracked as text, so code 3 becomes "3".
                AdsManager.trackAdPlacement(AdmobBanner.this, String.valueOf(errorCode));
            }

            @Override
            public void onAdLoaded() {
                Logger.info("ads", "admob banner ad load" + getAdLog());

                mRequesting = false;

                // Skips the hand-off if destroy already nulled the view before the SDK answered.
                if (mAdView != null) {
                    // Uses the container captured when init ran; onAdLoaded also tells the listener.
                    AdmobBanner.this.onAdLoaded(adContainer);
                }
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                Logger.info("ads", "admob banner ad closed");
                if (mAdListener != null) {
                    mAdListener.onAdClosed(AdmobBanner.this);
                }
            }

            @Override
            public void onAdClicked() {

                Logger.info("ads", "admob ad banner click" + getAdLog());
                if (mAdListener != null) {
                    mAdListener.onAdClicked(AdmobBanner.this);
                }
                // Clicks and impressions are each tracked as a named event and also reported
                // separately to AdsManager.
                AdsManager.trackAdEvent(AdmobBanner.this, "click");
                AdsManager.reportAdClick(AdmobBanner.this);
            }

            @Override
            public void onAdImpression() {
                Logger.info("ads", "admob ad banner show" + getAdLog());
                if (mAdListener != null) {
                    mAdListener.onAdDisplayed(AdmobBanner.this);
                }
                AdsManager.trackAdEvent(AdmobBanner.this, "show");
                AdsManager.reportAdShow(AdmobBanner.this);
            }
        });

    }
}
