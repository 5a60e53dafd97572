/*
 * Receives one report call per ad click and one per ad show.
 */
package com.minovex.library.ads.callback;

import com.minovex.library.ads.bean.AbsAd;

public interface AdEventReporter {
    void reportClick(AbsAd ad);

    void reportShow(AbsAd ad);
}
