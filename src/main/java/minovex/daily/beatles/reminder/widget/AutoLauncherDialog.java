/*
 * Dialog around the auto-launcher layout binding, inflated in the constructor so the setters work
 * before show(). onCreate only drops the title bar and sets the bound root as content. The close
 * view dismisses the dialog, the setting button runs whatever listener the caller gives it, and
 * the protect button stays hidden until setProtectedAppsListener is called.
 */
package minovex.daily.beatles.reminder.widget;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import minovex.daily.beatles.databinding.DialogAutoLauncherBinding;

import reminder.alarm.clock.todo.task.R;

/**
 * Guide to the phone's auto-start screen. The protect button shows only when a protected-apps
 * listener is set.
 */
public class AutoLauncherDialog extends Dialog {

    private final DialogAutoLauncherBinding binding;

    public AutoLauncherDialog(Context context) {
        super(context);
        // Inflated without a parent; the dialog window becomes its container in onCreate.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_auto_launcher, null, false);
        binding.protectButton.setVisibility(View.GONE);
        binding.closeView.setOnClickListener(v -> dismiss());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the platform accepts window features only
        // before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(binding.getRoot());
    }

    public void setTitleText(String text) {
        binding.title.setText(text);
    }

    public void setEnableAutoStartListener(View.OnClickListener listener) {
        binding.settingButton.setOnClickListener(listener);
    }

    public void setProtectedAppsListener(View.OnClickListener listener) {
        binding.protectButton.setVisibility(View.VISIBLE);
        binding.protectButton.setOnClickListener(listener);
    }
}
