/*
 * Converts between dp and pixels with the display density, rounding; e.g. 3 dp at density 1.5 is
 * 4.5, giving 5 px.
 */
package com.minovex.library.base;

import android.content.Context;

public class DensityUtil {

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int pxToDp(Context context, float px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
