/*
 * Starts the app the way the launcher would. The launcher activity is resolved through the package
 * manager, the intro is run and tapped through, and the main activity is built from the intent the
 * intro started. show() walks each screen's view tree and prints its visible texts, so the output
 * doubles as a readable trace. Only three things are asserted: the launcher target, the started
 * class, and that the main screen shows the reminder-list title.
 */
package minovex.daily.beatles.reminder;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import minovex.daily.beatles.reminder.activity.MainActivity;
import minovex.daily.beatles.reminder.activity.SplashActivity;

import reminder.alarm.clock.todo.task.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: the real App and the launcher activity, as Android starts them,
 * printing what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Depth-first walk that skips the whole subtree of any view that is not VISIBLE or has alpha
     * 0, so children of hidden containers are never collected. Empty TextViews are skipped;
     * buttons are TextViews, so their labels are included.
     */
    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0f) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * Prints a heading with the screen label and the activity title, then each collected text
     * indented, and returns the list for assertions.
     */
    private static List<String> show(String screen, Activity activity) {
        List<String> shown = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), shown);
        System.out.println("== " + screen + ": " + activity.getTitle());
        for (String text : shown) System.out.println("   " + text);
        return shown;
    }

    @Test
    public void startsThroughTheIntroToTheMainScreen() {
        Intent launch = getLauncherIntent();
        SplashActivity intro = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Advances the main looper clock by 100 ms so work the intro posted for that window runs
        // before its texts are read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        show("Intro", intro);
        // Taps next and then start, as a user walks through the intro.
        intro.findViewById(R.id.next_button).performClick();
        intro.findViewById(R.id.start_button).performClick();

        // Robolectric only records started intents, so the test builds MainActivity itself from
        // the recorded one.
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        List<String> shown = show("Main screen", main);
        assertTrue(shown.contains(main.getString(R.string.reminder_list)));
        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // The drawer titles are printed for the trace only and are not asserted.
        for (int i = 0; i < drawer.size(); i++) System.out.println("   drawer: " + drawer.getItem(i).getTitle());
    }

    /**
     * Resolves MAIN/LAUNCHER restricted to the app's package, asserting the manifest routes it to
     * SplashActivity. The explicit class name is then added, so buildActivity starts the intro
     * with the same action and category the launcher uses.
     */
    private static Intent getLauncherIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("reminder.alarm.clock.todo.task");
        android.content.pm.ResolveInfo info = org.robolectric.RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(intent, 0);
        assertEquals(SplashActivity.class.getName(), info.activityInfo.name);
        return intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }
}
