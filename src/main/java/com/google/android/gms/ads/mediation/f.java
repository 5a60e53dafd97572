/*
 * Holds the state of a mediated ad view. Two flags are set by a(boolean) and b(boolean) and read
 * by a() and b(). It also keeps a Bundle of extras, a protected view d returned by d(), and a
 * VideoController supplied through a(VideoController). a(View), b(View), c(View) and e() do
 * nothing unless overridden.
 */
package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.internal.baq;

@baq
public class f {
    protected boolean a;
    protected boolean b;
    protected View d;
    /**
     * c() returns this same instance, so extras that callers add end up here.
     */
    protected Bundle c = new Bundle();

    private View e;
    private com.google.android.gms.ads.VideoController f;
    private boolean g;

    public View d() {
        return this.d;
    }

    public void a(View view) {
    }

    public void b(View view) {
    }

    public void c(View view) {
    }

    public final View f() {
        return this.e;
    }

    public final com.google.android.gms.ads.VideoController g() {
        return this.f;
    }

    public final boolean b() {
        return this.b;
    }

    public final boolean a() {
        return this.a;
    }

    public final Bundle c() {
        return this.c;
    }

    public final void a(com.google.android.gms.ads.VideoController controller) {
        this.f = controller;
    }

    public final void a(boolean value) {
        this.a = value;
    }

    public final void b(boolean value) {
        this.b = value;
    }

    public boolean h() {
        return this.g;
    }

    public void e() {
    }
}
