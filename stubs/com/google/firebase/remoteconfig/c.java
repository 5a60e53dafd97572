// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings (Firebase is not served
// by any registry): a isDeveloperModeEnabled; Builder a_2 (a(boolean) setDeveloperModeEnabled,
// a build).
package com.google.firebase.remoteconfig;

public final class c {
    private final boolean developerModeEnabled;

    private c(boolean developerModeEnabled) {
        this.developerModeEnabled = developerModeEnabled;
    }

    public boolean a() {
        return developerModeEnabled;
    }

    public static final class a_2 {
        private boolean developerModeEnabled;

        public a_2 a(boolean enabled) {
            developerModeEnabled = enabled;
            return this;
        }

        public c a() {
            return new c(developerModeEnabled);
        }
    }
}
