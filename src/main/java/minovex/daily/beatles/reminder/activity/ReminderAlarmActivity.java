/*
 * Shows a full-screen alarm over the lock screen for the reminders whose alarm time equals the
 * intent's "key-alarm-id" extra. It colours the header from the first reminder's type and loops a
 * ringtone with vibration. The sound starts in onResume with a fallback tone and is restarted when
 * the async query calls setReminders, so it can switch to the first reminder's own ringtone. A
 * GlowPadView lets the user snooze or complete every loaded reminder through ReminderManager,
 * after which the screen finishes. One main-thread Handler runs both a pad ping that repeats every
 * 1500 ms until onDestroy and a 60 s stop-sound timer that onPause cancels.
 */
package minovex.daily.beatles.reminder.activity;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.minovex.common.analyze.Analyze;
import com.minovex.library.base.PreferenceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import minovex.daily.beatles.databinding.ReminderAlarmBinding;
import minovex.daily.beatles.reminder.App;
import minovex.daily.beatles.reminder.adapter.AlarmAdapter;
import minovex.daily.beatles.reminder.base.activity.ScreenTrackingActivity;
import minovex.daily.beatles.reminder.data.repository.ReminderManager;
import minovex.daily.beatles.reminder.data.db.entity.ReminderEntity;
import minovex.daily.beatles.reminder.util.TimeFormatter;
import minovex.daily.beatles.reminder.widget.glowpadview.GlowPadView;

import reminder.alarm.clock.todo.task.R;

public class ReminderAlarmActivity extends ScreenTrackingActivity {

    private ReminderAlarmBinding binding;
    private PowerManager powerManager;
    /**
     * Created anew on each onResume and released in onPause if still held.
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * This stays null until the alarm-time query delivers, and stays null for good if the intent
     * has no alarm time.
     */
    private List<ReminderEntity> reminders;
    private ReminderManager reminderStore;
    private AlarmAdapter adapter;
    private MediaPlayer mediaPlayer;
    private Vibrator vibrator;

    /**
     * Set by the pad's grab callbacks and read by keepAliveTask, which skips its ping while the
     * user holds the handle.
     */
    private volatile boolean userGrabbing;

    public ReminderAlarmActivity() {
        // The manager is taken in the constructor, so it is ready before onCreate attaches the pad
        // listener that uses it.
        reminderStore = ReminderManager.getInstance();
        userGrabbing = false;
    }

    /**
     * Picks a background colour and icon for the given type. The icon defaults to img_custom,
     * which Undefined and the default branch keep. remindType must not be null, because a switch
     * on a null enum throws NullPointerException.
     */
    private void applyRemindTypeStyle(ReminderEntity.RemindType remindType) {
        int bgColor;
        int imgSrc = R.mipmap.img_custom;
        switch (remindType) {
            case Undefined:
                bgColor = Color.parseColor("#29CD83");
                break;
            case Birthday:
                bgColor = Color.parseColor("#37D38C");
                imgSrc = R.mipmap.img_birthday;
                break;
            case Anniversary:
                bgColor = Color.parseColor("#FF6E6D");
                imgSrc = R.mipmap.img_anniversary;
                break;
            case Call:
                bgColor = Color.parseColor("#C67FFF");
                imgSrc = R.mipmap.img_call;
                break;
            case Shopping:
                bgColor = Color.parseColor("#56C8FF");
                imgSrc = R.mipmap.img_shopping;
                break;
            case ToDo:
                bgColor = Color.parseColor("#FEB955");
                imgSrc = R.mipmap.img_to_do;
                break;
            case Meeting:
                bgColor = Color.parseColor("#37D38C");
                imgSrc = R.mipmap.img_meeting;
                break;
            case Medicine:
                bgColor = Color.parseColor("#37D38C");
                imgSrc = R.mipmap.img_medicine;
                break;
            case GetUp:
                bgColor = Color.parseColor("#FEB955");
                imgSrc = R.mipmap.img_get_up;
                break;
            case Trip:
                bgColor = Color.parseColor("#F6995F");
                imgSrc = R.mipmap.img_trip;
                break;
            case Greeting:
                bgColor = Color.parseColor("#F36692");
                imgSrc = R.mipmap.img_greeting;
                break;
            case CreditCard:
                bgColor = Color.parseColor("#FF6B7D");
                imgSrc = R.mipmap.img_credit_card;
                break;
            case Exercises:
                bgColor = Color.parseColor("#B575F0");
                imgSrc = R.mipmap.img_exercises;
                break;
            case Sedentary:
                bgColor = Color.parseColor("#BF6CFF");
                imgSrc = R.mipmap.img_sedentary;
                break;
            case HealthySleep:
                bgColor = Color.parseColor("#5B97DA");
                imgSrc = R.mipmap.img_healthy_sleep;
                break;
            case DrinkWater:
                bgColor = Color.parseColor("#70BAFF");
                imgSrc = R.mipmap.img_drink_water;
                break;
            case Course:
                bgColor = Color.parseColor("#70BAFF");
                imgSrc = R.mipmap.img_course;
                break;
            default:
                bgColor = Color.parseColor("#29CD83");
                break;
        }

        // binding has to exist here, so this method may only run after setContentView in onCreate.
        binding.colorPanel.setBackgroundColor(bgColor);
        binding.typeIcon.setImageResource(imgSrc);
    }

