/*
 * Converts between Date and epoch-millisecond Long values, with a null Date stored as 0.
 */
package minovex.daily.beatles.reminder.data.db.converter;

import java.util.Date;

/**
 * 时间转换。
 */

public class DateConverter {

    public static Long toLong(Date date){
        return date == null ? 0 : date.getTime();
    }

    public static Date toDate(Long date){
        return new Date(date);
    }
}
