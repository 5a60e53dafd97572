/*
 * Stores and reads a rated flag under the preference key rate_us, and opens URLs with a view
 * intent. openUrl can restrict that intent to the store app package and start it in a new task,
 * and it returns whether an activity was started.
 */
package minovex.daily.beatles.rate;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.minovex.library.base.PreferenceUtil;

public class RateUtils {
    public static void setRated(boolean rated) {
        PreferenceUtil.putBoolean("rate_us", rated);
    }

    public static boolean isRated() {
        return PreferenceUtil.getBoolean("rate_us", false);
    }

    /**
     * Delegates to the four-argument form with openNewTask set to false.
     */
    public static boolean openUrl(Context context, String url, boolean viaPlayStore) {
        return openUrl(context, url, viaPlayStore, false);
    }

    /**
     * Returns true once startActivity(...) returns. If no activity handles the intent, for example
     * when the store package is absent, it shows a long toast and returns false. Any other
     * exception propagates to the caller.
     */
    public static boolean openUrl(Context context, String url, boolean viaPlayStore, boolean openNewTask) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            if (openNewTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (viaPlayStore) {
                // Restricts the intent to the com.android.vending package, so no other app can
                // resolve it.
                intent.setPackage("com.android.vending");
            }
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(
                    context.getApplicationContext(),
                    "Google Play Store is not available now.",
                    Toast.LENGTH_LONG
            ).show();
            ex.printStackTrace();
        }
        return false;
    }
}
