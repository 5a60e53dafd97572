/*
 * Shows seven checkboxes for the days of the week, numbered with the Calendar constants SUNDAY (1)
 * to SATURDAY (7), and keeps the checked days in one set. Each box's listener adds or removes its
 * day number as the box is toggled. show() checks the boxes for the days already in the set, and
 * Ok passes the set to OnDaysSelectedListener. The set given to the constructor is kept and
 * changed directly rather than copied, and formatSelectedDays turns it into short names separated
 * by commas.
 */
package com.dalriren.library.repeater.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dalriren.library.LibraryResources;
import com.dalriren.library.repeater.label.Labels;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * The dialog for week day picking.
 */
public class WeekPickerDialog implements ShowableDialog {

    private CheckBox sunBox;
    private CheckBox monBox;
    private CheckBox tueBox;
    private CheckBox wedBox;
    private CheckBox thuBox;
    private CheckBox friBox;
    private CheckBox satBox;

    // Picked days
    private Set<Integer> selectedDays;

    // Listener for day selection
    private OnDaysSelectedListener listener;

    // Names for days in a week
    private String[] dayNames = Labels.dayOfWeekNames;

    private AlertDialog dialog;
    private Context context;
    private Date date;


    /**
     * The date's weekday becomes the only initial selection. date is stored after the other
     * constructor has already built the dialog.
     */
    public WeekPickerDialog(Context context, Date date) {
        this(context, daysFromDate(date));
        this.date = date;
    }

    /**
     * Uses Calendar.getInstance(), so the result depends on the default time zone. Example: a date
     * that falls on a Wednesday gives {Calendar.WEDNESDAY}, that is {4}.
     */
    private static Set<Integer> daysFromDate(Date date) {
        Set<Integer> ret = new HashSet<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        ret.add(calendar.get(Calendar.DAY_OF_WEEK));
        return ret;

    }


    public WeekPickerDialog(Context context, Set<Integer> initialSelected) {
        this.context = context;

        View view = LayoutInflater.from(context).inflate(LibraryResources.Layout.week_picker, null);
        this.selectedDays = initialSelected;

        sunBox = view.findViewById(LibraryResources.Id.sun);
        monBox = view.findViewById(LibraryResources.Id.mon);
        tueBox = view.findViewById(LibraryResources.Id.tue);
        wedBox = view.findViewById(LibraryResources.Id.wed);
        thuBox = view.findViewById(LibraryResources.Id.thu);
        friBox = view.findViewById(LibraryResources.Id.fri);
        satBox = view.findViewById(LibraryResources.Id.sat);

        sunBox.setText(dayNames[Calendar.SUNDAY]);
        monBox.setText(dayNames[Calendar.MONDAY]);
        tueBox.setText(dayNames[Calendar.TUESDAY]);
        wedBox.setText(dayNames[Calendar.WEDNESDAY]);
        thuBox.setText(dayNames[Calendar.THURSDAY]);
        friBox.setText(dayNames[Calendar.FRIDAY]);
        satBox.setText(dayNames[Calendar.SATURDAY]);

        // Each box passes its own Calendar constant. Checking or unchecking it changes
        // selectedDays at once, even if the dialog is later cancelled.
        sunBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setDaySelected(isChecked, Calendar.SUNDAY);
            }
        });
        monBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setDaySelected(isChecked, Calendar.MONDAY);
            }
        });
        tueBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setDaySelected(isChecked, Calendar.TUESDAY);
            }
        });
        wedBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setDaySelected(isChecked, Calendar.WEDNESDAY);
            }
        });
        thuBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setDaySelected(isChecked, Calendar.THURSDAY);
            }
        });
        friBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setDaySelected(isChecked, Calendar.FRIDAY);
            }
        });
        satBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setDaySelected(isChecked, Calendar.SATURDAY);
            }
        });

        AlertDialog.Builder alBuilder = new AlertDialog.Builder(context);

        alBuilder.setTitle("On Week");

        // The button hooks mirror those of BasePickerDialog. The default Cancel has a null
        // listener and only closes the dialog.
        if (hasNegativeButton())
            alBuilder.setNegativeButton("Cancel", createNegativeListener());

        if (hasPositiveButton())
            alBuilder.setPositiveButton("Ok", createPositiveListener());

        alBuilder.setView(view);

        dialog = alBuilder.create();
    }

    /**
     * Creates the set on first use when the constructor was given null. Because it is a set,
     * repeated adds or removes of the same day change nothing further.
     */
    private void setDaySelected(boolean selected, int day) {
        if (selectedDays == null)
            selectedDays = new HashSet<>();
        if (selected) {
            selectedDays.add(day);
        } else
            selectedDays.remove(day);
    }

    /**
     * Appends the dayOfWeekSummaryNames entry for each selected day with a comma, then strips the
     * trailing comma, in the order the set iterates. An empty or null selection gives an empty
     * string. Example: {2, 4} gives the two names joined by one comma.
     */
    public String formatSelectedDays() {
        Set<Integer> selections = getSelectedDays();
        StringBuilder sb = new StringBuilder();
        for (Integer i : selections) {
            sb.append(Labels.dayOfWeekSummaryNames[i]);
            sb.append(",");
        }
        String ret = sb.toString();
        if (ret.endsWith(","))
            ret = ret.substring(0, ret.length() - 1);
        return ret;
    }

    public void setListener(OnDaysSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Each element must be an Integer day number. Replaces the selection and needs a non-null
     * set; the boxes catch up on the next show().
     */
    public void setSelectedDays(Object[] selected) {
        selectedDays.clear();
        for (Object i : selected) {
            selectedDays.add((Integer)i);
        }
    }

    protected boolean hasNegativeButton() {
        return true;
    }

    protected boolean hasPositiveButton() {
        return true;
    }


    @Override
    public void cancel() {
        dialog.cancel();
    }

    /**
     * The listener is read at click time, so setListener may be called after construction.
     */
    protected DialogInterface.OnClickListener createPositiveListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null)
                    listener.onDaysSelected(getSelectedDays());
            }
        };
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Returns the live set, so later toggles show up in it. When no set exists yet, a new empty
     * set stands in, and changes made to that one are not kept.
     */
    public Set<Integer> getSelectedDays() {
        return selectedDays == null ? new HashSet<Integer>() : selectedDays;
    }

    protected DialogInterface.OnClickListener createNegativeListener() {
        return null;
    }


    @Override
    public void show() {
        // Only checks boxes, so boxes for days outside the set keep their current state. When
        // setChecked changes a box, its listener adds a day that is already present, which leaves
        // the set unchanged.
        if (selectedDays.contains(Calendar.SUNDAY))
            sunBox.setChecked(true);
        if (selectedDays.contains(Calendar.MONDAY))
            monBox.setChecked(true);
        if (selectedDays.contains(Calendar.TUESDAY))
            tueBox.setChecked(true);
        if (selectedDays.contains(Calendar.WEDNESDAY))
            wedBox.setChecked(true);
        if (selectedDays.contains(Calendar.THURSDAY))
            thuBox.setChecked(true);
        if (selectedDays.contains(Calendar.FRIDAY))
            friBox.setChecked(true);
        if (selectedDays.contains(Calendar.SATURDAY))
            satBox.setChecked(true);

        dialog.show();
    }

    // The day selection listener interface
    public static interface OnDaysSelectedListener {
        void onDaysSelected(Set<Integer> days);
    }
}
