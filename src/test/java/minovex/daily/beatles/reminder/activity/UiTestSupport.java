/*
 * Helpers for the screen tests. One inserts a reminder through ReminderRepository and waits for
 * its id. The other reads the titles of the rows the list currently shows.
 */
package minovex.daily.beatles.reminder.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import minovex.daily.beatles.reminder.data.model.Reminder;
import minovex.daily.beatles.reminder.data.repository.ReminderRepository;
import minovex.daily.beatles.reminder.repeat.unit.RepeatUnit;

import reminder.alarm.clock.todo.task.R;

import static minovex.daily.beatles.reminder.data.DbTestSupport.await;
import static minovex.daily.beatles.reminder.data.DbTestSupport.reminderAt;

/**
 * Screen tests: rows are written through the repository on a worker.
 */
public final class UiTestSupport {

    /**
     * The done argument is stored through setEnabled, which is how the model marks a reminder
     * done. The insert reports the new id asynchronously, so the method polls until it is
     * non-zero. If that never happens within await's 250 tries, it returns 0 rather than failing.
     */
    public static long insert(String title, long millis, RepeatUnit unit, boolean done) throws Exception {
        Reminder reminder = reminderAt(title, millis, unit);
        reminder.setEnabled(done);
        AtomicLong id = new AtomicLong();
        new ReminderRepository().insertReminder(reminder).subscribe(id::set);
        await(() -> id.get() != 0);
        return id.get();
    }

    /** The titles of the rows the list shows. */
    public static List<String> rowTitles(View root) {
        // Only attached children are read, so rows scrolled off screen or not yet laid out are not
        // in the result.
        RecyclerView recycler = root.findViewById(R.id.recycler);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            // Each row must have a TextView with id contentTxt, or the cast and lookup fail.
            titles.add(((TextView) recycler.getChildAt(i).findViewById(R.id.contentTxt)).getText().toString());
        }
        return titles;
    }
}
