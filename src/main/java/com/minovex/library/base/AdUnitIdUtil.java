package com.minovex.library.base;

public class AdUnitIdUtil {

    /**
     * Short label of an ad unit id: the part after its last '/' (AdMob) or '_' (Facebook),
     * e.g. "ca-app-pub-123/456" gives "456". An id with neither comes back whole.
     */
    public static String toLabel(String adUnitId) {
        if (adUnitId == null) {
            return null;
        }
        int cut = Math.max(adUnitId.lastIndexOf('/'), adUnitId.lastIndexOf('_'));
        return adUnitId.substring(cut + 1);
    }
}
