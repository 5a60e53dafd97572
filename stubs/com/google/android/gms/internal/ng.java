// Stand-in for an internal class of Google Play services (obfuscated name), which no registry serves;
// the analytics logger, an ll that writes what it is handed to android.util.Log under the tag mw.b.
package com.google.android.gms.internal;

import android.util.Log;

public class ng extends ll {
    public ng(lo backend) {
        super(backend);
    }

    public void a(int level, String message, Object arg1, Object arg2, Object arg3) {
        Log.println(level, mw.b.a(), c(message, arg1, arg2, arg3));
    }
}
