/*
 * Background service whose creation registers the phone receiver on the application context, and
 * which asks the system to recreate it after it is killed. startKeepAlive is the entry point;
 * while the service is already running, repeated calls reach onStartCommand instead of creating a
 * new instance.
 */
package minovex.daily.beatles.reminder.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import minovex.daily.beatles.reminder.receiver.PhoneReceiver;

public class KeepAliveService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // start phone receiver
        startPhoneReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system restart the service after its process dies; onCreate then
        // runs again and registers the receiver again.
        return START_STICKY;
    }

    private void startPhoneReceiver() {
        PhoneReceiver.register(getApplicationContext());
    }

    private void releaseResources() {
    }

    public static void startKeepAlive(Context context) {
        try {
            Intent intent = new Intent(context, KeepAliveService.class);
            // Lets the intent also reach packages that are in the stopped state.
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
