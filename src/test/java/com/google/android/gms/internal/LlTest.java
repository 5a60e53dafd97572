/*
 * Checks ll's text building and which log calls reach the logger its backend hands out. The
 * backend is an anonymous lo whose f returns an anonymous ng. That ng's override records each
 * call's level and message text in handed instead of logging it. Only the calls at levels 5 and 6
 * are expected to be recorded.
 */
package com.google.android.gms.internal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LlTest {

    @Test
    public void formatsArgumentsAndHandsOnlyWarningsAndErrorsToTheLogger() {
        assertEquals("Failed: x, 3", ll.c("Failed", "x", null, 3));
        assertEquals("x, true", ll.c(null, "x", Boolean.TRUE, ""));

        final List<String> handed = new ArrayList<>();
        lo backend = new lo(RuntimeEnvironment.getApplication()) {
            final ng logger = new ng(this) {
                @Override
                public void a(int level, String message, Object arg1, Object arg2, Object arg3) {
                    // The override formats its own message with c and prefixes the level number,
                    // which is the form the final assertion compares against.
                    handed.add(level + " " + c(message, arg1, arg2, arg3));
                }
            };

            @Override
            public ng f() {
                return logger;
            }
        };
        ll log = new ll(backend) {
        };
        log.a("verbose", 1);
        log.b("warn", 1, 2, 3);
        log.d("error", "a", "b");
        // The first call, made through a, has no entry in the expected list; the other two appear
        // at levels 5 and 6 in call order.
        assertEquals("[5 warn: 1, 2, 3, 6 error: a, b]", handed.toString());
    }
}
