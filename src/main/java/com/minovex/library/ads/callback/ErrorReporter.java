/*
 * Single callback that receives a throwable to report.
 */
package com.minovex.library.ads.callback;

public interface ErrorReporter {
    void report(Throwable throwable);
}
