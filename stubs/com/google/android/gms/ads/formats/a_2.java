// Stand-in for com.google.android.gms.ads.formats.NativeAd of the Google Mobile Ads SDK (AdMob),
// which no registry serves. Nested b is NativeAd.Image (b getUri). The ad reports its
// impression and clicks to the AdLoader's listener.
package com.google.android.gms.ads.formats;

import android.net.Uri;

import com.google.android.gms.ads.AdListener;

public abstract class a_2 {
    private AdListener listener;
    private boolean impressionRecorded;

    a_2(AdListener listener) {
        this.listener = listener;
    }

    void recordImpression() {
        if (!impressionRecorded && listener != null) {
            impressionRecorded = true;
            listener.f();
        }
    }

    void performClick() {
        if (listener != null) {
            listener.e();
        }
    }

    void release() {
        listener = null;
    }

    public abstract static class b {
        public abstract Uri b();
    }
}
