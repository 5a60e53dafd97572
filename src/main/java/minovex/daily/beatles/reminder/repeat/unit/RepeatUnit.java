/*
 * Base repeat rule. Its own instances carry only a RepeatType and stand for the fixed repeats,
 * while CUSTOM subclasses add parameters and override nextTime. fromString turns toString output
 * back into a unit. Text starting with "thinker" goes to ThinkerRepeatUnit, and CUSTOM text is
 * split into a type id and numbers. Any other text is matched against the type names, and text
 * that matches nothing becomes NEVER.
 */
package minovex.daily.beatles.reminder.repeat.unit;

import android.text.TextUtils;

public class RepeatUnit {

    private RepeatType repeatType = RepeatType.NEVER;

    RepeatUnit(RepeatType repeatType) {
        this.repeatType = repeatType;
    }

    /**
     * Joins values with commas, the form the CUSTOM texts use. The first element is read
     * unconditionally, so an empty array throws.
     */
    public static String joinInts(int[] ints) {
        StringBuilder stringBuilder = new StringBuilder(String.valueOf(ints[0]));

        for (int i = 1; i < ints.length; i++) {
            stringBuilder.append(",").append(String.valueOf(ints[i]));
        }
        return stringBuilder.toString();
    }

    public static RepeatUnit fromString(String rule) {
        if (TextUtils.isEmpty(rule)) return never();
        // "thinker" and "CUSTOM," (with its comma) are both seven characters long, so substring(7)
        // removes the prefix in both branches.
        if (rule.startsWith("thinker")) {
            return ThinkerRepeatUnit.parse(rule.substring(7));
        } else if (rule.startsWith(RepeatType.CUSTOM.name())) {
            // Example: CUSTOM,3,1,15,31 gives type 3, pivot 1 and args 15 and 31, which is a
            // MonthDaysUnit with interval 1 on days 15 and 31. Too few numbers for a type, or
            // non-numeric text, throws out of this method. ReminderSchedule.parse catches that.
            String[] parts = rule.substring(7).split(",");
            int type = Integer.parseInt(parts[0]);
            RepeatUnit repeatUnit;
            int pivot = Integer.parseInt(parts[1]);
            int[] args = new int[0];
            if (parts.length > 2) {
                args = new int[parts.length - 2];
                for (int i = 0; i < parts.length - 2; i++) {
                    args[i] = Integer.parseInt(parts[i + 2]);
                }
            }

            switch (type) {
                case 0:
                    repeatUnit = IntervalDaysUnit.of(pivot);
                    break;
                case 1:
                    repeatUnit = WeeklyDayUnit.of(pivot, args[0]);
                    break;
                case 2:
                    repeatUnit = MonthlyWeekdayUnit.of(pivot, args[0], args[1]);
                    break;
                case 3:
                    repeatUnit = MonthDaysUnit.of(pivot, args);
                    break;
                case 4:
                    repeatUnit = YearlyMonthUnit.of(pivot, args);
                    break;
                default:
                    repeatUnit = never();
                    break;
            }
            return repeatUnit;
        }


        // Matching is by prefix only, so any text after a type name is ignored.
        if (rule.startsWith(RepeatType.EVERY_DAY.name())) {
            return everyDay();
        } else if (rule.startsWith(RepeatType.EVERY_HOUR.name())) {
            return everyHour();
        } else if (rule.startsWith(RepeatType.EVERY_MINUTE.name())) {
            return everyMinute();
        } else if (rule.startsWith(RepeatType.EVERY_WEEK.name())) {
            return everyWeek();
        } else if (rule.startsWith(RepeatType.EVERY_MONTH.name())) {
            return everyMonth();
        } else if (rule.startsWith(RepeatType.EVERY_YEAR.name())) {
            return everyYear();
        } else {
            return never();
        }
    }

    public static RepeatUnit never() {
        return new RepeatUnit(RepeatType.NEVER);
    }

    public static RepeatUnit everyMinute() {
        return new RepeatUnit(RepeatType.EVERY_MINUTE);
    }

    public static RepeatUnit everyHour() {
        return new RepeatUnit(RepeatType.EVERY_HOUR);
    }

    public static RepeatUnit everyDay() {
        return new RepeatUnit(RepeatType.EVERY_DAY);
    }

    public static RepeatUnit everyWeek() {
        return new RepeatUnit(RepeatType.EVERY_WEEK);
    }

    public static RepeatUnit everyMonth() {
        return new RepeatUnit(RepeatType.EVERY_MONTH);
    }

    public static RepeatUnit everyYear() {
        return new RepeatUnit(RepeatType.EVERY_YEAR);
    }


    /**
     * Fixed repeats return 0 here because ReminderSchedule computes their steps itself. Only
     * CUSTOM subclasses return a real time.
     */
    public long nextTime(long theTime) {
        return 0;
    }

    public RepeatType getRepeatType() {
        return repeatType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RepeatUnit repeatUnit = (RepeatUnit) o;

        // Only the class and the repeat type are compared. Subclass parameters such as intervals
        // or day lists are left out, and hashCode follows the same rule.
        return repeatType == repeatUnit.repeatType;
    }

    @Override
    public int hashCode() {
        return repeatType != null ? repeatType.hashCode() : 0;
    }

    @Override
    public String toString() {
        return getRepeatType().name();
    }

    public enum RepeatType {
        NEVER,
        EVERY_MINUTE,
        EVERY_HOUR,
        EVERY_DAY,
        EVERY_WEEK,
        EVERY_MONTH,
        EVERY_YEAR,
        CUSTOM,
    }
}
