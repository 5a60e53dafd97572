/*
 * Feeds a reminder list screen from ReminderRepository. loadByStatus or search picks the done or
 * undone reminders and puts each emitted list into the LiveData from getReminders. updateStatus,
 * updateReminder and deleteReminder each subscribe to one repository write and only log the
 * Integer result. The two load methods store their subscription in listDisposable, which the next
 * loadByStatus or search call and onCleared dispose.
 */
package minovex.daily.beatles.reminder.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.util.Log;

import io.reactivex.disposables.Disposable;

import java.util.List;

import minovex.daily.beatles.reminder.data.model.Reminder;
import minovex.daily.beatles.reminder.data.model.ReminderTime;
import minovex.daily.beatles.reminder.data.repository.ReminderRepository;
import minovex.daily.beatles.reminder.rx.IgnoreErrorObserver;
import minovex.daily.beatles.reminder.rx.RxSchedulers;

public class ReminderListViewModel extends ViewModel {

    /**
     * Created lazily by getReminders, so read it through that method rather than directly.
     */
    MutableLiveData<List<Reminder>> reminders;

    /**
     * Log tag used by the write methods; the load methods log under "flowable" instead.
     */
    String tag = getClass().getSimpleName();

    ReminderRepository repository;

    /**
     * The status stream feeding the holder. A new load or a search disposes it first, so an older
     * list never overwrites the current one.
     */
    Disposable listDisposable;

    public ReminderListViewModel() {
        repository = new ReminderRepository();

    }


    /**
     * The anonymous class is a raw IgnoreErrorObserver, so onNext takes Object and casts to the
     * list type; handleList runs the base onNext before publishing the list.
     */
    private IgnoreErrorObserver<List<Reminder>> createListObserver() {
        return new IgnoreErrorObserver() {
            public void handleList(List<Reminder> reminders) {
                super.onNext(reminders);
                getReminders().setValue(reminders);
            }

            @Override
            public void onNext(Object o) {
                handleList((List<Reminder>) o);
            }
        };
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Stops the current load stream so it does not set values after the ViewModel is cleared;
        // null if nothing was loaded yet.
        if (listDisposable != null) {
            listDisposable.dispose();
        }
    }

    /**
     * Status 2 selects loadDoneReminders; every other value, including 0 and negatives, takes
     * the other branch.
     */
    public void loadByStatus(int status) {
        if (listDisposable != null) {
            listDisposable.dispose();
        }
        if (status == 2) {
            loadDoneReminders();
        } else {
            loadUndoneReminders();
        }
    }

    /**
     * Searches within the list of the given status, as loadByStatus reads it: 2 the done
     * reminders, any other value the undone ones.
     */
    public void search(int status, String keywords) {
        if (listDisposable != null) {
            listDisposable.dispose();
        }

        // The done flag is true only for status 2, the same split loadByStatus uses; compose
        // applies the shared schedulers before the list observer subscribes.
        repository.searchByTitle(keywords, status == 2)
                .compose(RxSchedulers.schedulers())
                .subscribe(createListObserver());
    }

    public void updateStatus(ReminderTime reminderTime) {
        // No scheduler is applied here, so the subscription runs on whatever thread the
        // repository's stream uses; the result is cast to Integer and logged.
        repository.updateAlarm(reminderTime).
                subscribe(new IgnoreErrorObserver() {
                    public void handleResult(Integer integer) {
                        super.onNext(integer);
                        Log.d(tag, " update :" + integer);

                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((Integer) o);
                    }
                });
    }

    public void updateReminder(Reminder reminder) {
        // Same pattern as updateStatus: the repository result arrives as Object, is cast to
        // Integer and logged under tag.
        repository.updateReminder(reminder).
                subscribe(new IgnoreErrorObserver() {
                    public void handleResult(Integer integer) {
                        super.onNext(integer);
                        Log.d(tag, " update :" + integer);

                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((Integer) o);
                    }
                });
    }

    public MutableLiveData<List<Reminder>> getReminders() {
        // Lazy creation keeps callers, the observers built here and the load lambdas on the same
        // LiveData instance.
        if (reminders == null) {
            reminders = new MutableLiveData<>();
        }
        return reminders;
    }

    public void deleteReminder(Reminder reminder) {

        // The delete result is logged only; the list is not reloaded here, so any change reaches
        // the UI only if the active findByDone stream emits again.
        repository.deleteReminder(reminder)
                .subscribe(new IgnoreErrorObserver() {
                    public void handleResult(Integer integer) {
                        super.onNext(integer);
                        Log.d(tag, " delete :" + integer);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((Integer) o);
                    }
                });
    }


    public void loadDoneReminders() {
        // Each emission replaces the LiveData value on the main thread; work is subscribed on the
        // computation scheduler, and an error only prints its trace.
        listDisposable = repository.findByDone(true)
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(list -> {
            Log.d("flowable", "onNext loadUnDoneData:" + list.size());
            getReminders().setValue(list);

        }, Throwable::printStackTrace);


    }

    /**
     * Same pipeline as loadDoneReminders with the flag reversed; the log text is identical.
     */
    public void loadUndoneReminders() {
        listDisposable = repository.findByDone(false)
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(list -> {

            Log.d("flowable", "onNext loadUnDoneData:" + list.size());
            getReminders().setValue(list);
        }, Throwable::printStackTrace);
    }

}
