// Stand-in for com.google.android.gms.ads.formats.NativeAppInstallAdView of the Google Mobile Ads
// SDK (AdMob), which no registry serves.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;

public final class NativeAppInstallAdView extends NativeAdView {
    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
