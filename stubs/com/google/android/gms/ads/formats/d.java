// Stand-in for com.google.android.gms.ads.formats.NativeContentAd of the Google Mobile Ads SDK
// (AdMob), which no registry serves: b headline, c images, d body, e logo, f call to action,
// i destroy. Nested a_2 is OnContentAdLoadedListener. It holds placeholder texts.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

import java.util.Collections;
import java.util.List;

public class d extends com.google.android.gms.ads.formats.a_2 {
    public d(AdListener listener) {
        super(listener);
    }

    public CharSequence b() {
        return "Test Content Ad";
    }

    public List<com.google.android.gms.ads.formats.a_2.b> c() {
        return Collections.emptyList();
    }

    public CharSequence d() {
        return "A placeholder content ad.";
    }

    public com.google.android.gms.ads.formats.a_2.b e() {
        return null;
    }

    public CharSequence f() {
        return "Learn more";
    }

    public void i() {
        release();
    }

    public interface a_2 {
        void a(d ad);
    }
}
