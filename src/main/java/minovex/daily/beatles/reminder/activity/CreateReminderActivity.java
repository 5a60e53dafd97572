/*
 * Screen for making a new reminder or editing a stored one. onCreate wires the views and gets a
 * CreateReminderViewModel built with the intent's id, which is 0 when started through
 * startForCreate. Each reminder the view model emits goes to showReminder, which stores it in the
 * reminder field and fills the views. The tag, date, time, repeat and ringtone handlers change
 * that object in place and redraw through showTime or showRingtone, so they rely on a reminder
 * having arrived. save checks the title and time, copies the text fields in and writes through
 * ReminderManager off the main thread.
 */
package minovex.daily.beatles.reminder.activity;

import android.app.Activity;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dalriren.library.repeater.widget.RepeatPicker;
import com.minovex.library.base.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;

import minovex.daily.beatles.reminder.adapter.TagAdapter;
import minovex.daily.beatles.reminder.base.activity.ScreenTrackingActivity;
import minovex.daily.beatles.reminder.data.model.Reminder;
import minovex.daily.beatles.reminder.data.model.ReminderTime;
import minovex.daily.beatles.reminder.data.repository.ReminderManager;
import minovex.daily.beatles.reminder.repeat.ReminderSchedule;
import minovex.daily.beatles.reminder.repeat.unit.RepeatUnit;
import minovex.daily.beatles.reminder.repeat.unit.ThinkerRepeatUnit;
import minovex.daily.beatles.reminder.util.PickerDialogs;
import minovex.daily.beatles.reminder.viewmodel.CreateReminderViewModel;

import reminder.alarm.clock.todo.task.R;

/**
 * Creates a reminder, or edits the one whose id comes in the intent, and saves it through
 * ReminderManager.
 */
public class CreateReminderActivity extends ScreenTrackingActivity {

    /**
     * Read back with a default of 0, so an intent without this extra means a new reminder.
     */
    private static final String KEY_REMINDER_ID = "reminder_id";
    /**
     * Matched in onActivityResult to pick out the ringtone picker's answer.
     */
    private static final int REQUEST_RINGTONE = 1;

    /**
     * Set only by showReminder; every handler edits this same object, and save writes it as it
     * stands.
     */
    private Reminder reminder;
    private TagAdapter tagAdapter;
    private RecyclerView tagList;
    private EditText titleEdit;
    private EditText noteEdit;
    private TextView dateText;
    private TextView timeText;
    private TextView repeatText;
    private TextView ringtoneText;
    private RadioGroup repeatGroup;

    public static void startForCreate(Activity activity) {
        activity.startActivity(new Intent(activity, CreateReminderActivity.class));
    }

