// Stand-in for com.google.android.gms.ads.formats.NativeAppInstallAd of the Google Mobile Ads SDK
// (AdMob), which no registry serves. It holds placeholder texts.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

import java.util.Collections;
import java.util.List;

public class NativeAppInstallAd extends NativeAd {
    public NativeAppInstallAd(AdListener listener) {
        super(listener);
    }

    public CharSequence getHeadline() {
        return "Test App Install Ad";
    }

    /**
     * Always an empty list here, unlike the Mobile Ads SDK, whose app install ads return the
     * images served with the ad.
     */
    public List<NativeAd.Image> getImages() {
        return Collections.emptyList();
    }

    public CharSequence getBody() {
        return "A placeholder app install ad.";
    }

    public NativeAd.Image getIcon() {
        return null;
    }

    public CharSequence getCallToAction() {
        return "Install";
    }

    public void destroy() {
        release();
    }

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
