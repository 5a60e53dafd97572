/*
 * Factory methods for the system date and time pickers, each preset to a given epoch-millisecond
 * time read in the device's default time zone.
 */
package minovex.daily.beatles.reminder.util;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;

import java.util.Calendar;
import java.util.Date;

public class PickerDialogs {

    public static DatePickerDialog createDatePicker(Context context, long time, DatePickerDialog.OnDateSetListener listener) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));

        // Calendar.MONTH is zero-based, which DatePickerDialog also expects, so no adjustment is
        // made; for example, a time in March passes 2.
        DatePickerDialog dialog = new DatePickerDialog(context, listener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        return dialog;
    }

    public static TimePickerDialog createTimePicker(Context context, long time, TimePickerDialog.OnTimeSetListener listener) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));

        // The final true always shows the 24-hour picker, whatever the user's clock preference.
        TimePickerDialog timePickerDialog = new TimePickerDialog(context, listener,
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        return  timePickerDialog;
    }
}
