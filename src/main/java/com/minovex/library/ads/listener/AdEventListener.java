package com.minovex.library.ads.listener;

import com.minovex.library.ads.bean.AbsAd;

/**
 * The app's side of ad tracking: BaseAdProvider hands the library's tracker and reporter calls to it.
 */
public interface AdEventListener {
    void onTrack(String label, String category, String action);

    void onAdAction(AbsAd absAd, String event);

    void onAdEvent(AbsAd absAd, String event);
}
