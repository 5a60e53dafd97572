/*
 * Builds and drives a form for editing a repeating Schedule. create inflates the form layout and
 * hands it to RepeatPickerHolder, whose constructor binds the views, creates one dialog per
 * editable part and routes each dialog's result back into holder fields and summary texts. The
 * repeat unit repeatType and the count interval decide which rows updateVisibility shows and which
 * dialog the on-days row opens. buildOptions turns the current state into a new Schedule,
 * applyOptions loads an existing one into the form, and the nested adapter lists and edits the
 * times of day kept in the times list.
 */
package com.dalriren.library.repeater.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.dalriren.library.LibraryResources;
import com.dalriren.library.repeater.label.Labels;
import com.dalriren.library.repeater.gap.SilentRange;
import com.dalriren.library.repeater.schedule.Gap;
import com.dalriren.library.repeater.schedule.Rule;
import com.dalriren.library.repeater.schedule.Schedule;
import com.dalriren.library.repeater.rule.DayRule;
import com.dalriren.library.repeater.rule.HourRule;
import com.dalriren.library.repeater.rule.MinuteRule;
import com.dalriren.library.repeater.rule.MonthRule;
import com.dalriren.library.repeater.rule.WeekRule;
import com.dalriren.library.repeater.rule.WeekdayRule;
import com.dalriren.library.repeater.rule.YearRule;
import com.dalriren.library.repeater.widget.dialog.DateListPicker;
import com.dalriren.library.repeater.widget.dialog.DateListPicker.DateItem;
import com.dalriren.library.repeater.widget.dialog.FrequencyPickerDialog;
import com.dalriren.library.repeater.widget.dialog.MonthlyPickerDialog;
import com.dalriren.library.repeater.widget.dialog.MonthlyPickerDialog.MonthlyRule;
import com.dalriren.library.repeater.widget.dialog.SilentTimeDialog;
import com.dalriren.library.repeater.widget.dialog.ShowableDialog;
import com.dalriren.library.repeater.widget.dialog.TimePickerDialog;
import com.dalriren.library.repeater.widget.dialog.WeekPickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class RepeatPickerFactory {
    /**
     * The layout is inflated with attachToRoot false, so the view is not yet in container; the
     * caller adds getRootView itself, as RepeatPicker.setup does.
     */
    public static RepeatPickerHolder create(Context context, ViewGroup container, Date date, Schedule schedule) {
        View rootView=LayoutInflater.from(context).inflate(
                LibraryResources.Layout.repeat_picker, container, false);

        return new RepeatPickerHolder(context, rootView, date, schedule);
    }

    public static class RepeatPickerHolder {
        private View rootView;
        private WeekPickerDialog weekdayPicker;
        private FrequencyPickerDialog intervalPicker;
        private MonthlyPickerDialog dayPicker;
        private DateListPicker dateListPicker;
        /**
         * The dialog the on-days row opens; only updateVisibility assigns it, for repeat types 3
         * to 5, the same cases that make that row visible.
         */
        private ShowableDialog currentDialog;
        private Schedule options;
        private Context context;
        private String[] units = Labels.UNITS;

        /**
         * Count of units between repeats; below 2 the every summary shows the bare unit label.
         */
        private int interval =1;
        // repeat unit 0..5, also the index into units
        private int repeatType =3;

        private FrameLayout onDaysContainer;
        private FrameLayout everyContainer;
        private TextView everySummary;
        private TextView onDaysSummary;
        private FrameLayout silentTimeContainer;
        private SilentTimeDialog timeRangePicker;
        private TextView silentTimeText;
        private Date startDate;
        private List<MonthlyRule> dayList;

        private View onTimesContainer;
        private FrameLayout onTimesRow;
        private TextView addAlarmButton;
        private RecyclerView recyclerView;
        private TimeListAdapter timeAdapter=new TimeListAdapter();
        /**
         * Times of day shown in the at-times list; the adapter reads this list directly, so every
         * change is followed by a notify call.
         */
        private List<TimeOfDay> times=new ArrayList<>();
        private TimePickerDialog timePicker;
        private Switch moreTimeSwitch;
        private View atTimes;

        /**
         * Order matters here: the three day dialogs must exist before updateVisibility runs,
         * because types 3 to 5 read their summaries and store one as currentDialog, and
         * applyOptions comes last since it needs both the views and weekdayPicker.
         */
        RepeatPickerHolder(Context context, View rootView, Date startDate, Schedule options) {
            this.rootView=rootView;
            this.options=options;
            this.context = context;
            this.startDate=startDate;
            // Without a start date the form uses now, and the monthly dialog starts with one rule
            // whose first value is today's day of month, e.g. 17 on the 17th, and whose second
            // value is 0; with a start date dayList is not filled here.
            if (startDate==null) {
                this.startDate=new Date(System.currentTimeMillis());
                Calendar calendar =Calendar.getInstance();
                calendar.setTime(this.startDate);

                dayList=new ArrayList<>();
                dayList.add(new MonthlyRule(calendar.get(Calendar.DAY_OF_MONTH), 0));
            }

            // Read before updateEverySummary and updateVisibility run below, so the first render
            // already shows the schedule's unit and count; applyOptions at the end sets them again
            // along with days and silent range.
            if (options!=null) {
                repeatType =options.getRepeatType();
                interval =options.getInterval();
            }

            everyContainer =rootView.findViewById(LibraryResources.Id.every);
            everySummary =rootView.findViewById(LibraryResources.Id.every_summary);
            onDaysContainer =rootView.findViewById(LibraryResources.Id.on_days);
            onDaysSummary =rootView.findViewById(LibraryResources.Id.on_days_summary);
            silentTimeContainer =rootView.findViewById(LibraryResources.Id.silent_time_container);
            silentTimeText =rootView.findViewById(LibraryResources.Id.silent_time);

            onTimesContainer=rootView.findViewById(LibraryResources.Id.on_times_container);
            onTimesRow=rootView.findViewById(LibraryResources.Id.on_times);
            // Tapping the row flips the switch, which fires the switch listener below, so row and
            // switch act alike; moreTimeSwitch is only read at click time, after it has been
            // assigned.
            onTimesRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    moreTimeSwitch.setChecked(!moreTimeSwitch.isChecked());

                }
            });
            addAlarmButton=rootView.findViewById(LibraryResources.Id.add_alarm);
            addAlarmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timePicker.show();
                }
            });
            recyclerView=rootView.findViewById(LibraryResources.Id.recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(timeAdapter);
            atTimes=rootView.findViewById(LibraryResources.Id.at_times);
            moreTimeSwitch=rootView.findViewById(LibraryResources.Id.switch_more_time);
            // Turning the switch on shows the times list and refills it through fillDefaultTimes;
            // turning it off only hides the list and keeps its entries.
            moreTimeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    atTimes.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    if (isChecked) {
                        fillDefaultTimes();
                    }
                }
            });

            silentTimeContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timeRangePicker.show();
                }
            });

            // Can run before the dialogs exist, since it only reads interval, repeatType and the
            // unit labels.
            updateEverySummary();

            intervalPicker=new FrequencyPickerDialog(context);
            intervalPicker.setListener(new FrequencyPickerDialog.OnIntervalSelectedListener() {
                @Override
                public void onIntervalSelected(int interval, int type) {
                    // updateVisibility takes the new type as an argument, so it can run before the
                    // fields change; it is skipped when only the count changes, which keeps
                    // currentDialog and the days summary as they are.
                    if (repeatType!=type) {
                        updateVisibility(type);
                    }
                    RepeatPickerHolder.this.interval =interval;
                    RepeatPickerHolder.this.repeatType =type;
                    updateEverySummary();
                }
            });

            everyContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intervalPicker.showWithValues(RepeatPickerHolder.this.interval, repeatType);
                }
            });

            // currentDialog is set whenever this row is visible, since updateVisibility shows the
            // row only in the cases that assign it.
            onDaysContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentDialog.show();
                }
            });

            weekdayPicker=new WeekPickerDialog(context, this.startDate);
            weekdayPicker.setListener(new WeekPickerDialog.OnDaysSelectedListener() {
                @Override
                public void onDaysSelected(Set<Integer> selectedDays) {
                    setOnDaysSummary(weekdayPicker.formatSelectedDays());
                }
            });

            dayPicker=new MonthlyPickerDialog(context, dayList);
            dayPicker.setListener(new MonthlyPickerDialog.OnRulesChangedListener() {
                @Override
                public void onRulesChanged(List<MonthlyRule> rules) {
                    setOnDaysSummary(RepeatPickerHolder.this.dayPicker.summarize());
                }
            });

            dateListPicker=new DateListPicker(context);
            dateListPicker.setListener(new DateListPicker.DateListListener() {
                @Override
                public void onDatesSelected(List<DateItem> selectedDays) {
                    setOnDaysSummary(RepeatPickerHolder.this.dateListPicker.summarize());
                }
            });

            timePicker=new TimePickerDialog(context);
            timePicker.setListener(new TimePickerDialog.OnTimeSelectedListener() {
                @Override
                public void onTimeSelected(int hour, int minute) {
                    // New times are appended in the order picked, with no sorting or duplicate
                    // check.
                    times.add(new TimeOfDay(hour, minute));
                    timeAdapter.notifyDataSetChanged();
                }
            });

            // Renders the rows and days summary for the starting type; it must follow creation of
            // the three day dialogs.
            updateVisibility(repeatType);

            timeRangePicker=new SilentTimeDialog(context);
            timeRangePicker.setListener(new SilentTimeDialog.OnRangeSelectedListener() {
                @Override
                public void onRangeSelected(TimeOfDay startTime, TimeOfDay endTime) {

                    RepeatPickerHolder.this.startTime = startTime;
                    RepeatPickerHolder.this.endTime = endTime;
                    updateSilentTime();
                }
            });
            // Both bounds start at 00:00 from their field initializers, which run before this
            // constructor body, so this first shows the placeholder text.
            updateSilentTime();
            // A given schedule's weekdays and silent range replace the defaults above.
            applyOptions(options);
        }

        /**
         * Types 0 and 1 show only the silent range row, type 2 only the times row, and types 3 to
         * 5 the days and times rows, also switching the days dialog and summary; any other value
         * leaves the rows untouched.
         */
        private void updateVisibility(int repeatType) {
            switch (repeatType) {
                case 0:
                    silentTimeContainer.setVisibility(View.VISIBLE);
                    onDaysContainer.setVisibility(View.GONE);
                    onTimesContainer.setVisibility(View.GONE);
                    break;

                case 1:
                    silentTimeContainer.setVisibility(View.VISIBLE);
                    onDaysContainer.setVisibility(View.GONE);
                    onTimesContainer.setVisibility(View.GONE);
                    break;

                case 2:
                    silentTimeContainer.setVisibility(View.GONE);
                    onDaysContainer.setVisibility(View.GONE);
                    onTimesContainer.setVisibility(View.VISIBLE);

                    break;

                case 3:
                    silentTimeContainer.setVisibility(View.GONE);
                    onDaysContainer.setVisibility(View.VISIBLE);
                    onTimesContainer.setVisibility(View.VISIBLE);
                    currentDialog=weekdayPicker;
                    setOnDaysSummary(weekdayPicker.formatSelectedDays());
                    break;

                case 4:
                    silentTimeContainer.setVisibility(View.GONE);
                    onDaysContainer.setVisibility(View.VISIBLE);
                    onTimesContainer.setVisibility(View.VISIBLE);
                    currentDialog=dayPicker;
                    setOnDaysSummary(dayPicker.summarize());
                    break;

                case 5:
                    silentTimeContainer.setVisibility(View.GONE);
                    onDaysContainer.setVisibility(View.VISIBLE);
                    onTimesContainer.setVisibility(View.VISIBLE);
                    currentDialog=dateListPicker;
                    setOnDaysSummary(dateListPicker.summarize());
                    break;
            }
        }

        private void setOnDaysSummary(String s) {
            onDaysSummary.setText(s);
        }

        private void updateEverySummary() {
            // With interval 1 the text is just units[repeatType]; with interval 3 it is the count,
            // a space, the unit label and a trailing s, so a unit label of week gives 3 weeks.
            String summary=interval <2 ? units[repeatType] : String.format("%d %ss", interval, units[repeatType]);
            everySummary.setText(summary);
        }

        /**
         * Bounds of the silent range, edited through timeRangePicker or loaded by applyOptions;
         * equal bounds mean no range is set.
         */
        private TimeOfDay startTime=new TimeOfDay(0, 0);
        private TimeOfDay endTime=new TimeOfDay(0, 0);
        private void updateSilentTime() {
            if (startTime.equals(endTime)) {
                silentTimeText.setText("Pick a time");
            } else {
                silentTimeText.setText(startTime +" - "+ endTime);
            }
        }

        /**
         * Replaces the whole list rather than adding to it, so each time the switch is turned on
         * the list goes back to these four entries.
         */
        private void fillDefaultTimes() {
            times.clear();
            times.add(new TimeOfDay(10, 0));
            times.add(new TimeOfDay(14, 30));
            times.add(new TimeOfDay(17, 30));
            times.add(new TimeOfDay(19, 30));
            timeAdapter.notifyDataSetChanged();
        }

        /**
         * Builds a new Schedule from startDate, one repeat rule chosen by repeatType and at most
         * one silent range gap; each call returns a new object.
         */
        public Schedule buildOptions() {
            SilentRange range =new SilentRange(startTime, endTime);

            List<Gap> gapList=new ArrayList<>();
            List<Rule> ruleList=new ArrayList<>();

            // equal start and end means no silent range was picked
            if (!startTime.equals(endTime)) {
                gapList.add(range);
            }

            switch (repeatType) {
                case 0:
                    ruleList.add(new MinuteRule(null, interval, null));
                    break;
                case 1:
                    ruleList.add(new HourRule(null, interval, null));
                    break;
                case 2:
                    ruleList.add(new DayRule(null, interval, null));
                    break;
                // Weekly repeats are stored as a WeekdayRule over a copy of the selected days,
                // wrapping a WeekRule that carries the interval; applyOptions relies on this
                // WeekdayRule being the first rule.
                case 3:
                    WeekRule rule= new WeekRule<>(null, interval, null);
                    List<Integer> days = new ArrayList<>();
                    days.addAll(weekdayPicker.getSelectedDays());
                    ruleList.add(new WeekdayRule(days, 0, rule));
                    break;
                case 4:
                    ruleList.add(new MonthRule(null, interval, null));
                    break;
                case 5:
                    ruleList.add(new YearRule(null, interval));
                    break;
            }

            return new Schedule(startDate, ruleList, gapList);
        }

        /**
         * Loads a schedule into the form and redraws it; null leaves everything unchanged. Only
         * the unit, count, weekly days and silent range are read; the times list and the monthly
         * and date-list dialogs keep their state.
         */
        public void applyOptions(Schedule options) {
            if (options!=null) {
                repeatType =options.getRepeatType();
                interval =options.getInterval();

                if (repeatType ==3 &&
                        options.getRules() !=null && options.getRules().size()>0) {
                    // Expects the layout buildOptions writes for type 3, where the first rule is a
                    // WeekdayRule whose values are the selected weekdays; a first rule of another
                    // type throws ClassCastException.
                    WeekdayRule rule=(WeekdayRule) options.getRules().get(0);
                    weekdayPicker.setSelectedDays(rule.values);
                    setOnDaysSummary(weekdayPicker.formatSelectedDays());
                }

                // Only the first gap is read, and only a SilentRange changes the bounds; the text
                // is refreshed either way.
                if (options.getGaps() !=null && options.getGaps().size()>0) {
                    Gap gap=options.getGaps().get(0);
                    if (gap instanceof SilentRange) {
                        startTime =((SilentRange)gap).getFrom();
                        endTime =((SilentRange)gap).getTo();
                    }
                    updateSilentTime();
                }
                // Redrawn last so the summary and row visibility match the loaded type and count.
                updateEverySummary();
                updateVisibility(repeatType);
            }
        }

        public View getRootView() {
            return rootView;
        }

        public class TimeListAdapter extends RecyclerView.Adapter<TimeListAdapter.TimeViewHolder> {
            public TimeViewHolder createHolder(ViewGroup parent, int viewType) {
                View rootView=LayoutInflater.from(context).inflate(
                        LibraryResources.Layout.item_on_day, parent, false);
                return new TimeViewHolder(rootView);
            }

            /**
             * position is captured when the row is bound; every change to times calls
             * notifyDataSetChanged, which rebinds all rows so the captured positions stay current.
             */
            public void bindHolder(TimeViewHolder holder, final int position) {
                holder.titleText.setText(times.get(position).toString());
                // INVISIBLE rather than GONE keeps the summary's space in the row layout.
                holder.summaryText.setVisibility(View.INVISIBLE);

                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The last remaining time cannot be deleted and a toast is shown instead;
                        // e.g. with two times one delete leaves one, and a second delete is
                        // refused.
                        if (times.size()>1) {
                            times.remove(position);
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(context, "at least one item",Toast.LENGTH_SHORT).show();
                        }

                    }
                });

                holder.rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Editing opens a new dialog seeded with the row's time and writes the
                        // result into the same TimeOfDay object, so its place in the list does not
                        // change.
                        TimePickerDialog t=new TimePickerDialog(context, times.get(position).hour, times.get(position).minute);
                        t.setListener(new TimePickerDialog.OnTimeSelectedListener() {
                            @Override
                            public void onTimeSelected(int hour, int minute) {
                                times.get(position).hour = hour;
                                times.get(position).minute = minute;
                                notifyDataSetChanged();
                            }
                        });
                        t.show();
                    }
                });

            }

            @Override
            public int getItemCount() {
                return times.size();
            }

            @Override
            public void onBindViewHolder(TimeViewHolder holder, int position) {
                bindHolder(holder, position);
            }

            @Override
            public TimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return createHolder(parent, viewType);
            }

            public class TimeViewHolder extends RecyclerView.ViewHolder {
                private View rowView;
                private TextView titleText;
                private TextView summaryText;
                private ImageView deleteButton;

                public TimeViewHolder(View itemView) {
                    super(itemView);
                    rowView =itemView;
                    titleText=itemView.findViewById(LibraryResources.Id.first_word);
                    summaryText=itemView.findViewById(LibraryResources.Id.summary);
                    deleteButton=itemView.findViewById(LibraryResources.Id.btn_del);

                }
            }
        }


        /**
         * A mutable hour and minute pair; the adapter writes its fields directly when a row is
         * edited, and no range is checked.
         */
        public static class TimeOfDay {
            private int hour;
            private int minute;

            public TimeOfDay(int hour, int minute) {
                this.hour = hour;
                this.minute = minute;
            }

            @Override
            public boolean equals(Object obj) {
                // Two times are equal when hour and minute both match; the silent range uses this
                // to treat equal bounds as no range.
                return obj!=null && obj instanceof TimeOfDay
                        && hour ==((TimeOfDay)obj).hour
                        && minute ==((TimeOfDay)obj).minute;
            }

            @Override
            public String toString() {
                // Zero-pads both parts, e.g. hour 9 and minute 5 give 09:05; this text appears in
                // list rows and in the silent range summary.
                return String.format("%02d:%02d", hour, minute);
            }
        }
    }
}
