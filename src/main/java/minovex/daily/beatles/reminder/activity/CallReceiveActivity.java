/*
 * Shows a screen for the number passed in the "phone_number" extra, lets the user turn it into a
 * saved reminder, and hosts a banner ad. onCreate binds the layout, wires the header and action
 * buttons, looks up the contact for the number, then attaches the ad; onNewIntent repeats only the
 * contact lookup for a new number. One Reminder model, created lazily as a Call reminder by
 * getReminderModel, collects the type from a popup menu, the date and time from two pickers and
 * the title from the content field, and the save button then inserts it through
 * ReminderRepository. The static isForeground flag follows onCreate, onResume and onPause. A
 * receiver registered between onStart and onStop closes the screen when the home key dismisses
 * system dialogs.
 */
package minovex.daily.beatles.reminder.activity;

import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.log.util.Logger;
import com.minovex.common.analyze.Analyze;
import com.minovex.library.ads.AdsManager;
import com.minovex.library.ads.bean.AbsAd;
import com.minovex.library.ads.listener.AdAdapter;
import com.minovex.library.base.AdUnitIdUtil;
import com.minovex.library.base.StringUtil;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;

import minovex.daily.beatles.databinding.ActivityCallReceiveBinding;
import minovex.daily.beatles.reminder.App;
import minovex.daily.beatles.reminder.base.activity.ScreenTrackingActivity;
import minovex.daily.beatles.reminder.data.db.converter.RemindTypeMapper;
import minovex.daily.beatles.reminder.data.db.entity.ReminderEntity;
import minovex.daily.beatles.reminder.data.model.Reminder;
import minovex.daily.beatles.reminder.data.model.ReminderTime;
import minovex.daily.beatles.reminder.data.repository.ReminderRepository;
import minovex.daily.beatles.reminder.receiver.PhoneReceiver;
import minovex.daily.beatles.reminder.repeat.unit.RepeatUnit;
import minovex.daily.beatles.reminder.rx.IgnoreErrorObserver;
import minovex.daily.beatles.reminder.util.NotificationHelper;
import minovex.daily.beatles.reminder.util.PickerDialogs;
import minovex.daily.beatles.reminder.util.TimeFormatter;

import reminder.alarm.clock.todo.task.R;

public class CallReceiveActivity extends ScreenTrackingActivity {

    @Override
    public boolean shouldTrackScreen() {
        return false;
    }

    /**
     * Maps each of the 15 popup item ids from call_receive_reminder_type to the reminder type it
     * selects, with the custom item mapping to Undefined; an id with no entry makes get return
     * null.
     */
    static SparseArray<ReminderEntity.RemindType> remindTypeMap;

    static {
        remindTypeMap = new SparseArray<>();
        remindTypeMap.put(R.id.menuReminderTypeCall, ReminderEntity.RemindType.Call);
        remindTypeMap.put(R.id.menuReminderTypeTodo, ReminderEntity.RemindType.ToDo);
        remindTypeMap.put(R.id.menuReminderTypeAnniversary, ReminderEntity.RemindType.Anniversary);
        remindTypeMap.put(R.id.menuReminderTypeShopping, ReminderEntity.RemindType.Shopping);
        remindTypeMap.put(R.id.menuReminderTypeBirthday, ReminderEntity.RemindType.Birthday);
        remindTypeMap.put(R.id.menuReminderTypeCustom, ReminderEntity.RemindType.Undefined);
        remindTypeMap.put(R.id.menuReminderTypeCourse, ReminderEntity.RemindType.Course);
        remindTypeMap.put(R.id.menuReminderTypeCreditCard, ReminderEntity.RemindType.CreditCard);
        remindTypeMap.put(R.id.menuReminderTypeDrinkWater, ReminderEntity.RemindType.DrinkWater);
        remindTypeMap.put(R.id.menuReminderTypeExercises, ReminderEntity.RemindType.Exercises);
        remindTypeMap.put(R.id.menuReminderTypeGetUp, ReminderEntity.RemindType.GetUp);
        remindTypeMap.put(R.id.menuReminderTypeGreeting, ReminderEntity.RemindType.Greeting);
        remindTypeMap.put(R.id.menuReminderTypeSleep, ReminderEntity.RemindType.HealthySleep);
        remindTypeMap.put(R.id.menuReminderTypeMedicine, ReminderEntity.RemindType.Medicine);
        remindTypeMap.put(R.id.menuReminderTypeMeeting, ReminderEntity.RemindType.Meeting);
    }


