// Stand-in for com.google.android.gms.ads.formats.NativeAdView of the Google Mobile Ads SDK (AdMob),
// which no registry serves. setNativeAd records the impression and makes the asset views
// report clicks.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class NativeAdView extends FrameLayout {
    private final List<View> assetViews = new ArrayList<>();

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
        assetViews.add(view);
    }

    public void setImageView(View view) {
        assetViews.add(view);
    }

    public void setBodyView(View view) {
        assetViews.add(view);
    }

    public void setCallToActionView(View view) {
        assetViews.add(view);
    }

    public void setNativeAd(final NativeAd ad) {
        for (View view : assetViews) {
            if (view != null) {
                view.setOnClickListener(v -> ad.performClick());
            }
        }
        ad.recordImpression();
    }
}
