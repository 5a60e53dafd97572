/*
 * Keeps the Reminder shown by the create screen in a LiveData. Id 0 sets a new Reminder at once.
 * Any other id looks the reminder up through ReminderManager on the io scheduler and sets it on
 * the main thread, so observers can first see no value.
 */
package minovex.daily.beatles.reminder.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import minovex.daily.beatles.reminder.activity.CreateReminderActivity;
import minovex.daily.beatles.reminder.data.model.Reminder;
import minovex.daily.beatles.reminder.data.repository.ReminderManager;

public class CreateReminderViewModel extends ViewModel {

    private MutableLiveData<Reminder> reminder = new MutableLiveData<>();

    public CreateReminderViewModel(long id, CreateReminderActivity activity) {
        initReminder(id);
    }

    /**
     * Id 0 gives a new empty Reminder; any other id loads that reminder.
     */
    private void initReminder(long id) {
        if(id==0){
            reminder.setValue(createReminder());
        }else{
            // setValue has to run on the main thread, hence observeOn before subscribe; on a
            // lookup error the trace is printed and the LiveData keeps whatever it held.
            ReminderManager.getInstance().findById(id)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(reminder::setValue, Throwable::printStackTrace);
        }
    }

    private Reminder createReminder() {
        return new Reminder();
    }

    public MutableLiveData<Reminder> getReminder() {
        return reminder;
    }
}
