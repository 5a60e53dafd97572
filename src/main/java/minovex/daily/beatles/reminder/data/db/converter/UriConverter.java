/*
 * Converts between Uri and its string form, passing null through unchanged in both directions.
 */
package minovex.daily.beatles.reminder.data.db.converter;

import android.net.Uri;

public class UriConverter {

    public static Uri toUri(String src){
        return src == null ? null : Uri.parse(src);
    }

    public static String fromUri(Uri src){
        return src == null ? null : src.toString();
    }
}
