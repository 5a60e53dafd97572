package minovex.daily.beatles.reminder.notify;

import java.lang.reflect.Field;
import java.util.Date;

import io.reactivex.schedulers.Schedulers;
import minovex.daily.beatles.reminder.data.model.Reminder;
import minovex.daily.beatles.reminder.data.repository.ReminderManager;
import minovex.daily.beatles.reminder.repeat.unit.RepeatUnit;

/**
 * Saves reminders through ReminderManager, as the create screen does.
 */
public final class AlarmTestSupport {

    /** A minute-aligned time one hour ahead, so it is in the future and due to nothing else. */
    public static long inAnHour() {
        return (System.currentTimeMillis() / 60000 + 60) * 60000;
    }

    /** ReminderManager keeps the database of the App it was first made with: each test has a new App. */
    public static void resetManager() throws Exception {
        Field field = ReminderManager.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }

    public static long save(Reminder reminder) {
        return ReminderManager.getInstance().saveReminder(reminder).subscribeOn(Schedulers.io()).blockingFirst();
    }

    public static Reminder reminderAt(String title, long millis, RepeatUnit unit) {
        Reminder reminder = new Reminder();
        reminder.setTitle(title);
        reminder.getTime().setTime(new Date(millis));
        reminder.getTime().setStartMillis(millis);
        reminder.getTime().getRepeatRule().setRepeatUnit(unit);
        return reminder;
    }

    public static Reminder load(long rid) {
        return ReminderManager.getInstance().findById(rid).subscribeOn(Schedulers.io()).blockingGet();
    }
}
