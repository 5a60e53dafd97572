/*
 * Null-safe check where null and zero-length text both count as empty.
 */
package com.minovex.library.base;

public class StringUtil {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
