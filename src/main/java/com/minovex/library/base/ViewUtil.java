/*
 * findViewById helpers with an unchecked cast to the caller's view type; a null parent or activity
 * gives null, and a wrong type fails only where the caller assigns the result.
 */
package com.minovex.library.base;

import android.app.Activity;
import android.view.View;

public class ViewUtil {

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View parent, int id) {
        return parent == null ? null : (T) parent.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(Activity activity, int id) {
        return activity == null ? null : (T) activity.findViewById(id);
    }
}
