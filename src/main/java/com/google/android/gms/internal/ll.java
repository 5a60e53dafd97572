/*
 * Gives subclasses one backend object, lo, plus a logging front end. Each accessor forwards
 * straight to a getter on that backend. Each logging overload picks an Android priority from 2
 * (verbose) to 6 (error) and calls the private a(int, ...). That method prints to Logcat under the
 * tag from mw.b.a() when that priority is enabled. When the backend's f() yields an ng, that
 * object also receives warnings and errors, and ng.c formats the Logcat line; otherwise c(...)
 * here formats it.
 */
package com.google.android.gms.internal;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class ll {
    private final lo a;

    protected ll(lo backend) {
        com.google.android.gms.common.internal.ae.a(backend);
        this.a = backend;
    }

    /**
     * Converts one log argument to text. Null becomes an empty string, which c(...) then leaves
     * out along with its separator.
     */
    private static String a(Object value) {
        String text;
        if (value == null) {
            text = "";
        } else if (value instanceof String) {
            text = (String)value;
        } else if (value instanceof Boolean) {
            text = value == Boolean.TRUE ? "true" : "false";
        } else if (value instanceof Throwable) {
            text = ((Throwable)value).toString();
        } else {
            text = value.toString();
        }

        return text;
    }

    /**
     * The null check on the backend lets logging work without one, falling back to plain Logcat
     * output. The Logcat check and the hand-off to ng are independent, so a warning reaches ng
     * even when its tag is not loggable.
     */
    private final void a(int level, String message, Object arg1, Object arg2, Object arg3) {
        ng logger = null;
        if (this.a != null) {
            logger = this.a.f();
        }

        if (logger != null) {
            String tag = mw.b.a();
            if (Log.isLoggable(tag, level)) {
                Log.println(level, tag, ng.c(message, arg1, arg2, arg3));
            }

            // warnings and errors are also handed to the logger
            if (level >= 5) {
                logger.a(level, message, arg1, arg2, arg3);
            }
        } else {
            String fallbackTag = mw.b.a();
            if (Log.isLoggable(fallbackTag, level)) {
                Log.println(level, fallbackTag, c(message, arg1, arg2, arg3));
            }
        }

    }

    /**
     * Joins the message and the non-empty arguments. The first piece after a non-empty message
     * gets ": " and later ones get ", ". Example: message "Upload failed" with args null, 42,
     * "retry" gives "Upload failed: 42, retry"; with an empty message the result is "42, retry".
     */
    protected static String c(String message, Object arg1, Object arg2, Object arg3) {
        if (message == null) {
            message = "";
        }

        String first = a(arg1);
        String second = a(arg2);
        String third = a(arg3);
        StringBuilder builder = new StringBuilder();
        String separator = "";
        if (!TextUtils.isEmpty(message)) {
            builder.append(message);
            separator = ": ";
        }

        if (!TextUtils.isEmpty(first)) {
            builder.append(separator);
            builder.append(first);
            separator = ", ";
        }

        if (!TextUtils.isEmpty(second)) {
            builder.append(separator);
            builder.append(second);
            separator = ", ";
        }

        if (!TextUtils.isEmpty(third)) {
            builder.append(separator);
            builder.append(third);
        }

        return builder.toString();
    }

    /**
     * Reports whether verbose (2) output is enabled for the shared tag, letting callers skip
     * building log arguments.
     */
    public static boolean v() {
        String tag = mw.b.a();
        return Log.isLoggable(tag, 2);
    }

    /**
     * The priority depends on both the name and the argument count, not the name alone. a logs at
     * 2 with one or two arguments but at 3 with three, and b runs from 2 with no arguments to 5
     * with three. Changing the arguments of a call can therefore change its level.
     */
    public final void a(String message, Object arg1) {
        this.a(2, message, arg1, (Object)null, (Object)null);
    }

    public final void a(String message, Object arg1, Object arg2) {
        this.a(2, message, arg1, arg2, (Object)null);
    }

    public final void a(String message, Object arg1, Object arg2, Object arg3) {
        this.a(3, message, arg1, arg2, arg3);
    }

    public final void b(String message) {
        this.a(2, message, (Object)null, (Object)null, (Object)null);
    }

    public final void b(String message, Object arg1) {
        this.a(3, message, arg1, (Object)null, (Object)null);
    }

    public final void b(String message, Object arg1, Object arg2) {
        this.a(3, message, arg1, arg2, (Object)null);
    }

    public final void b(String message, Object arg1, Object arg2, Object arg3) {
        this.a(5, message, arg1, arg2, arg3);
    }

    public final void c(String message) {
        this.a(3, message, (Object)null, (Object)null, (Object)null);
    }

    public final void c(String message, Object arg1) {
        this.a(4, message, arg1, (Object)null, (Object)null);
    }

    public final void c(String message, Object arg1, Object arg2) {
        this.a(5, message, arg1, arg2, (Object)null);
    }

    public final void d(String message) {
        this.a(4, message, (Object)null, (Object)null, (Object)null);
    }

    public final void d(String message, Object arg1) {
        this.a(5, message, arg1, (Object)null, (Object)null);
    }

    public final void d(String message, Object arg1, Object arg2) {
        this.a(6, message, arg1, arg2, (Object)null);
    }

    public final void e(String message) {
        this.a(5, message, (Object)null, (Object)null, (Object)null);
    }

    public final void e(String message, Object arg1) {
        this.a(6, message, arg1, (Object)null, (Object)null);
    }

    public final void f(String message) {
        this.a(6, message, (Object)null, (Object)null, (Object)null);
    }

    public final lo g() {
        return this.a;
    }

    /**
     * These accessors call the backend directly, with none of the null handling that the private
     * logger applies.
     */
    protected final com.google.android.gms.common.util.b h() {
        return this.a.c();
    }

    protected final Context i() {
        return this.a.a();
    }

    public final ng j() {
        return this.a.e();
    }

    protected final mn k() {
        return this.a.d();
    }

    protected final com.google.android.gms.analytics.n l() {
        return this.a.g();
    }

    public final com.google.android.gms.analytics.GoogleAnalytics m() {
        return this.a.j();
    }

    public final lg n() {
        return this.a.h();
    }

    protected final mt o() {
        return this.a.i();
    }

    protected final nv p() {
        return this.a.k();
    }

    protected final nk q() {
        return this.a.l();
    }

    protected final mg r() {
        return this.a.o();
    }

    public final lf s() {
        return this.a.n();
    }

    public final ma t() {
        return this.a.p();
    }

    public final mr u() {
        return this.a.q();
    }
}
