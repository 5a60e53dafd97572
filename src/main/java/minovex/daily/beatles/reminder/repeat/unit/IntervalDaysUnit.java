/*
 * Custom repeat that fires every fixed number of days, stored as type id 0 in the CUSTOM text
 * form.
 */
package minovex.daily.beatles.reminder.repeat.unit;

import android.text.format.DateUtils;

import com.google.common.base.Joiner;

/*
 * 间隔天数
 * ID：0
 *
 * */
public class IntervalDaysUnit extends RepeatUnit {

    private int days;

    IntervalDaysUnit(int days) {
        super(RepeatType.CUSTOM);
        this.days = days;
    }

    public static IntervalDaysUnit of(int days) {
        return new IntervalDaysUnit(days);
    }

    @Override
    public long nextTime(long theTime) {
        // int times long is computed in long, so large day counts do not overflow.
        return theTime + days * DateUtils.DAY_IN_MILLIS;
    }

    @Override
    public String toString() {
        return Joiner.on(",").join(super.toString(), "0", days);
    }
}
