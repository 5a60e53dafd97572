/*
 * Data holder for a reminder's schedule: start and end dates, a repeat rule, an occurrence count
 * starting at zero and a repeat mode.
 */
package minovex.daily.beatles.reminder.data.db.entity;

import java.util.Date;

public final class ReminderSchedule {

    public long scheduleId;

    public Date startDate;

    public Date endDate;

    public minovex.daily.beatles.reminder.repeat.ReminderSchedule repeatRule;

    public int occurrenceCount = 0;

    public int repeatMode;
}
