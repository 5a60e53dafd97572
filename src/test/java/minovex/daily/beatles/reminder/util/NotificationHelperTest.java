/*
 * Checks that showNotification posts under the id it is given and that its tap intent opens
 * MainActivity.
 */
package minovex.daily.beatles.reminder.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import minovex.daily.beatles.reminder.App;
import minovex.daily.beatles.reminder.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    @Test
    public void savedNotificationOpensMainScreen() {
        NotificationHelper.showNotification(App.getInstance(), 7);

        NotificationManager manager = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(7);
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
