package com.minovex.library.ads.listener;

import com.minovex.library.ads.bean.AbsAd;
import com.minovex.library.ads.callback.AdListener;

/**
 * An AdListener with empty callbacks. A loaded ad also reaches onAdViewLoaded, and a final load
 * failure reaches onError.
 */
public abstract class AdAdapter implements AdListener {
    @Override
    public void onAdLoaded(AbsAd ad) {
        onAdViewLoaded(ad);
    }

    public void onAdViewLoaded(AbsAd ad) {
    }

    @Override
    public void onAdLoadFailed(AbsAd ad) {
        onError(ad);
    }

    public void onError(AbsAd ad) {
    }

    @Override
    public void onAdClicked(AbsAd ad) {
    }

    @Override
    public void onAdDisplayed(AbsAd ad) {
    }

    @Override
    public void onAdClosed(AbsAd ad) {
    }

    @Override
    public boolean shouldShowAd(AbsAd ad) {
        return true;
    }
}
