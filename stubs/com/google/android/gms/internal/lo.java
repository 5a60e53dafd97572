// Stand-in for an internal class of Google Play services (obfuscated name), which no registry serves;
// the analytics backend that ll reads its parts from. This stand-in holds the context; the other
// parts (the logger f/e among them) are not rebuilt and are null unless a subclass supplies them.
package com.google.android.gms.internal;

import android.content.Context;

public class lo {
    private final Context context;

    public lo(Context context) {
        this.context = context;
    }

    public Context a() {
        return context;
    }

    public ng e() {
        return null;
    }

    public ng f() {
        return null;
    }

    public com.google.android.gms.common.util.b c() {
        return null;
    }

    public mn d() {
        return null;
    }

    public com.google.android.gms.analytics.n g() {
        return null;
    }

    public com.google.android.gms.analytics.GoogleAnalytics j() {
        return null;
    }

    public lg h() {
        return null;
    }

    public mt i() {
        return null;
    }

    public nv k() {
        return null;
    }

    public nk l() {
        return null;
    }

    public mg o() {
        return null;
    }

    public lf n() {
        return null;
    }

    public ma p() {
        return null;
    }

    public mr q() {
        return null;
    }
}
