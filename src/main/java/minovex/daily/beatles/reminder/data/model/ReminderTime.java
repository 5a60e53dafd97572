/*
 * Keeps a reminder's fire date, creation date, repeat rule and schedule row id, and turns them
 * into display text. Rows of the entity ReminderSchedule type map field by field through the row
 * constructor and toEntity, except that the stored repeat mode is recomputed from the rule rather
 * than copied. getTimeText reads the 24-hour preference on every call, while the repeat label and
 * end text come from the rule. equals and hashCode use the same six fields.
 */
package minovex.daily.beatles.reminder.data.model;

import android.annotation.SuppressLint;

import com.minovex.library.base.PreferenceUtil;

import java.util.Calendar;
import java.util.Date;

import minovex.daily.beatles.reminder.App;
import minovex.daily.beatles.reminder.repeat.ReminderSchedule;
import minovex.daily.beatles.reminder.repeat.unit.RepeatUnit;
import minovex.daily.beatles.reminder.util.TimeFormatter;

import reminder.alarm.clock.todo.task.R;

/**
 * Fire time and repeat rule of one reminder, converted to and from the alarm row (entity.ReminderSchedule).
 */
public class ReminderTime {

    /**
     * Id of the schedule row; it defaults to 0, the same value Reminder.toEntity writes when no
     * time is linked.
     */
    private long alarmId = 0;
    /**
     * Loaded from the row's repeatMode, but toEntity does not write it back and derives the mode
     * from repeatRule instead.
     */
    private int repeatState;
    private ReminderSchedule repeatRule;
    private Date time;
    private Date createTime;
    /**
     * Carries the row's occurrenceCount through unchanged.
     */
    private int flags;

