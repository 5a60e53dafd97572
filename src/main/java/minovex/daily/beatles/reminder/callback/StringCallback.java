/*
 * Single-method callback that hands one String result back to its caller.
 */
package minovex.daily.beatles.reminder.callback;

public interface StringCallback {
    void onResult(String result);
}
