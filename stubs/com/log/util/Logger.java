// Stand-in for com.log.util.Logger (an outside logging library no registry serves).
// Writes to android.util.Log under the tag "Logger".
package com.log.util;

import android.util.Log;

public class Logger {

    public static void log(String msg) {
        Log.d("Logger", String.valueOf(msg));
    }
}
