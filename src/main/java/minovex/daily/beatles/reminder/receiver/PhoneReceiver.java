/*
 * Remembers the number of the latest incoming or outgoing call and opens CallReceiveActivity with
 * it when the call state turns idle. One shared instance is registered at runtime for phone-state
 * and outgoing-call broadcasts. Each phone-state broadcast also attaches phoneStateListener to
 * TelephonyManager, and the listener's IDLE case starts the activity. Both paths stop early when
 * the key_turn_on_call preference is off.
 */
package minovex.daily.beatles.reminder.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.minovex.library.ads.AdsManager;
import com.minovex.library.base.PreferenceUtil;
import com.minovex.library.base.StringUtil;

import minovex.daily.beatles.reminder.App;
import minovex.daily.beatles.reminder.activity.CallReceiveActivity;

import reminder.alarm.clock.todo.task.R;

public class PhoneReceiver extends BroadcastReceiver {
    String tag = "PhoneReceiver";

    private Context context;
    private static PhoneReceiver instance = new PhoneReceiver();
    /**
     * Time in milliseconds of the last attachAdView call; 0 lets the next loadAds call run it.
     */
    private  long lastAdTime = 0;
    public static PhoneReceiver getInstance(){
        return instance;
    }

    /**
     * Every registration uses the shared instance; a null context registers nothing.
     */
    public static void register(Context context) {
        if (context != null){
            PhoneReceiver receiver = getInstance();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.PHONE_STATE");
            filter.addAction("android.intent.action.NEW_OUTGOING_CALL");
            filter.setPriority(Integer.MAX_VALUE); //权限最大的值（有序广播才有效）
            context.registerReceiver(receiver, filter);
            receiver.loadAds(context);
        }
    }

    public void loadAds(Context context){
        long now = System.currentTimeMillis();
        // 30 * 60 * 1000 is 30 minutes: calls at t = 0 and t = 20 min attach once, and a call at t
        // = 31 min attaches again. lastAdTime is read and written on the shared instance,
        // whichever object calls this.
        if (now  - getInstance().lastAdTime > 30 * 60 * 1000){
            instance.lastAdTime = now ;
            Log.v(tag, "preloadAds");
            AdsManager.attachAdView(context.getApplicationContext(),"callReceiveActivity");
        }
    }

    /**
     * Holds the last non-empty number seen; empty values never overwrite it, so it carries over
     * between calls.
     */
    String phoneNumber = "";
    PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

            super.onCallStateChanged(state, incomingNumber);

            // Checked on every callback, so turning the preference off stops launches without
            // detaching the listener.
            if (!isEnabled()) {
                return;
            }

            Log.d(tag, "phone---- " + incomingNumber + " -- "+phoneNumber);
            if (!StringUtil.isEmpty(incomingNumber)){
                phoneNumber=  incomingNumber;
            }

            // Only IDLE acts; RINGING and OFFHOOK just log.
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    Log.d(tag, "action CALL_STATE_RINGING");
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Log.d(tag, "action CALL_STATE_OFFHOOK");
                    break;
                case TelephonyManager.CALL_STATE_IDLE: //空闲
                    Log.d(tag, "action CALL_STATE_IDLE");
                    // isForeground is set before the start so that repeated IDLE callbacks open the
                    // activity only once; the activity clears it when it leaves the foreground.
                    synchronized (this) {
                        if (!CallReceiveActivity.isForeground && !StringUtil.isEmpty(phoneNumber)) {
                            CallReceiveActivity.isForeground = true;
                            // Started from the application context, which is why
                            // FLAG_ACTIVITY_NEW_TASK is set.
                            Intent intent = new Intent(App.getInstance(), CallReceiveActivity.class);
                            intent.putExtra("phone_number", phoneNumber);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            App.getInstance().startActivity(intent);
                        }
                    }
                    break;
            }
        }
    };


    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        Log.d(tag, "action " + intent.getAction());
        // trackDailyCheck runs on every broadcast, before the enabled check.
        App.getInstance().trackDailyCheck();
        if (!isEnabled()) {
            Log.d(tag, "PhoneReceiver  disable");
            return;
        }

        loadAds(context);
        // Outgoing calls carry the dialed number in EXTRA_PHONE_NUMBER; phone-state broadcasts
        // carry it in EXTRA_INCOMING_NUMBER ("incoming_number").
        if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
            String outgoingNumber = intent.getStringExtra("android.intent.extra.PHONE_NUMBER");
            if (!StringUtil.isEmpty(outgoingNumber)) {
                phoneNumber = outgoingNumber;
            }
        }
        else {
            String incomingNumber = intent.getStringExtra("incoming_number");
            if  (!StringUtil.isEmpty(incomingNumber))    {
                phoneNumber = incomingNumber;
            }
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            manager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        }

    }

    /**
     * Defaults to true, so the receiver stays on until the preference is stored as false.
     */
    boolean isEnabled() {
        return PreferenceUtil.getBoolean(
                App.getInstance().getString(R.string.key_turn_on_call),
                true);
    }

    /**
     * The next loadAds call then attaches regardless of the 30-minute window.
     */
    public void resetAdTime(){
        instance.lastAdTime = 0;
    }

}
