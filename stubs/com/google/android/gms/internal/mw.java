// Stand-in for an internal class of Google Play services (obfuscated name), which no registry serves;
// the analytics config constants: b is the log tag (a reads it).
package com.google.android.gms.internal;

public final class mw {
    public static final mw b = new mw("GAv4");

    private final String value;

    private mw(String value) {
        this.value = value;
    }

    public String a() {
        return value;
    }
}
