/*
 * Checks ReminderListViewModel over ReminderRepository: status 1 lists undone reminders by time,
 * status 2 lists done ones, search filters titles, and streams of a replaced query or a cleared
 * model push nothing more. insert stores a reminder, its done flag going through setEnabled, and
 * waits for the insert; load starts a status query and waits until the LiveData holds a list.
 * Since that wait only checks for non-null, tests set the LiveData back to null before a later
 * load or search so a stale list cannot satisfy it.
 */
package minovex.daily.beatles.reminder.viewmodel;

import android.text.format.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import minovex.daily.beatles.reminder.data.model.Reminder;
import minovex.daily.beatles.reminder.data.repository.ReminderRepository;

import static minovex.daily.beatles.reminder.data.DbTestSupport.await;
import static minovex.daily.beatles.reminder.data.DbTestSupport.first;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ReminderListViewModelTest {

    private static final long T = 1893488400000L; // 2030-01-01 09:00 UTC
    private ReminderRepository repository;
    private ReminderListViewModel viewModel;

    @Before
    public void setUp() {
        repository = new ReminderRepository();
        viewModel = new ReminderListViewModel();
    }

    private void insert(String title, long millis, boolean done) throws Exception {
        Reminder reminder = new Reminder();
        reminder.setTitle(title);
        // The reminder's time object is set in place, not replaced.
        reminder.getTime().setTime(new Date(millis));
        reminder.setEnabled(done);
        first(repository.insertReminder(reminder));
    }

    private List<Reminder> load(ReminderListViewModel model, int status) throws Exception {
        model.loadByStatus(status);
        await(() -> model.getReminders().getValue() != null);
        return model.getReminders().getValue();
    }

    private static List<String> titles(List<Reminder> reminders) {
        List<String> titles = new ArrayList<>();
        for (Reminder reminder : reminders) {
            titles.add(reminder.getTitle());
        }
        return titles;
    }

    private int count(boolean done) {
        // blockingFirst takes the count query's first value on the test thread.
        return repository.countReminders(done).blockingFirst();
    }

    @Test
    public void listsUndoneByTimeAndDoneApartWithCounts() throws Exception {
        insert("late", T + DateUtils.HOUR_IN_MILLIS * 2, false);
        insert("early", T + DateUtils.HOUR_IN_MILLIS, false);
        insert("finished", T, true);

        // "late" was inserted before "early" but is an hour later, so the expected order comes
        // from time, not insertion.
        List<Reminder> undone = load(viewModel, 1);
        assertEquals("[early, late]", titles(undone).toString());
        assertEquals(T + DateUtils.HOUR_IN_MILLIS, undone.get(0).getTime().getTime().getTime());
        // A fresh model starts with an empty LiveData, so load waits for this status-2 result.
        assertEquals("[finished]", titles(load(new ReminderListViewModel(), 2)).toString());
        assertEquals(2, count(false));
        assertEquals(1, count(true));
    }

    @Test
    public void replacedOrClearedListStreamsFeedNothingMore() throws Exception {
        insert("finished", T, true);
        load(viewModel, 1);
        viewModel.getReminders().setValue(null);
        load(viewModel, 2);
        viewModel.getReminders().setValue(null);
        viewModel.search(2, "fin");
        await(() -> viewModel.getReminders().getValue() != null);
        ReminderListViewModel cleared = new ReminderListViewModel();
        load(cleared, 1);
        // onCleared must end this model's query, so the insert below cannot refresh it.
        cleared.onCleared();
        viewModel.getReminders().setValue(null);
        cleared.getReminders().setValue(null);

        // An undone insert would refresh any live status-1 query; viewModel's was replaced by the
        // later load and search, and cleared's was ended, so both values must stay null.
        insert("late", T, false);
        await(() -> viewModel.getReminders().getValue() != null || cleared.getReminders().getValue() != null);
        assertNull(viewModel.getReminders().getValue());
        assertNull(cleared.getReminders().getValue());
    }

    @Test
    public void searchMatchesTypedWildcardsLiterally() throws Exception {
        insert("100% sure", T, false);
        insert("1000 sure", T, false);
        insert("a_b", T, false);
        insert("axb", T, false);

        // In SQL LIKE, % and _ are wildcards: "0%" taken as a pattern would also match "1000 sure"
        // and "_" would match "axb", so single matches show the typed text is taken literally.
        viewModel.search(1, "0%");
        await(() -> viewModel.getReminders().getValue() != null);
        assertEquals("[100% sure]", titles(viewModel.getReminders().getValue()).toString());
        viewModel.getReminders().setValue(null);
        viewModel.search(1, "_");
        await(() -> viewModel.getReminders().getValue() != null);
        assertEquals("[a_b]", titles(viewModel.getReminders().getValue()).toString());
    }
}
