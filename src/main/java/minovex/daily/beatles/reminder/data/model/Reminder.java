/*
 * Holds one reminder as the app edits it and converts it to and from ReminderEntity rows. The
 * entity constructor copies only the scalar fields and the ringtone, leaving time and snoozeTime
 * null; callers attach them through setTime and setSnoozeTime, and toEntity keeps only their alarm
 * ids. equals and hashCode cover id, title, type, enabled, note, priority and both times but not
 * the ringtone URI, so ReminderDiffCallback treats a reminder whose only change is its ringtone as
 * unchanged.
 */
package minovex.daily.beatles.reminder.data.model;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.minovex.library.base.StringUtil;

import minovex.daily.beatles.reminder.App;
import minovex.daily.beatles.reminder.data.db.entity.ReminderEntity;

public class Reminder {
    public long id = 0;
    private String title = "";
    private ReminderEntity.RemindType remindType = ReminderEntity.RemindType.Undefined;
    private boolean enabled = false;
    private String note = "";
    private ReminderTime time = null;
    private ReminderTime snoozeTime = null;
    private int priority;
    private Uri ringtoneUri;

    /**
     * The no-arg constructor attaches a fresh ReminderTime set to the start of the next hour,
     * while snoozeTime stays null.
     */
    public Reminder() {
        time = new ReminderTime();
    }

    public Reminder(ReminderEntity row) {
        id = row.id;
        title = row.title;
        remindType = row.remindType;
        // The entity's done flag maps onto enabled and repeatCount onto priority; toEntity writes
        // them back the same way, so both mappings must change together.
        enabled = row.done;
        note = row.description;
        priority = row.repeatCount;
        ringtoneUri = row.ringtoneUri;
    }

    public ReminderEntity toEntity() {
        ReminderEntity row = new ReminderEntity();
        row.id = id;
        row.title = title;
        row.remindType = remindType;
        row.done = enabled;
        row.description = note;
        row.repeatCount = priority;
        // Only the linked ReminderTime's alarmId is stored, or 0 when none is set. The snooze
        // link goes in delayAlarmId.
        row.alarmId = time != null ? time.getAlarmId() : 0;
        row.delayAlarmId = snoozeTime != null ? snoozeTime.getAlarmId() : 0;
        row.ringtoneUri = ringtoneUri;
        return row;
    }

    public void setRingtoneUri(Uri ringtoneUri) {
        this.ringtoneUri = ringtoneUri;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTime(ReminderTime time) {
        this.time = time;
    }

    public void setRemindType(ReminderEntity.RemindType remindType) {
        this.remindType = remindType;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Looks the title up through RingtoneManager with the application context; a null URI, or one
     * the manager cannot resolve to a ringtone, yields an empty string.
     */
    public String getRingtoneName() {
        String name = "";
        if (ringtoneUri == null) {
            name = "";
        } else {
            Ringtone ringtone = RingtoneManager.getRingtone(App.getInstance(), ringtoneUri);
            name = ringtone == null ? "" : ringtone.getTitle(App.getInstance());
        }
        return name;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setSnoozeTime(ReminderTime snoozeTime) {
        this.snoozeTime = snoozeTime;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public ReminderEntity.RemindType getRemindType() {
        return remindType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Reminder reminder = (Reminder) o;

        if (id != reminder.id) {
            return false;
        }
        if (enabled != reminder.enabled) {
            return false;
        }
        if (priority != reminder.priority) {
            return false;
        }
        if (title != null ? !title.equals(reminder.title) : reminder.title != null) {
            return false;
        }
        if (remindType != reminder.remindType) {
            return false;
        }
        if (note != null ? !note.equals(reminder.note) : reminder.note != null) {
            return false;
        }
        if (time != null ? !time.equals(reminder.time) : reminder.time != null) {
            return false;
        }
        // Null times compare equal to each other, so two reminders both lacking a snooze time
        // match on that field.
        return snoozeTime != null ? snoozeTime.equals(reminder.snoozeTime) : reminder
                .snoozeTime == null;

    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getNote() {
        return note;
    }

    public boolean hasNote() {
        return !StringUtil.isEmpty(note);
    }

    @Override
    public int hashCode() {
        // Folds the long id into an int by xoring its high and low halves, then mixes in the other
        // fields with the multiplier 31, using the same fields equals compares so equal reminders
        // hash alike.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (remindType != null ? remindType.hashCode() : 0);
        result = 31 * result + (enabled ? 1 : 0);
        result = 31 * result + (note != null ? note.hashCode() : 0);
        result = 31 * result + (time != null ? time.hashCode() : 0);
        result = 31 * result + (snoozeTime != null ? snoozeTime.hashCode() : 0);
        result = 31 * result + priority;
        return result;
    }

    public ReminderTime getTime() {
        return time;
    }

    public Uri getRingtoneUri() {
        return ringtoneUri;
    }
}
