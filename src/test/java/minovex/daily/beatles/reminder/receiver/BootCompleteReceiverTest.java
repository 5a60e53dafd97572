/*
 * Checks the boot path: a boot-completed broadcast to BootCompleteReceiver must start
 * KeepAliveService, and that service, once created, must register the PhoneReceiver singleton for
 * phone-state broadcasts.
 */
package minovex.daily.beatles.reminder.receiver;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import minovex.daily.beatles.reminder.App;
import minovex.daily.beatles.reminder.service.KeepAliveService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BootCompleteReceiverTest {

    @Test
    public void bootStartsKeepAliveWhichListensForCalls() {
        ShadowApplication app = shadowOf(App.getInstance());
        // Drops services recorded by earlier setup, so getNextStartedService reads the one the
        // receiver starts.
        app.clearStartedServices();

        new BootCompleteReceiver().onReceive(App.getInstance(), new Intent(Intent.ACTION_BOOT_COMPLETED));

        assertEquals(KeepAliveService.class.getName(), app.getNextStartedService().getComponent().getClassName());
        // Starting a service only records the intent; setupService creates it and runs onCreate,
        // so the registration checked below must happen on creation.
        Robolectric.setupService(KeepAliveService.class);
        boolean registered = false;
        for (ShadowApplication.Wrapper wrapper : app.getRegisteredReceivers()) {
            // Matched by identity with getInstance, so a fresh PhoneReceiver object would not
            // count.
            registered |= wrapper.broadcastReceiver == PhoneReceiver.getInstance()
                    && wrapper.intentFilter.hasAction("android.intent.action.PHONE_STATE");
        }
        assertTrue(registered);
    }
}
