/*
 * Hosts the repeat-schedule editor as a vertical, centered LinearLayout: each constructor calls
 * setup, which gets a holder from RepeatPickerFactory and adds the holder's root view as this
 * layout's child. Callers reach the holder through getHolder to read the edited schedule.
 */
package com.dalriren.library.repeater.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.dalriren.library.repeater.schedule.Schedule;

import java.util.Date;

public class RepeatPicker extends LinearLayout {

    private RepeatPickerFactory.RepeatPickerHolder holder;

    public RepeatPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Layout inflation supplies no date or schedule, so the editor starts from the current time
     * with no schedule.
     */
    public RepeatPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Date date=new Date(System.currentTimeMillis());
        setup(context, date, null);
    }

    public RepeatPicker(Context context, Date startDate, Schedule scheduler) {
        super(context);

        setup(context, startDate, scheduler);
    }

    private void setup(Context context, Date date, Schedule schedule) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        holder= RepeatPickerFactory.create(context, this, date, schedule);
        addView(holder.getRootView());
    }

    public RepeatPickerFactory.RepeatPickerHolder getHolder() {
        return holder;
    }
}
