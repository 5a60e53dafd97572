/*
 * Checks that the "callReceiveActivity" ad config holds its defaults at once. Values changed
 * locally are replaced with the fetched ones when the main looper runs the fetch completion.
 */
package minovex.daily.beatles.reminder.ads.config;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import reminder.alarm.clock.todo.task.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JokeAdConfigTest {

    @Test
    public void holdsTheDefaultsAtOnceAndTheRemoteValuesAgainOnceTheFetchCompletes() {
        // The registry hands out the config by screen key, and it is readable before any fetch has
        // finished.
        JokeAdConfig config = ConfigRegistry.getInstance().getConfig("callReceiveActivity");
        assertEquals("#FF5722", config.getButtonColor());
        assertTrue(config.isButtonShine());
        assertEquals(R.layout.ad_admob_call_receive, config.getLayoutRes("ad_admob"));

        config.setButtonColor("#000000");
        // The layout type chooses among the numbered layouts. Setting 3 makes the "ad_fb" lookup
        // return the type3 layout straight away.
        config.setLayoutType(3);
        assertEquals(R.layout.ad_fb_native_joke_activity_type3, config.getLayoutRes("ad_fb"));
        // Idling delivers the fetch completion. That completion writes the colour back and resets
        // the layout type to 0, overwriting both local changes.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("#FF5722", config.getButtonColor());
        assertEquals(0, config.getLayoutType());
    }
}
