// Stand-in for com.google.android.gms.ads.AdLoader of the Google Mobile Ads SDK (AdMob), which no
// registry serves: a loadAd; Builder a_2 (a forAppInstallAd / forContentAd / withAdListener /
// withNativeAdOptions, a build). A load delivers a placeholder content ad (or an app install ad
// when only that format is asked for).
package com.google.android.gms.ads;

import android.content.Context;

public final class b {
    private final a_2 builder;

    private b(a_2 builder) {
        this.builder = builder;
    }

    public void a(AdRequest request) {
        AdRequest.answer(builder.adUnitId, () -> {
            if (builder.contentListener != null) {
                builder.contentListener.a(new com.google.android.gms.ads.formats.d(builder.adListener));
            } else if (builder.installListener != null) {
                builder.installListener.a(new com.google.android.gms.ads.formats.c(builder.adListener));
            }
        }, () -> builder.adListener);
    }

    public static final class a_2 {
        private final String adUnitId;
        private com.google.android.gms.ads.formats.c.a_2 installListener;
        private com.google.android.gms.ads.formats.d.a_2 contentListener;
        private AdListener adListener;

        public a_2(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public a_2 a(com.google.android.gms.ads.formats.c.a_2 listener) {
            installListener = listener;
            return this;
        }

        public a_2 a(com.google.android.gms.ads.formats.d.a_2 listener) {
            contentListener = listener;
            return this;
        }

        public a_2 a(AdListener listener) {
            adListener = listener;
            return this;
        }

        public a_2 a(com.google.android.gms.ads.formats.b options) {
            return this;
        }

        public b a() {
            return new b(this);
        }
    }
}
