package minovex.daily.beatles.reminder.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.minovex.library.base.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import reminder.alarm.clock.todo.task.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void nextThenStartOpensMainAndLaterLaunchesSkipTheIntro() {
        SplashActivity intro = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(shadowOf(intro).getNextStartedActivity());
        assertEquals(View.GONE, intro.findViewById(R.id.start_button).getVisibility());

        intro.findViewById(R.id.next_button).performClick();
        assertEquals(1, ((ViewPager) intro.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(View.VISIBLE, intro.findViewById(R.id.start_button).getVisibility());
        assertEquals(View.GONE, intro.findViewById(R.id.next_button).getVisibility());

        intro.findViewById(R.id.start_button).performClick();
        assertFalse(PreferenceUtil.getBoolean("FL", true));
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());

        SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        assertTrue(later.isFinishing());
    }
}
