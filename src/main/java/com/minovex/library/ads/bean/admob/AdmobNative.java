/*
 * Loads an AdMob native express ad into a view handled as an AbsBannerAd. init sizes the view from
 * the screen width, a margin dimension and adUnitType, then starts the request. Its listener
 * passes the loaded view to the base class with the container from init, and relays failures,
 * clicks, closes and impressions to mAdListener and AdsManager. destroy detaches and destroys the
 * view and nulls it, so getAdView returns null and a late load callback does nothing.
 */
package com.minovex.library.ads.bean.admob;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.log.core.Logger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.minovex.library.ads.AdResources;
import com.minovex.library.ads.AdsManager;
import com.minovex.library.ads.bean.AbsBannerAd;
import com.minovex.library.base.DensityUtil;
import com.minovex.library.base.ScreenUtil;
import com.minovex.library.base.StringUtil;

public class AdmobNative extends AbsBannerAd {
    private NativeExpressAdView nativeExpressAdView;

    @Override
    public void destroy() {
        Logger.info("ads", "admob inter ad destroy" + getAdLog());
        super.destroy();

        // detach and the SDK teardown run only when a view exists.
        if (nativeExpressAdView != null) {
            detach();
            nativeExpressAdView.setAdListener(null);
            nativeExpressAdView.destroy();
            nativeExpressAdView = null;
        }
    }

    @Override
    public View getAdView() {
        return nativeExpressAdView;
    }

    @Override
    protected void init(Context context, final ViewGroup adContainer) {
        nativeExpressAdView = new NativeExpressAdView(context.getApplicationContext());
        nativeExpressAdView.setAdUnitId(adUnitId);

        // The margin resource is read in pixels and converted to dp so that it matches the dp
        // sizes below.
        int covertop_margin = DensityUtil.pxToDp(context, context.getResources().getDimensionPixelOffset(AdResources.AdDimens.fb_covertop_margin));

        int height = 100;
        // adUnitType must be non-null because equals is called on it; nativeMedium gives 132 dp,
        // nativeLarge gives 280 dp, and any other value gives 100 dp.
        if(adUnitType.equals("nativeMedium"))
            height = 132;  //dp
        else if(adUnitType.equals("nativeLarge"))
            height = 280;  //dp

        // A first getScreenSize value of at most 480 picks a width of 320 dp; anything larger
        // picks 360 dp.
        int width = ScreenUtil.getScreenSize(context)[0] <= 480 ? 320 : 360;//dp

        // The margin is taken off both sides, so a wide screen with an 8 dp margin and
        // nativeMedium gives 344 x 132 dp.
        nativeExpressAdView.setAdSize(new AdSize(width - covertop_margin *2, height));

        AdRequest adRequest;
        // A non-empty AdsManager.getAdsAppKey() is added as a test device; otherwise a plain
        // request is built.
        if (StringUtil.isEmpty(AdsManager.getAdsAppKey())) {
            adRequest = new AdRequest.Builder().build();
        } else {
            adRequest = new AdRequest.Builder().addTestDevice(AdsManager.getAdsAppKey()).build();
        }

        nativeExpressAdView.loadAd(adRequest);


        nativeExpressAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                Logger.error("ads", "admob native load error:" + i);
                if (mAdListener != null)
                    mAdListener.onAdLoadFailed(AdmobNative.this);
                AdsManager.trackAdPlacement(AdmobNative.this, String.valueOf(i));
            }

            @Override
            public void onAdLoaded() {
                Logger.info("ads", "admob native ad loaded" + getAdLog());
                // Guards against destroy having run before the load finished.
                if (nativeExpressAdView != null) {
                    AdmobNative.this.onAdLoaded(adContainer);
                }
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                Logger.info("ads", "admob native ad close" + getAdLog());
                if (mAdListener != null) {
                    mAdListener.onAdClosed(AdmobNative.this);
                }
            }

            @Override
            public void onAdClicked() {
                Logger.info("ads", "admob ad native click" + getAdLog());
                if (mAdListener != null) {
                    mAdListener.onAdClicked(AdmobNative.this);
                }

                // Clicks and impressions are each tracked as a named event and also reported
                // separately to AdsManager.
                AdsManager.trackAdEvent(AdmobNative.this, "click");
                AdsManager.reportAdClick(AdmobNative.this);
            }

            @Override
            public void onAdImpression() {
                Logger.info("ads", "admob ad native show" + getAdLog());
                if (mAdListener != null) {
                    mAdListener.onAdDisplayed(AdmobNative.this);
                }
                AdsManager.trackAdEvent(AdmobNative.this, "show");
                AdsManager.reportAdShow(AdmobNative.this);
            }
        });
    }
}
