// Stand-in for com.google.android.gms.ads.formats.NativeAppInstallAd of the Google Mobile Ads SDK
// (AdMob), which no registry serves: b headline, c images, d body, e icon, f call to action,
// k destroy. Nested a_2 is OnAppInstallAdLoadedListener. It holds placeholder texts.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

import java.util.Collections;
import java.util.List;

public class c extends com.google.android.gms.ads.formats.a_2 {
    public c(AdListener listener) {
        super(listener);
    }

    public CharSequence b() {
        return "Test App Install Ad";
    }

    public List<com.google.android.gms.ads.formats.a_2.b> c() {
        return Collections.emptyList();
    }

    public CharSequence d() {
        return "A placeholder app install ad.";
    }

    public com.google.android.gms.ads.formats.a_2.b e() {
        return null;
    }

    public CharSequence f() {
        return "Install";
    }

    public void k() {
        release();
    }

    public interface a_2 {
        void a(c ad);
    }
}
