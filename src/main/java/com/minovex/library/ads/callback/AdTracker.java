/*
 * Receives plain label, category and action events, plus placement and event tracking tied to an
 * ad.
 */
package com.minovex.library.ads.callback;

import com.minovex.library.ads.bean.AbsAd;

public interface AdTracker {
    void trackEvent(String label, String category, String action);

    void trackAdPlacement(AbsAd ad, String position);

    void trackAdEvent(AbsAd ad, String event);
}
