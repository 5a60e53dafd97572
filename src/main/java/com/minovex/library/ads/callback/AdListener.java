package com.minovex.library.ads.callback;

import com.minovex.library.ads.bean.AbsAd;

/**
 * What an ad tells about itself. AdsManager wraps the caller's listener in one of these.
 */
public interface AdListener {
    void onAdLoaded(AbsAd ad);

    void onAdLoadFailed(AbsAd ad);

    void onAdClicked(AbsAd ad);

    void onAdDisplayed(AbsAd ad);

    void onAdClosed(AbsAd ad);

    boolean shouldShowAd(AbsAd ad);
}
