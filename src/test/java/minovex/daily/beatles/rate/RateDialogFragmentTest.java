/*
 * Shows the rating dialog in a fragment activity, releases a touch near the left edge of the star
 * view, and checks what a one-star pick does. It must open the feedback activity with that star
 * count, mark the app as rated and close the dialog.
 */
package minovex.daily.beatles.rate;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RateDialogFragmentTest {

    @Test
    public void lowPickOpensFeedbackScreenAndMarksRated() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        RateDialogFragment fragment = RateDialogFragment.newInstance(null, null);
        fragment.show(activity.getSupportFragmentManager(), "rate_us_dialog");
        // Runs the show transaction at once, so getDialog() returns the dialog and its views
        // exist.
        activity.getSupportFragmentManager().executePendingTransactions();
        Dialog dialog = fragment.getDialog();

        long now = SystemClock.uptimeMillis();
        // An ACTION_UP at x = 1, y = 1 is near the left edge and is expected to pick one star.
        dialog.findViewById(R.id.starView).onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RateUsActivity.class.getName(), started.getComponent().getClassName());
        // The star count is passed under rate_us_star; the default of 0 would show that the extra
        // is missing.
        assertEquals(1, started.getIntExtra("rate_us_star", 0));
        assertTrue(RateUtils.isRated());
        assertFalse(dialog.isShowing());
    }
}
