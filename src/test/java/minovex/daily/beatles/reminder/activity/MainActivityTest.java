/*
 * Checks the main screen: drawer titles with live counts and their actions, the order in which
 * back closes things, search filtering, and the prompts shown on resume. Reminders are inserted
 * before the activity is built, and the list is read with rowTitles on the container fragment's
 * view, polling while loads finish. The preferences new_reminder_count, rate_us and
 * rate_guide_count decide which prompts appear.
 */
package minovex.daily.beatles.reminder.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.minovex.library.base.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import minovex.daily.beatles.reminder.repeat.unit.RepeatUnit;

import reminder.alarm.clock.todo.task.R;

import static minovex.daily.beatles.reminder.data.DbTestSupport.await;
import static minovex.daily.beatles.reminder.activity.UiTestSupport.insert;
import static minovex.daily.beatles.reminder.activity.UiTestSupport.rowTitles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Second reminders use T + 60000, one minute later.
     */
    private static final long T = 1893488400000L; // 2030-01-01 09:00 UTC

    /**
     * Looked up on each call rather than cached, so it returns whichever fragment is current.
     */
    private View content(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    @Test
    public void drawerShowsLiveCountsAndOpensEachScreen() throws Exception {
        // Two not-done reminders and one done reminder give drawer counts of 2 and 1.
        insert("water plants", T, RepeatUnit.never(), false);
        insert("pay rent", T + 60000, RepeatUnit.never(), false);
        insert("old call", T, RepeatUnit.never(), true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        assertEquals(activity.getString(R.string.reminder_list), activity.getSupportActionBar().getTitle());
        await(() -> menu.findItem(R.id.nav_done).getTitle().toString().equals("Done (1)"));
        assertEquals("My reminders (2)", menu.findItem(R.id.nav_reminder).getTitle().toString());

        // performIdentifierAction runs the drawer's item handler as a tap would; the Done screen
        // lists only the done reminder and retitles the bar.
        menu.performIdentifierAction(R.id.nav_done, 0);
        await(() -> rowTitles(content(activity)).equals(Collections.singletonList("old call")));
        assertEquals("Done", activity.getSupportActionBar().getTitle());

        menu.performIdentifierAction(R.id.nav_setting, 0);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        menu.performIdentifierAction(R.id.nav_about, 0);
        Dialog about = ShadowDialog.getLatestDialog();
        // The exact about text is checked, so it must track the app's name and version.
        assertEquals("Reminder version 1.0.2 (3)", ((TextView) about.findViewById(android.R.id.message)).getText().toString());

        // The rate dialog is a fragment added by a transaction, so the test polls until the tag is
        // present.
        menu.performIdentifierAction(R.id.nav_rate, 0);
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("rate_us_dialog") != null);
    }

    @Test
    public void backClosesTheDrawerThenTheSearchThenLeaves() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        MaterialSearchView search = activity.findViewById(R.id.searchView);
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        drawer.openDrawer(GravityCompat.START, false);

        activity.onBackPressed();
        // Nothing draws under Robolectric, so the test steps the drawer's closing slide itself.
        await(() -> {
            drawer.computeScroll();
            return !drawer.isDrawerOpen(GravityCompat.START);
        });
        assertTrue(search.isSearchOpen());
        // The second back closes the search without leaving; only the third finishes the activity.
        activity.onBackPressed();
        assertFalse(search.isSearchOpen());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchFiltersTheListByTitleOnEachKeystrokeAndClosingRestoresIt() throws Exception {
        insert("buy milk", T, RepeatUnit.never(), false);
        insert("call bob", T + 60000, RepeatUnit.never(), false);
        insert("book done", T, RepeatUnit.never(), true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> rowTitles(content(activity)).size() == 2);

        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        // The search view's first child is its text field; append fires the text listener once per
        // call, like a keystroke.
        EditText query = (EditText) ((ViewGroup) activity.findViewById(R.id.searchView)).getChildAt(0);
        query.append("b");
        await(() -> rowTitles(content(activity)).equals(Arrays.asList("buy milk", "call bob")));
        // the done "book done" stays on the Done list
        assertEquals(Arrays.asList("buy milk", "call bob"), rowTitles(content(activity)));
        // "bo" occurs in "call bob" but not in "buy milk", leaving one row.
        query.append("o");
        await(() -> rowTitles(content(activity)).equals(Collections.singletonList("call bob")));

        // Back closes the search and restores both not-done rows.
        activity.onBackPressed();
        await(() -> rowTitles(content(activity)).size() == 2);
        assertEquals(Arrays.asList("buy milk", "call bob"), rowTitles(content(activity)));
    }

    @Test
    public void resumePromptsAutoStartAfterTheFirstReminderAndRateAtThree() {
        // The manufacturer and its security app's component are registered so the auto-start
        // prompt has a settings screen to offer.
        ShadowBuild.setManufacturer("Lenovo");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(
                new ComponentName("com.lenovo.security", "com.lenovo.security.homepage.HomePageActivity"));
        // A count of 1 means the first reminder exists, so the auto-start dialog appears during
        // setup.
        PreferenceUtil.putInt("new_reminder_count", 1);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Dialog autoStart = ShadowDialog.getLatestDialog();
        assertNotNull(autoStart.findViewById(R.id.dialog_btn_to_setting));
        autoStart.dismiss();
        // After dismissal, a pause and resume raises no new dialog; the latest is still the same
        // one.
        controller.pause().resume();
        assertEquals(autoStart, ShadowDialog.getLatestDialog());

        // At 3 the rate dialog appears and rate_guide_count becomes 1; a further resume leaves it
        // at 1, so the prompt is shown once.
        PreferenceUtil.putInt("new_reminder_count", 3);
        controller.pause().resume();
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("rate_us_dialog"));
        assertEquals(1, PreferenceUtil.getInt("rate_guide_count", 0));
        controller.pause().resume();
        assertEquals(1, PreferenceUtil.getInt("rate_guide_count", 0));
    }

    @Test
    public void onceRatedTheRatePromptNeverShowsAndItsItemHides() {
        // Marked as already rated: even at a count of 3 no rate dialog appears, and the drawer's
        // rate item is hidden.
        PreferenceUtil.putBoolean("rate_us", true);
        PreferenceUtil.putInt("new_reminder_count", 3);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("rate_us_dialog"));
        assertFalse(((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_rate).isVisible());
    }
}