    /**
     * Chooses the ringtone in this order: the first reminder's ringtoneUri, then the saved
     * key_ringtone preference, then the system default ringtone. MediaPlayer.create returns null
     * when it cannot build a player, and then only the vibration runs.
     */
    private void startAlarmSound() {
        Uri uri = null;
        if (reminders != null && reminders.size() > 0) {
            uri = reminders.get(0).ringtoneUri;
        }

        if (uri == null) {
            String ringtone = PreferenceUtil.getString(getString(R.string.key_ringtone));
            if (ringtone != null) uri = Uri.parse(ringtone);
        }

        mediaPlayer = MediaPlayer.create(this, uri == null ? defaultRingtoneUri() : uri);
        if (mediaPlayer != null) {
            // Looping keeps the tone playing until stopAlarmSound or the 60 s timer stops it.
            mediaPlayer.setLooping(true);
            try {
                mediaPlayer.prepare();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaPlayer.start();
        }

        if (vibrator == null)
            vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);

        // The pattern waits 1000 ms and then vibrates for 1400 ms. A repeat index of 0 restarts it
        // from the beginning until cancel is called.
        final long[] pattern = { 1000, 1400 };
        if (vibrator != null)
            vibrator.vibrate(pattern, 0);
    }

    /**
     * Clearing mediaPlayer makes the next startAlarmSound create a new player. The vibration is
     * cancelled whether or not sound was playing.
     */
    private void stopAlarmSound() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (vibrator != null) vibrator.cancel();
    }

    private Uri defaultRingtoneUri() {
        return RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE);
    }

    /**
     * Receives the query result on the main thread. adapter is assigned later in the same onCreate
     * that subscribes, but observeOn(mainThread) delivers through the looper, so this cannot run
     * before onCreate returns. An empty list only refreshes the adapter and leaves the style and
     * sound as they are.
     */
    public void setReminders(List<ReminderEntity> reminders) {
        this.reminders = reminders;
        adapter.setReminders(reminders);
        adapter.notifyDataSetChanged();

        // Apply new style for UI component
        if (this.reminders != null && this.reminders.size() > 0) {
            ReminderEntity reminder = this.reminders.get(0);
            applyRemindTypeStyle(reminder.remindType);
            // The sound started in onResume before the reminders arrived; restart it so it uses
            // the first reminder's own ringtone.
            stopAlarmSound();
            startAlarmSound();
        }
    }

    @Override
    public boolean shouldTrackScreen() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Analyze.trackService("alarm_ring_out", "alarm_show", null);

        // Runs before setContentView, so the window flags are in place when the layout is
        // attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        final Window window = getWindow();

        WindowManager.LayoutParams params = window.getAttributes();
        // The translucent status bar is only requested above API 18.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        window.setAttributes(params);
        window.getDecorView().setSystemUiVisibility(0);

        // Together these flags let the alarm appear over the lock screen and dismiss the keyguard.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        // Stored so that every onResume can create a new wake lock.
        powerManager = (PowerManager)getSystemService(POWER_SERVICE);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_reminder);
        binding.glowPad.setOnTriggerListener(new GlowPadView.OnTriggerListener() {
            @Override
            public void onFinishFinalAnimation() {
                Log.d("GlowPadView", "onFinishFinalAnimation");
            }

            @Override
            public void onGrabbed(View v, int handle) {
                Log.d("GlowPadView", "onGrabbed");
                userGrabbing = true;
            }

            @Override
            public void onGrabbedStateChange(View v, int handle) {
                Log.d("GlowPadView", "onGrabbedStateChange");
            }

            @Override
            public void onReleased(View v, int handle) {
                Log.d("GlowPadView", "onReleased");
                userGrabbing = false;
            }

            @Override
            public void onTrigger(View v, int target) {
                // The pad reports a target index, which is turned into its drawable resource id so
                // the cases can match the icons. Snooze and done act on every loaded reminder, any
                // other target changes nothing, and every trigger finishes the screen, whose
                // onPause then stops the sound.
                final int resId = binding.glowPad.getResourceIdForTarget(target);
                switch (resId) {
                    case R.drawable.ic_snooze:
                        // reminders is null if the query has not returned yet, and then the
                        // trigger only closes the screen.
                        if (reminders != null) {
                            for (ReminderEntity reminder : reminders) {
                                reminderStore.snooze(reminder.id);
                            }
                        }
                        Analyze.trackService("alarm_ring_out", "choose_snooze", null);
                        break;

                    case R.mipmap.ic_makeitdone:
                        if (reminders != null) {
                            for (ReminderEntity reminder : reminders) {
                                reminderStore.completeReminder(reminder.id);
                            }
                        }
                        Analyze.trackService("alarm_ring_out", "choose_done", null);
                        break;
                }

                finish();
            }
        });

        // The extra holds epoch milliseconds. A missing value reads as 0 and skips the query,
        // leaving the Undefined style and the fallback ringtone.
        long alarmTime = getIntent().getLongExtra("key-alarm-id", 0);
        if (alarmTime != 0) {
            // The query runs on a new thread, and its result is delivered on the main thread to
            // setReminders.
            App.getInstance().getDatabase().alarmDao().findRemindersByAlarmTime(new Date(alarmTime))
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                    .subscribe(this::setReminders, Throwable::printStackTrace);
        }

        // This neutral style shows until setReminders applies the first reminder's type.
        applyRemindTypeStyle(ReminderEntity.RemindType.Undefined);

        binding.reminderList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AlarmAdapter(this);
        binding.reminderList.setAdapter(adapter);

        // Starts the self-repeating ping loop, which runs until onDestroy removes it.
        keepAliveTask.run();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        // Cancelling the pending stop keeps an old timer from cutting short the sound that the
        // next onResume starts.
        handler.removeCallbacks(stopSoundTask);
        stopAlarmSound();
    }

    /**
     * Each resume takes a wake lock that turns the screen on and expires after 60000 ms. It also
     * schedules the sound to stop 60 s later. onPause releases the lock, cancels that stop and stops
     * the sound, so leaving the screen silences the alarm and coming back starts it again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (powerManager != null) {
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK|
                            PowerManager.ACQUIRE_CAUSES_WAKEUP, "ReminderAlarmActivity");
            // The 60000 ms timeout releases the lock on its own even if onPause never runs.
            if (wakeLock != null) wakeLock.acquire(60000);
        }

        handler.postDelayed(stopSoundTask, 60000);
        startAlarmSound();
        // The clock shows the current time as HH:mm and the date as MM/dd/yyyy, set on each
        // resume.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        binding.timeText.setText(TimeFormatter.formatWith(dateFormat, new Date(System.currentTimeMillis())));
        binding.dateText.setText(new SimpleDateFormat("MM/dd/yyyy").format(new Date(System.currentTimeMillis())));
    }

    /**
     * Bound to the main looper so both tasks run on the UI thread, where the pad and the player
     * are used.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable stopSoundTask = () -> stopAlarmSound();

    private Runnable keepAliveTask = new Runnable() {
        @Override
        public void run() {
            if (binding != null && !userGrabbing) {
                binding.glowPad.ping();
            }
            // The task re-posts itself after every run, whether or not it pinged, so only
            // removeCallbacks can stop the loop.
            handler.postDelayed(keepAliveTask, 1500);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the loop that onCreate started.
        handler.removeCallbacks(keepAliveTask);
    }
}
