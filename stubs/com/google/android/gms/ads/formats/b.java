// Stand-in for com.google.android.gms.ads.formats.NativeAdOptions of the Google Mobile Ads SDK
// (AdMob), which no registry serves. Builder a_2: a(boolean) setReturnUrlsForImageAssets, a build.
package com.google.android.gms.ads.formats;

public final class b {
    private b() {
    }

    public static final class a_2 {
        public a_2 a(boolean returnUrlsForImageAssets) {
            return this;
        }

        public b a() {
            return new b();
        }
    }
}
