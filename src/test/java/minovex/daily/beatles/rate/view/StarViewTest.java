/*
 * Inflates the rating layout to reach its StarView, lets it measure itself unconstrained, then
 * sends a single touch-up to check which star the listener reports.
 */
package minovex.daily.beatles.rate.view;

import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import minovex.daily.beatles.rate.R;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StarViewTest {

    @Test
    public void measuresTheRowAndReportsTheTappedStar() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.fragment_rate_us, null);
        StarView starView = root.findViewById(R.id.starView);
        List<Integer> picks = new ArrayList<>();
        // Collects each index the listener reports, in order.
        starView.setOnItemSelectedListener(picks::add);

        // A spec of 0 is UNSPECIFIED for both dimensions, so the view chooses its own size.
        starView.measure(0, 0);
        // Five 40 px stars with four 10 px gaps.
        assertEquals(240, starView.getMeasuredWidth());

        long now = SystemClock.uptimeMillis();
        // With 40 px stars and 10 px gaps, the stars span 0-40, 50-90, 100-140 and so on, so x =
        // 120 lands in the third star, reported as 3.
        starView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 120, 5, 0));
        assertEquals(3, (int) picks.get(0));
    }
}
