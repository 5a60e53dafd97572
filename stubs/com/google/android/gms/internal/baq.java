// Stand-in for an internal class of Google Play services (obfuscated name), which no registry serves;
// an annotation that com.google.android.gms.ads.mediation.f carries.
package com.google.android.gms.internal;

public @interface baq {
}
