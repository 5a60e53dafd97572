/*
 * Checks the auto-start dialog AutoLauncher shows when the device maker is Lenovo: its title, a
 * hidden protect button, and a settings button that opens a maker screen and closes the dialog.
 */
package minovex.daily.beatles.reminder.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import reminder.alarm.clock.todo.task.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AutoLauncherTest {

    @Test
    public void settingButtonOpensTheMakersAutoStartScreen() {
        // MANUFACTURER is a final static field, so it is set by reflection to pick the Lenovo
        // path.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Lenovo");
        ComponentName lenovo = new ComponentName("com.lenovo.security", "com.lenovo.security.homepage.HomePageActivity");
        Activity activity = Robolectric.setupActivity(Activity.class);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(lenovo);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(lenovo, new IntentFilter(Intent.ACTION_VIEW));
        // With checkActivities(true), starting an activity that nothing resolves throws, so only
        // the component added above can open.
        shadowOf(activity.getApplication()).checkActivities(true);

        new AutoLauncher(activity).showAutoLauncherDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The title carries the maker name set above, so another MANUFACTURER changes this text.
        assertEquals("Allow auto start on Lenovo", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // GONE, not just INVISIBLE, is expected for the protect button on this maker.
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_btn_to_protect).getVisibility());
        dialog.findViewById(R.id.dialog_btn_to_setting).performClick();

        // The first Lenovo screen is not installed, so the next reachable one opens.
        assertEquals(lenovo, shadowOf(activity).getNextStartedActivity().getComponent());
        assertFalse(dialog.isShowing());
    }
}
