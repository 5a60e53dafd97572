package com.minovex.library.base;

import android.content.Context;

import java.util.Locale;

public class LocaleUtil {

    /**
     * Makes the locale of the context's configuration the default one, so that formatting done
     * with Locale.getDefault() follows the app's resources.
     */
    public static void init(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        if (locale != null) {
            Locale.setDefault(locale);
        }
    }
}