    public static void startForEdit(Context context, long reminderId) {
        Intent intent = new Intent(context, CreateReminderActivity.class);
        intent.putExtra(KEY_REMINDER_ID, reminderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_reminder);

        titleEdit = findViewById(R.id.title_edit);
        noteEdit = findViewById(R.id.note_edit);
        dateText = findViewById(R.id.date_text);
        timeText = findViewById(R.id.time_text);
        repeatText = findViewById(R.id.repeat_text);
        ringtoneText = findViewById(R.id.ringtone_text);
        repeatGroup = findViewById(R.id.repeat_group);

        tagList = findViewById(R.id.tag_list);
        // A grid of six tag columns.
        tagList.setLayoutManager(new GridLayoutManager(this, 6));
        tagAdapter = new TagAdapter(this);
        // A tag click both stores the type on the reminder and moves the visible selection,
        // keeping the two in step.
        tagAdapter.setListener(type -> {
            reminder.setRemindType(type);
            tagAdapter.select(type);
        });
        tagList.setAdapter(tagAdapter);

        dateText.setOnClickListener(v -> pickDate());
        timeText.setOnClickListener(v -> pickTime());
        findViewById(R.id.repeat_never).setOnClickListener(v -> setRepeatUnit(RepeatUnit.never()));
        findViewById(R.id.repeat_daily).setOnClickListener(v -> setRepeatUnit(RepeatUnit.everyDay()));
        findViewById(R.id.repeat_weekly).setOnClickListener(v -> setRepeatUnit(RepeatUnit.everyWeek()));
        findViewById(R.id.repeat_monthly).setOnClickListener(v -> setRepeatUnit(RepeatUnit.everyMonth()));
        findViewById(R.id.repeat_yearly).setOnClickListener(v -> setRepeatUnit(RepeatUnit.everyYear()));
        findViewById(R.id.repeat_custom).setOnClickListener(v -> pickCustomRepeat());
        ringtoneText.setOnClickListener(v -> pickRingtone());
        findViewById(R.id.save_button).setOnClickListener(v -> save());

        // 0 when started by startForCreate.
        long id = getIntent().getLongExtra(KEY_REMINDER_ID, 0);
        // A custom factory because the view model needs the id and a context; ViewModelProviders
        // keeps one instance for this activity, so the factory runs only when none exists yet.
        CreateReminderViewModel viewModel = ViewModelProviders.of(this, new ViewModelProvider.Factory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                return (T) new CreateReminderViewModel(id, CreateReminderActivity.this);
            }
        }).get(CreateReminderViewModel.class);
        viewModel.getReminder().observe(this, this::showReminder);
    }

    private void showReminder(Reminder reminder) {
        this.reminder = reminder;
        titleEdit.setText(reminder.getTitle());
        // A reminder without a note shows an empty field rather than leftover text.
        noteEdit.setText(reminder.hasNote() ? reminder.getNote() : "");
        tagAdapter.select(reminder.getRemindType());
        tagList.scrollToPosition(tagAdapter.positionOf(reminder.getRemindType()) * 6);
        showTime();
        showRingtone();
    }

    private void showTime() {
        ReminderTime time = reminder.getTime();
        dateText.setText(time.getDateText());
        timeText.setText(time.getTimeText());
        // Each built-in repeat type checks its own radio button; any other type, such as a custom
        // rule, checks the custom button.
        switch (time.getRepeatType()) {
            case NEVER:
                repeatGroup.check(R.id.repeat_never);
                break;
            case EVERY_DAY:
                repeatGroup.check(R.id.repeat_daily);
                break;
            case EVERY_WEEK:
                repeatGroup.check(R.id.repeat_weekly);
                break;
            case EVERY_MONTH:
                repeatGroup.check(R.id.repeat_monthly);
                break;
            case EVERY_YEAR:
                repeatGroup.check(R.id.repeat_yearly);
                break;
            default:
                repeatGroup.check(R.id.repeat_custom);
                break;
        }
        // The repeat label from its string resource and the end text, joined by a comma and a
        // space.
        repeatText.setText(getString(time.getRepeatLabelRes()) + ", " + time.getRepeatEndText());
    }

    private void showRingtone() {
        String name = reminder.getRingtoneName();
        // A null or empty name shows the default ringtone label.
        ringtoneText.setText(StringUtil.isEmpty(name) ? getString(R.string.ringtone_default) : name);
    }

    /**
     * The rule is rebuilt from the reminder's time, so its trigger time follows every new date,
     * time or repeat choice; the end time is kept.
     */
    private void setRepeatUnit(RepeatUnit unit) {
        ReminderTime time = reminder.getTime();
        // With no earlier rule the new rule gets an end time of 0.
        ReminderSchedule rule = time.getRepeatRule();
        time.setRepeatRule(new ReminderSchedule.Builder()
                .withTriggerTime(time.getTime().getTime())
                .withEndTime(rule == null ? 0 : rule.getEndTime())
                .withRepeatUnit(unit)
                .build());
        showTime();
    }

    private void setTime(Calendar calendar) {
        ReminderTime time = reminder.getTime();
        // Drops seconds and milliseconds by integer division: 90,500 ms becomes 90,500 / 60,000 =
        // 1 minute, so 60,000 ms.
        time.setTime(new Date(calendar.getTimeInMillis() / DateUtils.MINUTE_IN_MILLIS * DateUtils.MINUTE_IN_MILLIS));
        ReminderSchedule rule = time.getRepeatRule();
        // Reapplies the current repeat unit, or null when there is no rule, only to rebuild the
        // rule around the new trigger time.
        setRepeatUnit(rule == null ? null : rule.getRepeatUnit());
    }

    private void pickDate() {
        // Captured when the dialog opens; the listener starts from it, so picking a date keeps the
        // time of day and picking a time keeps the date.
        Date current = reminder.getTime().getTime();
        PickerDialogs.createDatePicker(this, current.getTime(), (view, year, month, dayOfMonth) -> {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(current);
            // Changes only year, month and day; the hour and minute of current stay as they were.
            calendar.set(year, month, dayOfMonth);
            setTime(calendar);
        }).show();
    }

    private void pickTime() {
        Date current = reminder.getTime().getTime();
        PickerDialogs.createTimePicker(this, current.getTime(), (view, hourOfDay, minute) -> {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(current);
            // Seconds carried over from current are removed later, in setTime.
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, minute);
            setTime(calendar);
        }).show();
    }

    /**
     * The repeater library's picker edits the schedule; OK turns it into a ThinkerRepeatUnit,
     * cancel keeps the earlier repeat.
     */
    private void pickCustomRepeat() {
        ReminderTime time = reminder.getTime();
        // The current repeat unit, or null when no rule exists.
        RepeatUnit current = time.getRepeatRule() == null ? null : time.getRepeatRule().getRepeatUnit();
        // The picker opens on the existing schedule only when the current repeat is already a
        // ThinkerRepeatUnit; any other repeat starts it empty.
        RepeatPicker picker = new RepeatPicker(this, time.getTime(),
                current instanceof ThinkerRepeatUnit ? ((ThinkerRepeatUnit) current).getSchedule() : null);
        // The dismiss listener redraws after both OK and cancel; on cancel this moves the radio
        // check away from custom, which the click had selected, back to the actual repeat.
        new AlertDialog.Builder(this)
                .setView(picker)
                .setPositiveButton(R.string.str_ok, (dialog, which) ->
                        setRepeatUnit(new ThinkerRepeatUnit(picker.getHolder().buildOptions())))
                .setOnDismissListener(dialog -> showTime())
                .show();
    }

    private void pickRingtone() {
        // The system picker for alarm sounds, opened with the reminder's current ringtone
        // preselected.
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, reminder.getRingtoneUri());
        startActivityForResult(intent, REQUEST_RINGTONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the picker leaves the ringtone as it was; a picked URI, including a null one,
        // is stored as given.
        if (requestCode == REQUEST_RINGTONE && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            reminder.setRingtoneUri(uri);
            showRingtone();
        }
    }

    /**
     * An empty title or a time in the past is refused with a message; otherwise the reminder is
     * saved and the screen closes.
     */
    private void save() {
        // An empty title stops the save before anything on the reminder is changed.
        String title = titleEdit.getText().toString();
        if (StringUtil.isEmpty(title)) {
            Toast.makeText(this, R.string.input_content_guide, Toast.LENGTH_SHORT).show();
            return;
        }
        // Checked against the clock at save time, so a time that was still ahead when picked can
        // be refused if it has passed meanwhile.
        if (reminder.getTime().getTime().getTime() < System.currentTimeMillis()) {
            Toast.makeText(this, R.string.set_upcoming_time, Toast.LENGTH_SHORT).show();
            return;
        }
        // Title and note reach the reminder only here; the EditText contents are not copied back
        // anywhere else.
        reminder.setTitle(title);
        reminder.setNote(noteEdit.getText().toString());
        // Writes on the io scheduler and finishes on the main thread; on error the trace is
        // printed and the screen stays open.
        ReminderManager.getInstance().saveReminder(reminder)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(id -> finish(), Throwable::printStackTrace);
    }
}