    /**
     * create a reminder fire time at the start of the next hour, with a repeat rule built from that time.
     */
    public ReminderTime() {
        this.createTime = new Date(System.currentTimeMillis());

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(createTime.getTime());
        // Adding one to HOUR_OF_DAY relies on Calendar's default lenient mode to roll 23 over to
        // midnight of the next day; for example 14:37:12 becomes 15:00:12 before the seconds are
        // cut.
        calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) + 1);
        calendar.set(Calendar.MINUTE, 0);

        // Dividing by 60000 and multiplying back drops seconds and milliseconds, so 15:00:12.345
        // becomes 15:00:00.000.
        this.time = new Date(calendar.getTimeInMillis() / 60000 * 60000);
        // The repeat rule is rebuilt from this trigger time, so a fresh instance never starts with
        // a null rule.
        setStartMillis(time.getTime());
    }

    /**
     * Field mapping: scheduleId to alarmId, endDate to createTime, occurrenceCount to flags.
     * toEntity must mirror it exactly.
     */
    public ReminderTime(minovex.daily.beatles.reminder.data.db.entity.ReminderSchedule row) {
        alarmId = row.scheduleId;
        repeatState = row.repeatMode;
        repeatRule = row.repeatRule;
        time = row.startDate;
        createTime = row.endDate;
        flags = row.occurrenceCount;
    }

    public minovex.daily.beatles.reminder.data.db.entity.ReminderSchedule toEntity() {
        minovex.daily.beatles.reminder.data.db.entity.ReminderSchedule row = new minovex.daily.beatles.reminder.data.db.entity.ReminderSchedule();
        row.scheduleId = alarmId;
        row.repeatMode = repeatState;
        // The stored mode is 0 when there is no rule or the rule never repeats, and 1 otherwise.
        if (repeatRule == null) {
            row.repeatMode = 0;
        } else {
            row.repeatMode = repeatRule.isNever() ? 0 : 1;
        }
        row.repeatRule = repeatRule;
        row.startDate = time;
        row.endDate = createTime;
        row.occurrenceCount = flags;

        return row;
    }

    /**
     * Replaces any existing rule with a new one built only from this start time.
     */
    public void setStartMillis(long millis) {
        repeatRule = new ReminderSchedule.Builder()
                .withTriggerTime(millis)
                .build();
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public void setRepeatRule(ReminderSchedule repeatRule) {
        this.repeatRule = repeatRule;
    }

    @SuppressLint("DefaultLocale")
    public String getDateText() {
        return TimeFormatter.formatDate(time);
    }

    public void setAlarmId(long alarmId) {
        this.alarmId = alarmId;
    }

    @SuppressLint("DefaultLocale")
    public String getTimeText() {
        String timeText = "";
        // The 24-hour choice defaults to false, giving 12-hour text; in 24-hour mode a time of
        // 9:05 PM renders as 21:05.
        boolean is24h = PreferenceUtil.getBoolean(App.getInstance().getString(R.string.key_24hour_mode), false);
        if (is24h) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time.getTime());
            timeText = String.format("%02d:%02d", calendar.get
                    (Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        } else {
            timeText = TimeFormatter.formatTime12h(new Date(time.getTime()));
        }
        return timeText;
    }

    /**
     * Maps the rule's repeat type to a label resource; no rule, or a type without a case here such
     * as NEVER, keeps the never label, and minute, hour and custom types all share the custom
     * label.
     */
    public int getRepeatLabelRes() {
        int repeatLabelRes = R.string.repeat_item_never;
        if (repeatRule != null) {
            switch (repeatRule.getRepeatType()) {
                case EVERY_DAY:
                    repeatLabelRes = R.string.repeat_item_daily;
                    break;
                case EVERY_MONTH:
                    repeatLabelRes = R.string.repeat_item_monthly;
                    break;
                case EVERY_WEEK:
                    repeatLabelRes = R.string.repeat_item_weekly;
                    break;
                case EVERY_YEAR:
                    repeatLabelRes = R.string.repeat_item_yearly;
                    break;
                case EVERY_MINUTE:
                case EVERY_HOUR:
                    repeatLabelRes = R.string.str_custom;
                    break;
                case CUSTOM:
                    repeatLabelRes = R.string.str_custom;
                    break;
            }
        }
        return repeatLabelRes;
    }

    @SuppressLint("DefaultLocale")
    public String getRepeatEndText() {
        String timeText = "";
        if (repeatRule == null) {
            timeText = "";
        } else {
            // An end time of 0 means the rule has no end and shows the literal text Forever;
            // otherwise the date prints as year-month-day, with Calendar's zero-based MONTH
            // shifted, so a MONTH of 2 prints as 03.
            if (repeatRule.getEndTime() == 0) {
                timeText = "Forever";
            } else {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(repeatRule.getEndTime());
                timeText = String.format("%04d-%02d-%02d", calendar.get
                                (Calendar.YEAR),
                        calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH));
            }
        }
        return timeText;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ReminderTime that = (ReminderTime) o;

        if (alarmId != that.alarmId) {
            return false;
        }
        if (repeatState != that.repeatState) {
            return false;
        }
        if (flags != that.flags) {
            return false;
        }
        if (repeatRule != null ? !repeatRule.equals(that.repeatRule) : that.repeatRule != null) {
            return false;
        }
        if (time != null ? !time.equals(that.time) : that.time != null) {
            return false;
        }
        return createTime != null ? createTime.equals(that.createTime) : that.createTime == null;

    }

    @Override
    public int hashCode() {
        int result = (int) (alarmId ^ (alarmId >>> 32));
        result = 31 * result + repeatState;
        result = 31 * result + (repeatRule != null ? repeatRule.hashCode() : 0);
        result = 31 * result + (time != null ? time.hashCode() : 0);
        result = 31 * result + (createTime != null ? createTime.hashCode() : 0);
        result = 31 * result + flags;
        return result;
    }

    public long getAlarmId() {
        return alarmId;
    }

    public RepeatUnit.RepeatType getRepeatType() {
        // Without a rule this falls back to the type of RepeatUnit.never() rather than returning
        // null.
        return repeatRule == null ? RepeatUnit.never().getRepeatType() : repeatRule.getRepeatType();
    }

    public boolean isRepeating() {
        // A null rule and a NEVER type both count as not repeating.
        return repeatRule != null && repeatRule.getRepeatType() != RepeatUnit.RepeatType.NEVER;
    }

    public ReminderSchedule getRepeatRule() {
        return repeatRule;
    }

    public Date getTime() {
        return time;
    }

    public Date getCreateTime() {
        return createTime;
    }
}
