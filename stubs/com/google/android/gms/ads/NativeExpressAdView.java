// Stand-in for com.google.android.gms.ads.NativeExpressAdView of the Google Mobile Ads SDK (AdMob),
// which no registry serves.
package com.google.android.gms.ads;

import android.content.Context;

public final class NativeExpressAdView extends BaseAdView {
    public NativeExpressAdView(Context context) {
        super(context);
    }
}
