/*
 * Checks when PhoneReceiver opens CallReceiveActivity after an incoming call. The call helper
 * reports ringing in the shadow telephony, sends a PHONE_STATE broadcast carrying the number,
 * returns to idle and hands back the next activity start, or null when none was recorded.
 * isForeground is a static flag shared between tests, so setUp clears it along with the recorded
 * starts.
 */
package minovex.daily.beatles.reminder.receiver;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.minovex.library.base.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowTelephonyManager;

import minovex.daily.beatles.reminder.App;
import minovex.daily.beatles.reminder.activity.CallReceiveActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneReceiverTest {
    private final ShadowApplication app = shadowOf(App.getInstance());
    private final ShadowTelephonyManager telephony =
            shadowOf((TelephonyManager) App.getInstance().getSystemService(Context.TELEPHONY_SERVICE));

    @Before
    public void setUp() {
        CallReceiveActivity.isForeground = false;
        app.clearNextStartedActivities();
    }

    private Intent call(String number) {
        // Ringing is set before onReceive and idle only after it, so the broadcast is handled
        // while a call is ringing.
        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING, number);
        PhoneReceiver.getInstance().onReceive(App.getInstance(),
                new Intent("android.intent.action.PHONE_STATE").putExtra("incoming_number", number));
        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE, number);
        return app.getNextStartedActivity();
    }

    @Test
    public void endedCallOpensTheScreenEachTimeItIsNotShowing() {
        Intent first = call("5550101");
        assertEquals(CallReceiveActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("5550101", first.getStringExtra("phone_number"));
        // The first screen was only recorded as started, never created, yet a repeat call must
        // still open nothing.
        assertNull(call("5550101"));

        // Creating the screen and then pausing it is what lets the next call open it again, now
        // with the new number.
        Robolectric.buildActivity(CallReceiveActivity.class, first).setup().pause();
        assertEquals("5550102", call("5550102").getStringExtra("phone_number"));
    }

    @Test
    public void settingOffOpensNothing() {
        PreferenceUtil.putBoolean(App.getInstance().getString(reminder.alarm.clock.todo.task.R.string.key_turn_on_call), false);
        assertNull(call("5550101"));
    }
}
