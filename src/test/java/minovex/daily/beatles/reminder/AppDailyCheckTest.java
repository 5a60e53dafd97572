/*
 * Checks that the daily-check analytics event fires at most once a day. It counts matching lines
 * Analyze logs under its tag, and backdates the stored last-check timestamp to make the next check
 * due.
 */
package minovex.daily.beatles.reminder;

import com.minovex.common.analyze.Analyze;
import com.minovex.library.base.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppDailyCheckTest {

    @Test
    public void dailyCheckIsTrackedOncePerDay() {
        // App.onCreate has already run the check today.
        ShadowLog.clear();
        App.getInstance().trackDailyCheck();
        assertEquals(0, checkEvents());

        // Two days back is well past one day, so the next call treats the check as due.
        PreferenceUtil.putLong("key_daily_check_for_dau", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
        App.getInstance().trackDailyCheck();
        assertEquals(1, checkEvents());
    }

    private static int checkEvents() {
        int n = 0;
        // Only lines carrying this exact event message are counted; other analytics lines under
        // the tag are ignored.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Analyze.TAG)) {
            if (item.msg.contains("event check / call_receive_true_on / true")) {
                n++;
            }
        }
        return n;
    }
}
