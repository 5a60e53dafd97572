// Stand-in for an internal class of Google Play services (obfuscated name), which no registry serves;
// a part of the analytics backend that only com.google.android.gms.internal.ll names.
package com.google.android.gms.internal;

public class mn {
}
