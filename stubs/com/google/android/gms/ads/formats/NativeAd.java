// Stand-in for com.google.android.gms.ads.formats.NativeAd of the Google Mobile Ads SDK (AdMob),
// which no registry serves. The ad reports its impression and clicks to the AdLoader's listener.
package com.google.android.gms.ads.formats;

import android.net.Uri;

import com.google.android.gms.ads.AdListener;

public abstract class NativeAd {
    private AdListener listener;
    private boolean impressionRecorded;

    NativeAd(AdListener listener) {
        this.listener = listener;
    }

    void recordImpression() {
        if (!impressionRecorded && listener != null) {
            impressionRecorded = true;
            listener.onAdImpression();
        }
    }

    void performClick() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    void release() {
        listener = null;
    }

    public abstract static class Image {
        public abstract Uri getUri();
    }
}
