// Stand-in for a Google Analytics type named n, which com.google.android.gms.internal.ll only
// names as a return type (not served by any registry). It has no members because none is called.
package com.google.android.gms.analytics;

public class n {
}
