/*
 * Presents a start time and an end time of day, each chosen in its own TimePickerDialog that a
 * button opens, with both times shown as text labels. Ok in a sub-picker replaces the matching
 * TimeOfDay and refreshes the labels at once. Ok in this dialog closes it and passes both times to
 * OnRangeSelectedListener. Both times start at TimeOfDay(0, 0) and stay in the instance between
 * shows, even after Cancel.
 */
package com.dalriren.library.repeater.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalriren.library.LibraryResources;
import com.dalriren.library.repeater.widget.RepeatPickerFactory.RepeatPickerHolder.TimeOfDay;

/**
 * The dialog for selection of silent time range.
 */
public class SilentTimeDialog implements DialogInterface {

    // Listener for selection
    private OnRangeSelectedListener listener;
    private Context context;

    // Initial values
    private TimeOfDay startTime = new TimeOfDay(0, 0);
    /**
     * Each sub-picker Ok replaces these objects rather than changing them in place.
     */
    private TimeOfDay endTime = new TimeOfDay(0, 0);

    // The pickers
    private TimePickerDialog endPicker;
    private TimePickerDialog startPicker;

    private AlertDialog dialog;
    private TextView startText;
    private TextView endText;
    private View startButton;
    private View endButton;

    /**
     * Start and end each open their own TimePickerDialog. A label updates when that picker's Ok
     * is pressed, and the range is reported only on this dialog's Ok.
     */
    public SilentTimeDialog(Context context) {
        this.context = context;

        View view = LayoutInflater.from(context).inflate(LibraryResources.Layout.silent_picker, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        startText = view.findViewById(LibraryResources.Id.silent_start_text);
        endText = view.findViewById(LibraryResources.Id.silent_end_text);

        // Built with the constructor that takes no time, so each sub-picker first opens at hour 0,
        // minute 0. Later it opens at its own last held values, not at startTime or endTime.
        startPicker = new TimePickerDialog(context);
        startPicker.setListener(new TimePickerDialog.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(int hour, int minute) {
                startTime = new TimeOfDay(hour, minute);
                updateLabels();
            }
        });

        endPicker = new TimePickerDialog(context);
        endPicker.setListener(new TimePickerDialog.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(int hour, int minute) {
                endTime = new TimeOfDay(hour, minute);
                updateLabels();
            }
        });

        startButton = view.findViewById(LibraryResources.Id.silent_start);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPicker.show();
            }
        });

        endButton = view.findViewById(LibraryResources.Id.silent_end);
        endButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endPicker.show();
            }
        });

        builder.setTitle("Silent Time");
        // Only dismisses, so startTime and endTime keep any times already picked and are not
        // rolled back.
        builder.setNegativeButton("cancel", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SilentTimeDialog.this.dialog.dismiss();
            }
        });
        builder.setPositiveButton("ok", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The listener is read at click time, so setListener may be called at any point
                // before Ok.
                SilentTimeDialog.this.dialog.dismiss();
                if (listener != null)
                    listener.onRangeSelected(startTime, endTime);
            }
        });

        builder.setView(view);

        dialog = builder.create();
        // Runs last because it reads startText and endText, which must be found first. It fills
        // both labels with the initial times.
        updateLabels();
    }

    private void updateLabels() {
        startText.setText(startTime.toString());
        endText.setText(endTime.toString());
    }

    public void show() {
        dialog.show();
    }

    public void setListener(OnRangeSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void cancel() {
        dialog.cancel();
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }

    // The range selection listener interface
    public static interface OnRangeSelectedListener {
        void onRangeSelected(TimeOfDay startTime, TimeOfDay endTime);
    }
}
