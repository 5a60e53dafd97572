/*
 * Builds and posts a notification that opens MainActivity, using a custom expanded layout whose
 * action view gets the same pending intent as a template.
 */
package minovex.daily.beatles.reminder.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import minovex.daily.beatles.reminder.activity.MainActivity;

import reminder.alarm.clock.todo.task.R;

public class NotificationHelper {

    //显示通知栏
    public static void showNotification(Context context, int notificationId){
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK lets the activity start from a context that may not be an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Request code 0 with FLAG_UPDATE_CURRENT means every call reuses one PendingIntent and
        // updates it in place, so notifications with different ids all open the same target.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews bigView = new RemoteViews(context.getPackageName(),
                R.layout.layout_call_receive_saved);
        bigView.setPendingIntentTemplate(R.id.action, pendingIntent);

        NotificationCompat.Builder mBuilder =  new NotificationCompat.Builder(context, null);
        // When setPriority is called twice, the last call wins, so the notification ends up with
        // PRIORITY_MAX.
        mBuilder.setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .setShowWhen(true)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setCustomBigContentView(bigView)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_MAX);
        //最后通过 NotificationManager来显示通知到通知栏中
        NotificationManager notificationManager = (NotificationManager) context.
                getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = mBuilder.build();
        // Posting again with the same notificationId replaces the earlier notification instead of
        // adding a second one.
        notificationManager.notify(notificationId, notification);
    }
}
