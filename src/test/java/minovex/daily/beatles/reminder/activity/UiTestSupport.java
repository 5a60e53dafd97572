package minovex.daily.beatles.reminder.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import minovex.daily.beatles.reminder.data.model.Reminder;
import minovex.daily.beatles.reminder.data.repository.ReminderRepository;
import minovex.daily.beatles.reminder.repeat.unit.RepeatUnit;

import reminder.alarm.clock.todo.task.R;

/**
 * Screen tests: rows are written through the repository on a worker, and waits let the main
 * looper (and its clock, for layout frames) deliver what the screens observe.
 */
public final class UiTestSupport {

    public static long insert(String title, long millis, RepeatUnit unit, boolean done) throws Exception {
        Reminder reminder = new Reminder();
        reminder.setTitle(title);
        reminder.getTime().setTime(new Date(millis));
        reminder.getTime().setStartMillis(millis);
        reminder.getTime().getRepeatRule().setRepeatUnit(unit);
        reminder.setEnabled(done);
        AtomicLong id = new AtomicLong();
        new ReminderRepository().insertReminder(reminder).subscribe(id::set);
        await(() -> id.get() != 0);
        return id.get();
    }

    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    /** The titles of the rows the list shows. */
    public static List<String> rowTitles(View root) {
        RecyclerView recycler = root.findViewById(R.id.recycler);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            titles.add(((TextView) recycler.getChildAt(i).findViewById(R.id.contentTxt)).getText().toString());
        }
        return titles;
    }
}
