/*
 * Custom repeat backed by an external Schedule parsed from text. nextTime turns the millisecond
 * time into a Date, asks the schedule for its next time and turns the answer back into
 * milliseconds. toString returns the schedule's own text.
 */
package minovex.daily.beatles.reminder.repeat.unit;

import com.dalriren.library.repeater.schedule.Schedule;

import java.util.Date;

public class ThinkerRepeatUnit extends RepeatUnit {

    private Schedule schedule;

    public ThinkerRepeatUnit(Schedule schedule) {
        super(RepeatType.CUSTOM);
        this.schedule = schedule;
    }

    public static ThinkerRepeatUnit parse(String s) {
        return new ThinkerRepeatUnit(Schedule.parse(s));
    }

    @Override
    public long nextTime(long theTime) {
        return schedule.nextTime(new Date(theTime)).getTime();
    }

    public Schedule getSchedule() {
        return schedule;
    }

    @Override
    public String toString() {
        return schedule.toString();
    }
}
