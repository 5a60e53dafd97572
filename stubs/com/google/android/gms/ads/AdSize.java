// Stand-in for com.google.android.gms.ads.AdSize of the Google Mobile Ads SDK (AdMob), which no
// registry serves. SMART_BANNER is full width (-1).
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
    public static final AdSize SMART_BANNER = new AdSize(-1, 50);

    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
