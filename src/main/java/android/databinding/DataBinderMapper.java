package android.databinding;

import minovex.daily.beatles.databinding.ActivityCallReceiveBinding;
import minovex.daily.beatles.databinding.DialogAutoLauncherBinding;
import minovex.daily.beatles.databinding.FragmentReminderListBinding;
import minovex.daily.beatles.databinding.ReminderAlarmBinding;
import minovex.daily.beatles.databinding.SplashBinding;

import reminder.alarm.clock.todo.task.R;

/**
 * The data binding compiler's generated mapper, which DataBindingUtil builds once and asks for the
 * binding of each bound layout. Each layout's root carries the tag "layout/NAME_0".
 */
class DataBinderMapper {

    // The manifest's minSdkVersion; ViewDataBinding reads it to pick its tag handling.
    final static int TARGET_MIN_SDK = 16;

    public DataBinderMapper() {
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_splash:
                return SplashBinding.bind(view, bindingComponent);
            case R.layout.fragment_reminder_list:
                return FragmentReminderListBinding.bind(view, bindingComponent);
            case R.layout.activity_reminder:
                return ReminderAlarmBinding.bind(view, bindingComponent);
            case R.layout.activity_call_receive:
                return ActivityCallReceiveBinding.bind(view, bindingComponent);
            case R.layout.dialog_auto_launcher:
                return DialogAutoLauncherBinding.bind(view, bindingComponent);
        }
        return null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
        // No bound layout has a merge root, so none binds several views.
        return null;
    }

    int getLayoutId(String tag) {
        if (tag == null) return 0;
        switch (tag) {
            case "layout/activity_splash_0":
                return R.layout.activity_splash;
            case "layout/fragment_reminder_list_0":
                return R.layout.fragment_reminder_list;
            case "layout/activity_reminder_0":
                return R.layout.activity_reminder;
            case "layout/activity_call_receive_0":
                return R.layout.activity_call_receive;
            case "layout/dialog_auto_launcher_0":
                return R.layout.dialog_auto_launcher;
        }
        return 0;
    }

    String convertBrIdToString(int id) {
        // The bindings declare no variables, so only BR._all (0) exists.
        return id == 0 ? "_all" : null;
    }
}
