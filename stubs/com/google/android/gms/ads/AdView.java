// Stand-in for com.google.android.gms.ads.AdView (banner) of the Google Mobile Ads SDK (AdMob),
// which no registry serves.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
