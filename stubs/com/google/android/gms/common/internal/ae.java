// Stand-in for com.google.android.gms.common.internal.Preconditions of Google Play services, which
// no registry serves: a is checkNotNull.
package com.google.android.gms.common.internal;

public final class ae {
    public static <T> T a(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
