// Stand-in for com.google.android.gms.ads.AdListener of the Google Mobile Ads SDK (AdMob), which no
// registry serves. Members under the letters its callers use: a onAdOpened, b onAdLoaded,
// c onAdClosed, d onAdLeftApplication, e onAdClicked, f onAdImpression.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }

    public void f() {
    }
}
