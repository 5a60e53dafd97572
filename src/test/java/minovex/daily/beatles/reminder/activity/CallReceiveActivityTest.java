/*
 * Exercises the screen opened for a phone number passed in the "phone_number" extra. It covers the
 * contact lookup, the type menu that prefills content, the date-then-time picker, saving (which
 * stores a reminder, posts a notification and schedules an alarm), the action buttons and the ad
 * spinner. Before each test the data manager is reset and a fake provider is registered under the
 * contacts authority, so every contact query lands in Contacts. Effects that finish asynchronously
 * are polled with await.
 */
package minovex.daily.beatles.reminder.activity;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.List;

import minovex.daily.beatles.reminder.App;
import minovex.daily.beatles.reminder.data.model.Reminder;
import minovex.daily.beatles.reminder.data.repository.ReminderRepository;
import minovex.daily.beatles.reminder.util.TimeFormatter;

import reminder.alarm.clock.todo.task.R;

import static minovex.daily.beatles.reminder.data.DbTestSupport.await;
import static minovex.daily.beatles.reminder.data.DbTestSupport.first;
import static minovex.daily.beatles.reminder.data.DbTestSupport.resetManager;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallReceiveActivityTest {
    /**
     * The shared application, used as context for intents, string lookups and system services.
     */
    private final App app = App.getInstance();

    /** Answers the phone lookup of 5550101 with contact 1, Ann Lee, and her photo. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores projection, selection and sort order and branches only on the URI path. The
         * photo path yields one row whose data15 column holds PNG bytes. Any other path yields a
         * cursor with contact_id and display_name, which has one row only for the phone-filter
         * path of the known number and is empty otherwise.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            if (uri.getPath().equals("/contacts/1/photo")) {
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                // A 4x4 bitmap lets the test recognise the decoded avatar by its width of 4.
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
                MatrixCursor photo = new MatrixCursor(new String[]{"data15"});
                photo.addRow(new Object[]{png.toByteArray()});
                return photo;
            }
            MatrixCursor cursor = new MatrixCursor(new String[]{"contact_id", "display_name"});
            if (uri.getPath().equals("/data/phones/filter/5550101")) cursor.addRow(new Object[]{1L, "Ann Lee"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Runs before every test, so each one starts with fresh data and a fresh fake provider.
     */
    @Before
    public void setUp() throws Exception {
        resetManager();
        ShadowContentResolver.registerProviderInternal("com.android.contacts", new Contacts());
    }

    private CallReceiveActivity open(String number) {
        return Robolectric.buildActivity(CallReceiveActivity.class,
                new Intent(app, CallReceiveActivity.class).putExtra("phone_number", number)).setup().get();
    }

    private static String text(CallReceiveActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheContactAndPrefillsTheContent() {
        // For a known number the content is prefilled as the call label, a colon, the name and the
        // number, and a width of 4 proves the contact photo was decoded.
        CallReceiveActivity known = open("5550101");
        assertEquals("Ann Lee", text(known, R.id.contactName));
        assertEquals("5550101", text(known, R.id.phoneNumberText));
        assertEquals(app.getString(R.string.str_call) + ": Ann Lee 5550101", text(known, R.id.contentEdit));
        assertEquals(4, ((BitmapDrawable) ((ImageView) known.findViewById(R.id.contactAvatar)).getDrawable()).getBitmap().getWidth());

        // An unknown number gets an empty cursor, so the screen falls back to the unknown_contact
        // text and the ic_unkown mipmap.
        CallReceiveActivity unknown = open("5550199");
        assertEquals(app.getString(R.string.unknown_contact), text(unknown, R.id.contactName));
        assertEquals(R.mipmap.ic_unkown, shadowOf(((ImageView) unknown.findViewById(R.id.contactAvatar)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void contentFollowsTheTypeUntilEdited() {
        CallReceiveActivity activity = open("5550199");
        // The popup is never drawn under Robolectric, so the test reads the latest one and calls
        // its click listener directly; 15 menu items are expected.
        activity.findViewById(R.id.typeSelector).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(15, popup.getMenu().size());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menuReminderTypeBirthday));
        assertEquals(app.getString(R.string.str_birthday), text(activity, R.id.contentEdit));
        assertEquals(app.getString(R.string.str_birthday), text(activity, R.id.typeTitle));

        ((TextView) activity.findViewById(R.id.contentEdit)).setText("buy cake");
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menuReminderTypeShopping));
        assertEquals("buy cake", text(activity, R.id.contentEdit));
        assertEquals(app.getString(R.string.str_shopping), text(activity, R.id.typeTitle));
    }

    @Test
    public void timeDefaultsToTheNextHourAndIsPickedAsDateThenTime() {
        CallReceiveActivity activity = open("5550199");
        // Expected default: the current hour plus one with minutes zeroed, e.g. opened at 14:37 it
        // shows 15:00.
        Calendar next = Calendar.getInstance();
        next.add(Calendar.HOUR_OF_DAY, 1);
        next.set(Calendar.MINUTE, 0);
        assertEquals(app.getString(R.string.reminder_on) + " " + TimeFormatter.formatTime(next.getTime()) + " "
                + TimeFormatter.formatDate(next.getTime()), text(activity, R.id.reminderTimeText));

        // The date dialog comes first; confirming it opens the time dialog, which is why each is
        // fetched as the latest dialog right after the step that opens it.
        activity.findViewById(R.id.reminderTimeLayout).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2031, Calendar.MARCH, 4);
        date.onClick(date, DialogInterface.BUTTON_POSITIVE);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(7, 30);
        time.onClick(time, DialogInterface.BUTTON_POSITIVE);

        Calendar picked = Calendar.getInstance();
        picked.set(2031, Calendar.MARCH, 4, 7, 30);
        assertEquals(app.getString(R.string.reminder_on) + " " + TimeFormatter.formatTime(picked.getTime()) + " "
                + TimeFormatter.formatDate(picked.getTime()), text(activity, R.id.reminderTimeText));
    }

    @Test
    public void saveRefusesEmptyContentThenSavesNotifiesAndSchedules() throws Exception {
        // Empty content is refused with the input_content_guide toast.
        CallReceiveActivity activity = open("5550101");
        ((TextView) activity.findViewById(R.id.contentEdit)).setText("");
        activity.findViewById(R.id.saveBtn).performClick();
        assertEquals(app.getString(R.string.input_content_guide), ShadowToast.getTextOfLatestToast());

        ((TextView) activity.findViewById(R.id.contentEdit)).setText("call Ann back");
        // The trigger time in epoch milliseconds is captured before saving, to compare with the
        // scheduled alarm.
        long time = activity.getReminderModel().getTime().getTime().getTime();
        activity.findViewById(R.id.saveBtn).performClick();
        // Saving completes asynchronously, so the test polls until the activity finishes.
        await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        // first() takes the first emission of the not-done query; the stored reminder carries the
        // edited title.
        List<Reminder> undone = first(new ReminderRepository().findByDone(false).toObservable());
        assertEquals("call Ann back", undone.get(0).getTitle());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The alarm can appear after the activity finishes, so it is awaited separately; it must
        // fire exactly at the reminder time.
        await(() -> !shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertEquals(time, shadowOf(alarms).getScheduledAlarms().get(0).getTriggerAtMs());
    }

    @Test
    public void saveRefusesATimeInThePast() {
        CallReceiveActivity activity = open("5550101");
        // A time one minute in the past is refused with the set_upcoming_time toast, and the
        // screen stays open.
        activity.getReminderModel().getTime().setTime(new java.util.Date(System.currentTimeMillis() - 60000));
        activity.findViewById(R.id.saveBtn).performClick();
        assertEquals(app.getString(R.string.set_upcoming_time), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void buttonsDialMessageOpenSettingsAndHomeCloses() {
        CallReceiveActivity activity = open("5550101");
        // Each getNextStartedActivity call takes the next recorded intent in order: a dial with
        // tel:, a message with smsto:, then SettingsActivity.
        activity.findViewById(R.id.callBtn).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550101", dial.getDataString());
        activity.findViewById(R.id.messageBtn).performClick();
        assertEquals("smsto:5550101", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.settingsBtn).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // This is the broadcast the system sends for the home key; idling the main looper delivers
        // it, and the screen finishes.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());

        // A new activity is needed because the first one is already finishing; the close button
        // finishes it too.
        CallReceiveActivity other = open("5550101");
        other.findViewById(R.id.closeBtn).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void adSpinnerHidesOnceTheBannerSettles() throws Exception {
        // The banner settles asynchronously, so the test polls until the loading view is GONE.
        CallReceiveActivity activity = open("5550101");
        View spinner = activity.findViewById(R.id.adLoading);
        await(() -> spinner.getVisibility() == View.GONE);
        assertEquals(View.GONE, spinner.getVisibility());
    }
}
