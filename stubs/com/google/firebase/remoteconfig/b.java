// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo (Firebase is not served by
// any registry): a getConfigSettings.
package com.google.firebase.remoteconfig;

public final class b {
    private final c settings;

    b(c settings) {
        this.settings = settings;
    }

    public c a() {
        return settings;
    }
}
