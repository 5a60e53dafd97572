/*
 * Returns width and height in pixels from the context's resource display metrics, width at index
 * 0, height at 1.
 */
package com.minovex.library.base;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {

    /**
     * {width, height} in pixels.
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
