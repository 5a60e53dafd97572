// Stand-in for com.google.android.gms.ads.BaseAdView of the Google Mobile Ads SDK (AdMob), which no
// registry serves. A loaded ad is a plain placeholder text.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BaseAdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public BaseAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The SDK throws IllegalStateException at once if size or unit id is unset; this stub checks
     * only the id, and later.
     */
    public void loadAd(AdRequest request) {
        AdRequest.answer(adUnitId, () -> {
            removeAllViews();
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Test Ad " + adSize.width + "x" + adSize.height);
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setBackgroundColor(Color.LTGRAY);
            addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (adSize.height * getResources().getDisplayMetrics().density)));
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        }, () -> adListener);
    }

    public void destroy() {
        removeAllViews();
        adListener = null;
    }
}
