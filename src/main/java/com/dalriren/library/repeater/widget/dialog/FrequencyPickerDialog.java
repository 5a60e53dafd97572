/*
 * Lets the user pick a count from 1 to 1000 and a unit index from 0 to 5 in the first two pickers
 * of the base dialog, and reports both to OnIntervalSelectedListener when Ok is pressed. The unit
 * labels come from Labels.unitNames(count), so the count listener steps the unit picker to redraw
 * those labels for the new count. show() always starts at count 1 and unit 3, while showWithValues
 * sets other starting values.
 */
package com.dalriren.library.repeater.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import com.dalriren.library.repeater.label.Labels;

/**
 * A dialog for repeating in certain frequency
 */
public class FrequencyPickerDialog extends BasePickerDialog {

    // Listener for selection of freq
    private OnIntervalSelectedListener listener;

    // The pickers
    private NumberPicker countPicker;
    /**
     * The picker and value fields have no initializers, so what setupPicker stores in them during
     * the super constructor is kept. An initializer here would run after super() and overwrite it.
     */
    private NumberPicker unitPicker;

    // Selected values
    private int count;
    private int unit;

    private int[] unitIndices = new int[]{
            0, 1, 2, 3, 4, 5
    };

    public FrequencyPickerDialog(Context context) {
        super(context);
    }

    @Override
    protected DialogInterface.OnClickListener createPositiveListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null)
                    listener.onIntervalSelected(count, unit);
            }
        };
    }

    @Override
    protected String getTitle(Context context) {
        return Labels.frequencyTitle;
    }

    /**
     * NumberPicker.setValue does not fire the change listeners, so count and unit are assigned
     * directly alongside the pickers. The pickers exist only after construction.
     */
    public void showWithValues(int count, int unit) {
        this.count = count;
        this.unit = unit;
        countPicker.setValue(count);
        unitPicker.setValue(unit);
        super.show();
    }

    @Override
    protected void setupPicker(NumberPicker picker, int index) {
        if (index == 0) {
            countPicker = picker;
            countPicker.setMinValue(1);
            countPicker.setMaxValue(1000);
            countPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    FrequencyPickerDialog.this.count = newVal;
                    unitPicker.invalidate();

                    // Moving the unit picker to its minimum, then its maximum and then back makes
                    // it rebuild its labels through the formatter, which now reads the new count.
                    // The selected unit ends where it started.
                    int targetUnit = unitPicker.getValue();
                    unitPicker.setValue(unitPicker.getMinValue());
                    unitPicker.setValue(unitPicker.getMaxValue());
                    unitPicker.setValue(targetUnit);
                }
            });
        }
        if (index == 1) {
            unitPicker = picker;
            unitPicker.setMinValue(0);
            unitPicker.setMaxValue(5);
            unitPicker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    // Indexed by the picker value, 0 to 5, so the array returned for any count
                    // needs at least six entries.
                    return Labels.unitNames(count)[value];
                }
            });
            unitPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    FrequencyPickerDialog.this.unit = newVal;
                }
            });
        }
    }

    public void setListener(OnIntervalSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected String getSeparator(Context context) {
        return null;
    }

    @Override
    public void show() {
        showWithValues(1, 3);
    }

    public static interface OnIntervalSelectedListener {
        void onIntervalSelected(int count, int unit);
    }
}
