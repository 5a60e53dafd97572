// Stand-in for com.google.android.gms.ads.formats.NativeContentAd of the Google Mobile Ads SDK
// (AdMob), which no registry serves. It holds placeholder texts.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

import java.util.Collections;
import java.util.List;

public class NativeContentAd extends NativeAd {
    public NativeContentAd(AdListener listener) {
        super(listener);
    }

    public CharSequence getHeadline() {
        return "Test Content Ad";
    }

    /**
     * Always an empty list here, unlike the Mobile Ads SDK, whose content ads return the images
     * served with the ad.
     */
    public List<NativeAd.Image> getImages() {
        return Collections.emptyList();
    }

    public CharSequence getBody() {
        return "A placeholder content ad.";
    }

    public NativeAd.Image getLogo() {
        return null;
    }

    public CharSequence getCallToAction() {
        return "Learn more";
    }

    public void destroy() {
        release();
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
