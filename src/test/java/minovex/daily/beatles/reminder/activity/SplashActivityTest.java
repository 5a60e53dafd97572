/*
 * Checks that once the "FL" flag is false, the splash screen goes straight to MainActivity and
 * finishes itself.
 */
package minovex.daily.beatles.reminder.activity;

import com.minovex.library.base.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void laterLaunchesSkipTheIntro() {
        // What the intro's Start button stores (AppStartTest goes through it).
        PreferenceUtil.putBoolean("FL", false);
        // setup() runs onCreate, so the redirect has already been issued when get() returns.
        SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        // Finishing keeps the splash screen off the back stack once the main screen opens.
        assertTrue(later.isFinishing());
    }
}
