package com.dalriren.library.repeater.widget.dialog;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.NumberPicker;

import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Works the shown dialogs as a user would: scrolls their pickers and presses Ok.
 */
public final class DialogDriver {

    public static AlertDialog latest() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    // Sets the value and tells the picker's listener, as a scroll does.
    public static void scroll(int pickerId, int value) {
        NumberPicker picker = (NumberPicker) latest().findViewById(pickerId);
        picker.setValue(value);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 0, value);
    }

    public static void ok() {
        ok(latest());
    }

    public static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
