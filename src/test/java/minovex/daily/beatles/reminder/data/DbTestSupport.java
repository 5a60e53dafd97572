package minovex.daily.beatles.reminder.data;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import minovex.daily.beatles.reminder.data.model.Reminder;
import minovex.daily.beatles.reminder.data.repository.ReminderManager;
import minovex.daily.beatles.reminder.repeat.unit.RepeatUnit;

/**
 * Room refuses queries on the main thread, which is the test thread under Robolectric: reads run
 * on a worker, and waits let the main looper (and its clock, for layout frames) deliver what the
 * app observes on it. Reminders are saved through ReminderManager, as the create screen does.
 */
public final class DbTestSupport {

    public static <T> T bg(Callable<T> call) {
        return Single.fromCallable(call).subscribeOn(Schedulers.io()).blockingGet();
    }

    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    public static <T> T first(Observable<T> source) throws Exception {
        AtomicReference<T> value = new AtomicReference<>();
        source.subscribe(value::set);
        await(() -> value.get() != null);
        return value.get();
    }

    /** ReminderManager keeps the database of the App it was first made with: each test has a new App. */
    public static void resetManager() throws Exception {
        Field field = ReminderManager.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }

    public static Reminder reminderAt(String title, long millis, RepeatUnit unit) {
        Reminder reminder = new Reminder();
        reminder.setTitle(title);
        reminder.getTime().setTime(new Date(millis));
        reminder.getTime().setStartMillis(millis);
        reminder.getTime().getRepeatRule().setRepeatUnit(unit);
        return reminder;
    }

    public static long save(Reminder reminder) {
        return ReminderManager.getInstance().saveReminder(reminder).subscribeOn(Schedulers.io()).blockingFirst();
    }

    public static Reminder load(long rid) {
        return ReminderManager.getInstance().findById(rid).subscribeOn(Schedulers.io()).blockingGet();
    }
}
