package minovex.daily.beatles.reminder.viewmodel;

import android.arch.lifecycle.l;
import android.arch.lifecycle.q;

import minovex.daily.beatles.reminder.activity.CreateReminderActivity;
import minovex.daily.beatles.reminder.data.model.Reminder;

/**
 * Holds the single Reminder edited on the create screen; the activity argument is not stored.
 */
public class CreateReminderViewModel extends q {

    private l<Reminder> reminders = new l<>();

    public CreateReminderViewModel(long id, CreateReminderActivity activity) {
        initReminder(id);
    }

    private void initReminder(long id) {
        // The holder gets a new empty Reminder whatever id is passed.
        if(id==0){
            reminders.a(createReminder());
        }else{
            reminders.a(createReminder());
        }
    }

    private Reminder createReminder() {
        Reminder reminder = new Reminder();
        return reminder;
    }
}
