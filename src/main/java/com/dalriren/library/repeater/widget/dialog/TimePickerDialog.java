/*
 * Picks an hour from 0 to 23 and a minute from 0 to 59 in the first two base pickers, with the
 * minute zero-padded and ":" between them, and reports both to OnTimeSelectedListener on Ok. hour
 * and minute follow every picker change, and show() pushes them back into the pickers, so each
 * opening starts at the last held values.
 */
package com.dalriren.library.repeater.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

/**
 * An alertdialog for time picking.
 */
public class TimePickerDialog extends BasePickerDialog implements ShowableDialog {

    // The listener for time selection
    private OnTimeSelectedListener listener;

    // The pickers
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;

    // Selected time
    private int hour;
    /**
     * These fields have no initializers, so the pickers stored by setupPicker during super() are
     * kept. hour and minute default to 0.
     */
    private int minute;

    /**
     * Constructor for TimePickerDialog.
     */
    public TimePickerDialog(Context context) {
        super(context);
    }

    /**
     * Constructor for TimePickerDialog.
     * @param hour Initial hour.
     * @param minute Initial minute.
     */
    public TimePickerDialog(Context context, int hour, int minute) {
        // The fields are set after super() returns. That is early enough because the pickers read
        // them only in show().
        super(context);
        this.hour = hour;
        this.minute = minute;
    }

    @Override
    protected DialogInterface.OnClickListener createPositiveListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null)
                    listener.onTimeSelected(hour, minute);
            }
        };
    }

    @Override
    protected String getTitle(Context context) {
        return "Pick a Time";
    }

    @Override
    protected void setupPicker(NumberPicker picker, int index) {
        // Indices 2 and 3 are not handled, so those pickers get no range or listener here.
        if (index == 0) {
            hourPicker = picker;
            hourPicker.setMinValue(0);
            hourPicker.setMaxValue(23);
            hourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    TimePickerDialog.this.hour = newVal;
                    minutePicker.invalidate();
                }
            });
        }
        if (index == 1) {
            minutePicker = picker;
            minutePicker.setMinValue(0);
            minutePicker.setMaxValue(59);
            minutePicker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    // Pads to two digits, so 5 shows as "05".
                    return String.format("%02d", value);
                }
            });
            minutePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    TimePickerDialog.this.minute = newVal;
                    hourPicker.invalidate();
                }
            });
        }
    }

    public void setListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected String getSeparator(Context context) {
        return ":";
    }

    @Override
    public void show() {
        // setValue does not fire the change listeners, which is fine because hour and minute
        // already hold these values.
        hourPicker.setValue(hour);
        minutePicker.setValue(minute);
        super.show();
    }

    // Listener interface
    public static interface OnTimeSelectedListener {
        void onTimeSelected(int hour, int minute);
    }
}
