// Stand-in for the desugar runtime's ThrowableExtension (added by Android's desugaring tool, not
// served as a library). Only printStackTrace, which the callers use.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
