// Stand-in for com.google.android.gms.ads.AdRequest of the Google Mobile Ads SDK (AdMob), which no
// registry serves. A load of an ad unit id that is not of AdMob's form ca-app-pub-N/N fails with
// ERROR_CODE_INVALID_REQUEST, as AdMob does.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;
import java.util.regex.Pattern;

public final class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    private static final Pattern AD_UNIT_ID = Pattern.compile("ca-app-pub-[0-9]+/[0-9]+");

    private final Set<String> testDevices;

    private AdRequest(Set<String> testDevices) {
        this.testDevices = testDevices;
    }

    /**
     * Answers a load later on the main thread, as the SDK does: onLoaded for a valid id, else
     * onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST) on the listener that is set when it answers.
     */
    static void answer(String adUnitId, final Runnable onLoaded, final Supplier<AdListener> listener) {
        final boolean valid = adUnitId != null && AD_UNIT_ID.matcher(adUnitId).matches();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (valid) {
                onLoaded.run();
            } else if (listener.get() != null) {
                listener.get().onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
            }
        });
    }

    public static final class Builder {
        private final Set<String> testDevices = new HashSet<>();

        public Builder addTestDevice(String testDevice) {
            testDevices.add(testDevice);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(testDevices);
        }
    }
}
