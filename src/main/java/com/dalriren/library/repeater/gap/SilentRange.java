/*
 * Holds a silent range between two times of day and turns it to and from text. parse reads
 * "silent" followed by "H:M-H:M". It returns null, after printing the stack trace, when a part
 * fails to split or parse.
 */
package com.dalriren.library.repeater.gap;

import com.dalriren.library.repeater.schedule.Gap;
import com.dalriren.library.repeater.widget.RepeatPickerFactory.RepeatPickerHolder.TimeOfDay;

/**
 * A schedule gap given as a silent range between a from and a to time of day.
 */
public class SilentRange implements Gap {

    private TimeOfDay from;
    private TimeOfDay to;

    public SilentRange(final TimeOfDay from, final TimeOfDay to) {
        this.from = from;
        this.to = to;
    }

    public static SilentRange parse(String strRepresentation) {

        if (strRepresentation.startsWith("silent")) {
            try {
                strRepresentation = strRepresentation.substring("silent".length());
                // For "silent22:30-07:00" the split gives "22:30" and "07:00", so the range runs
                // from 22:30 to 7:00.
                final String[] fromTo = strRepresentation.split("-");
                final String[] from = fromTo[0].split(":");
                final String[] to = fromTo[1].split(":");
                final int fromH = Integer.parseInt(from[0]);
                final int fromM = Integer.parseInt(from[1]);
                final int toH = Integer.parseInt(to[0]);
                final int toM = Integer.parseInt(to[1]);
                return new SilentRange(new TimeOfDay(fromH, fromM), new TimeOfDay(toH, toM));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached both when the prefix is missing and after a caught failure.
        return null;
    }

    public TimeOfDay getFrom() {
        return from;
    }

    public TimeOfDay getTo() {
        return to;
    }

    @Override
    public String toString() {
        return "silent" + from + "-" + to;
    }
}