    /**
     * Holds the content text that was last filled in automatically, so a type change overwrites
     * the field only while the user has left that text untouched.
     */
    private String lastContent = "";
    /**
     * Static, so it is shared by every instance of this activity rather than held per screen.
     */
    public static boolean isForeground = false;
    /**
     * Built on first use by getReminderModel and set back to null after a successful save.
     */
    Reminder reminderModel;
    private String phoneNumber;
    private ActivityCallReceiveBinding binding;

    /**
     * The result is the reminder_on string, then the time, then the date, joined by single spaces.
     */
    private String formatReminderTime(Date date) {
        String dateShow = TimeFormatter.formatDate(date);
        String timeShow = TimeFormatter.formatTime(date);
        return getString(R.string.reminder_on) + " " + timeShow + " " + dateShow;
    }

    /**
     * @描述: 反射设置弹出菜单的图标是否可显示
     */
    private void setMenuIconsVisible(Menu menu, boolean ifShowIcon) {
        try {
            // The popup's menu is expected to be an instance of this internal class; if the class
            // or method is missing or the call fails, the exception is printed and the menu shows
            // without icons.
            Class<?> clz = Class.forName("com.android.internal.view.menu.MenuBuilder");
            Method menuMethod = clz.getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
            menuMethod.setAccessible(true);
            menuMethod.invoke(menu, ifShowIcon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @描述: 弹出提醒类型的菜单
     */
    private void showTypePopup(View anchor) {
        // Picking the type that is already set does nothing; otherwise the content may be
        // refilled, the model's type changes, and the item's title and icon are copied to the
        // header views.
        PopupMenu popupMenu = new PopupMenu(this, anchor);
        popupMenu.getMenuInflater().inflate(R.menu.call_receive_reminder_type, popupMenu.getMenu());
        setMenuIconsVisible(popupMenu.getMenu(), true);
        popupMenu.setOnMenuItemClickListener(item -> {
            ReminderEntity.RemindType remindType = remindTypeMap.get(item.getItemId());
            // first check the reminder type
            if (remindType == getReminderModel().getRemindType()) return true;
            // getTitleRes may return null, which leaves defaultContentRes at 0.
            Integer titleRes = RemindTypeMapper.getTitleRes(remindType);
            int defaultContentRes = 0;
            if (titleRes != null) {
                defaultContentRes = titleRes;
            }

            // second check the default content
            if (binding.contentEdit.getText().toString().equals(lastContent) || StringUtil.isEmpty(binding.contentEdit.getText().toString())) {
                // fill the new default content
                binding.contentEdit.setText(defaultContentRes);
                // Read back from the field after setText, so the next comparison uses exactly the
                // text that is displayed.
                lastContent = binding.contentEdit.getText().toString();

                // set cursor to end
                moveCursorToEnd();
            }

            // third change the type
            getReminderModel().setRemindType(remindType);

            // The same drawable is given to both the menu icon and the type icon views.
            Drawable icon = item.getIcon();
            binding.typeTitle.setText(item.getTitle());
            binding.typeMenuIcon.setImageDrawable(icon);
            binding.typeIcon.setImageDrawable(icon);
            return true;
        });

        popupMenu.show();

    }

    private void fillDefaultContent() {
        // The content is the str_call text, a colon, the shown contact name and the number.
        // Storing it as lastContent lets a later type change replace it.
        String callContent = getString(R.string.str_call) + ": " + binding.contactName.getText().toString() + " " + phoneNumber;
        lastContent = callContent;
        binding.contentEdit.setText(lastContent);
        moveCursorToEnd();
    }

    private void moveCursorToEnd() {
        // The cursor is moved only when the field has text; any exception is printed and ignored.
        try {
            int len = binding.contentEdit.getText().toString().length();
            if (len != 0) {
                binding.contentEdit.setSelection(len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @描述: 获取联系人信息
     */
    private void loadContactInfo() {
        // The number, a placeholder name and content built from that placeholder are shown before
        // the lookup, so the screen is complete even when no contact matches.
        binding.phoneNumberText.setText(phoneNumber);
        binding.contactName.setText(R.string.unknown_contact);
        fillDefaultContent();
        // The raw number is appended to the contacts phone-filter URI. A null or empty cursor
        // means no match, and the unknown avatar is shown.
        Uri searchUri = Uri.parse("content://com.android.contacts/data/phones/filter/" + phoneNumber);
        Cursor cursor = App.getInstance().getContentResolver().query(searchUri, null, null, null, null);
        if (cursor == null || cursor.getCount() <= 0) {
            binding.contactAvatar.setImageResource(R.mipmap.ic_unkown);
        } else {
            // Only the first matching row is used.
            cursor.moveToFirst();
            Long contactID = cursor.getLong(cursor.getColumnIndex("contact_id"));
            Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactID);
            // The photo stream is opened here and closed only after decoding below.
            InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(App.getInstance().getContentResolver(), uri);
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            if (!StringUtil.isEmpty(name)) {
                binding.contactName.setText(name);
                // Rebuilds the content with the real name, which also replaces any text already in
                // the field.
                fillDefaultContent();
            } else {
                binding.contactName.setText(R.string.unknown_contact);
            }
            // A null bitmap, whether from a missing or an unreadable photo, falls back to the
            // unknown avatar.
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            if (bitmap != null) {
                binding.contactAvatar.setImageBitmap(bitmap);
            } else {
                binding.contactAvatar.setImageResource(R.mipmap.ic_unkown);
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The cursor is closed on both branches once reading is done.
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * The call, message, type and time clicks each log an event under call_reminder before they
     * act.
     */
    private void bindClicks() {
        // call
        binding.callBtn.setOnClickListener(v -> {
            Analyze.trackService("call_reminder", "call_btn_click", null);
            dialCall();
        });
        // sms
        binding.messageBtn.setOnClickListener(v -> {
            Analyze.trackService("call_reminder", "message_btn_click", null);
            sendSms();
        });
        // remind-type
        binding.typeSelector.setOnClickListener(v -> {
            showTypePopup(v);
            Analyze.trackService("call_reminder", "choose_label", null);
        });
        // remind-time
        ReminderTime reminderTime = getReminderModel().getTime();
        // date picker
        binding.reminderTimeLayout.setOnClickListener(v -> {
            Analyze.trackService("call_reminder", "set_reminder", null);
            // Both pickers open at the current reminder time. The chosen date is held in a
            // Calendar, and the model and label are written only when the time picker is
            // confirmed, so cancelling either picker leaves the reminder time unchanged. Seconds
            // and milliseconds are not reset and keep the values from the moment the date was
            // picked.
            PickerDialogs.createDatePicker(this, reminderTime.getTime().getTime(),
                    (view, year, month, dayOfMonth) -> {
                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.YEAR, year);
                        cal.set(Calendar.MONTH, month);
                        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // time picker
                        PickerDialogs.createTimePicker(this, reminderTime.getTime().getTime(),
                                (view1, hourOfDay, minute) -> {
                                    cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                    cal.set(Calendar.MINUTE, minute);
                                    Date pickedTime = new Date(cal.getTimeInMillis());
                                    reminderTime.setTime(pickedTime);
                                    String reminderTimeString = formatReminderTime(pickedTime);
                                    binding.reminderTimeText.setText(reminderTimeString);
                                }).show();
                    }).show();
        });

        // Shows the model's starting time before anything is picked.
        String reminderTimeString = formatReminderTime(reminderTime.getTime());
        binding.reminderTimeText.setText(reminderTimeString);

        // save
        binding.saveBtn.setOnClickListener(v -> {
            // Disabled for the duration of the save. It is enabled again on each path that does
            // not finish the screen: empty content, a time already past, or a null id.
            binding.saveBtn.setEnabled(false);
            String title = this.binding.contentEdit.getText().toString();
            if (StringUtil.isEmpty(title)) {
                Toast.makeText(this, R.string.input_content_guide, Toast.LENGTH_SHORT).show();
                binding.saveBtn.setEnabled(true);
            } else {
                // time check
                if (getReminderModel().getTime().getTime().getTime() < System.currentTimeMillis()) {
                    binding.saveBtn.setEnabled(true);
                    Toast.makeText(this, R.string.set_upcoming_time, Toast.LENGTH_SHORT).show();
                } else {
                    getReminderModel().setTitle(title);

                    // The inserted id arrives through onNext, which passes it to onSaved.
                    // onSubscribe keeps the Disposable so that onComplete can dispose of it.
                    new ReminderRepository().insertReminder(getReminderModel()).subscribe(new IgnoreErrorObserver() {

                        Disposable disposable;

                        public void onSaved(Long reminderId) {
                            if (reminderId == null) {
                                binding.saveBtn.setEnabled(true);
                                return;
                            }
                            try {
                                // Analytics errors are caught here so that they cannot stop the
                                // notification and finish below.
                                Analyze.trackService("save_reminder_count", "call", RemindTypeMapper.getKey(getReminderModel().getRemindType()));
                                ReminderTime time = getReminderModel().getTime();
                                String repeatStr = null;
                                // A reminder that does not repeat reports "never". A repeat type
                                // other than the four listed leaves repeatStr null.
                                if (!time.isRepeating()) {
                                    repeatStr = "never";
                                } else {
                                    RepeatUnit.RepeatType repeatType = time.getRepeatType();
                                    if (repeatType == RepeatUnit.RepeatType.EVERY_DAY) {
                                        repeatStr = "daily";
                                    } else if (repeatType == RepeatUnit.RepeatType.EVERY_WEEK) {
                                        repeatStr = "weekly";
                                    } else if (repeatType == RepeatUnit.RepeatType.EVERY_MONTH) {
                                        repeatStr = "monthly";
                                    } else if (repeatType == RepeatUnit.RepeatType.EVERY_YEAR) {
                                        repeatStr = "yearly";
                                    }
                                }

                                Analyze.trackService("repeat_category", "call", repeatStr);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            binding.saveBtn.setEnabled(true);
                            // The new row id doubles as the notification id. The model is then
                            // dropped and the screen closes.
                            NotificationHelper.showNotification(CallReceiveActivity.this, reminderId.intValue());
                            reminderModel = null;
                            finish();
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            disposable.dispose();
                        }

                        @Override
                        public void onNext(Object value) {
                            // The cast relies on insertReminder emitting Long ids.
                            onSaved((Long) value);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            disposable = d;
                        }
                    });
                }
            }
        });
    }

    private void loadAd() {
        // The loading view stays visible until the ad loads, fails, or attachBannerAd reports that
        // nothing was attached.
        binding.adLoading.setVisibility(View.VISIBLE);


        // The "callReceiveActivity" key matches the one cleared in onDestroy and the config key
        // read by the call native ad classes.
        boolean attached = AdsManager.attachBannerAd(this,
                "callReceiveActivity", binding.adContainer, new AdAdapter() {
                    @Override
                    public void onAdViewLoaded(AbsAd absAd) {
                        // onAdViewLoaded and onError both call resetAdTime. Only onAdLoaded
                        // reveals the container and logs the ad unit id with its label.
                        PhoneReceiver.getInstance().resetAdTime();
                        binding.adLoading.setVisibility(View.GONE);
                        super.onAdViewLoaded(absAd);
                    }

                    @Override
                    public void onAdLoaded(AbsAd absAd) {
                        binding.adLoading.setVisibility(View.GONE);
                        binding.adContainer.setVisibility(View.VISIBLE);
                        super.onAdLoaded(absAd);
                        Analyze.trackService("callReceiveAdShow", AdUnitIdUtil.toLabel(absAd.adUnitId), absAd.adUnitId);
                    }

                    @Override
                    public void onError(AbsAd absAd) {
                        super.onError(absAd);
                        binding.adLoading.setVisibility(View.GONE);
                        PhoneReceiver.getInstance().resetAdTime();
                        Logger.log(absAd.toString());
                    }
                }, true);

        if (!attached) {
            binding.adLoading.setVisibility(View.GONE);
        }


    }

    private void bindHeaderButtons() {
        // close
        binding.closeBtn.setOnClickListener(v -> {
            finish();
        });
        // settings
        binding.settingsBtn.setOnClickListener(v -> {
            startActivity(new Intent(this, SettingsActivity.class));
            Analyze.trackService("call_reminder", "setting_click", null);
        });
    }


    public Reminder getReminderModel() {
        // Every caller, including the popup and the save handler, shares this one instance until a
        // save clears it; the next call after that creates a fresh Call reminder.
        if (reminderModel != null) return reminderModel;

        reminderModel = new Reminder();
        reminderModel.setRemindType(ReminderEntity.RemindType.Call);
        return reminderModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_call_receive);
        // When the extra is missing this is null, and string concatenation in fillDefaultContent
        // and in the contacts URI then produces the text "null".
        phoneNumber = getIntent().getStringExtra("phone_number");
        isForeground = true;
        Analyze.trackService("call_reminder", "call_show", null);
        bindHeaderButtons();
        // bindClicks reads the model's time to label the time row; loadContactInfo then fills the
        // number text that dialCall and sendSms read.
        bindClicks();
        loadContactInfo();
        loadAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the banner that loadAd registered under the same key.
        AdsManager.clearAdView("callReceiveActivity");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the number, contact details and default content are refreshed; the model's type and
        // time are kept.
        phoneNumber = intent.getStringExtra("phone_number");
        loadContactInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
    }

    private BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        // Finishes the screen when ACTION_CLOSE_SYSTEM_DIALOGS carries the reason "homekey"; any
        // other reason leaves the screen open.
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";//home key
        String SYSTEM_RECENT_APPS = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                // The isFinishing check avoids a second finish when the screen is already closing.
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY) && !isFinishing()) {
                    finish();
                }

            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so the receiver listens only while the
        // screen is visible. The two calls must stay paired, because unregistering a receiver that
        // is not registered throws.
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeKeyReceiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(homeKeyReceiver);
    }

    private void dialCall() {
        // Takes the number from the displayed text and opens the dialer with it filled in;
        // ACTION_DIAL does not place the call itself.
        final String telNumber = binding.phoneNumberText.getText().toString();
        if (!StringUtil.isEmpty(telNumber)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + telNumber));
            startActivity(intent);
        }
    }

    private void sendSms() {
        // Opens an SMS composer for the shown number with an empty sms_body extra; this code sends
        // nothing itself.
        final String phoneNumber = binding.phoneNumberText.getText().toString();
        if (!StringUtil.isEmpty(phoneNumber)) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SENDTO);
            sendIntent.setData(Uri.parse("smsto:" + phoneNumber));
            sendIntent.putExtra("sms_body", "");
            startActivity(sendIntent);
        }
    }
}
