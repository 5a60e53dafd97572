// Stand-in for com.facebook.ads.NativeAd of Facebook Audience Network, which no registry serves.
// loadAd answers on the main thread: a placement id of the form 123_456 loads a placeholder ad
// with texts of its own, any other id fails with no fill. registerViewForInteraction logs the
// impression and makes the view report clicks.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.regex.Pattern;

public class NativeAd implements Ad {
    private static final Pattern PLACEMENT_ID = Pattern.compile("[0-9]+_[0-9]+");

    private final String placementId;
    private AdListener adListener;
    private boolean loaded;
    private View registeredView;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener == null) {
                return;
            }
            if (placementId != null && PLACEMENT_ID.matcher(placementId).matches()) {
                loaded = true;
                adListener.onAdLoaded(this);
            } else {
                adListener.onError(this, AdError.NO_FILL);
            }
        });
    }

    public String getAdTitle() {
        return loaded ? "Test Audience Network Ad" : null;
    }

    public String getAdBody() {
        return loaded ? "A placeholder native ad." : null;
    }

    public String getAdCallToAction() {
        return loaded ? "Learn More" : null;
    }

    public void registerViewForInteraction(View view) {
        registeredView = view;
        view.setOnClickListener(v -> {
            if (adListener != null) {
                adListener.onAdClicked(this);
            }
        });
        if (adListener != null) {
            adListener.onLoggingImpression(this);
        }
    }

    public void unregisterView() {
        if (registeredView != null) {
            registeredView.setOnClickListener(null);
            registeredView = null;
        }
    }

    @Override
    public void destroy() {
        adListener = null;
        loaded = false;
    }
}
