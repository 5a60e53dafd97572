package com.dalriren.library.repeater.label;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * The words the rules and the picker dialogs show. Unit words are English; the weekday and
 * month names follow the locale given to init.
 */
public final class Labels {

    public static String prefix = "Every";
    public static String minutes = "minutes";
    public static String hours = "hours";
    public static String days = "days";
    public static String weeks = "weeks";
    public static String months = "months";
    public static String years = "years";

    // Singular unit words, indexed by repeat type 0 to 5.
    public static final String[] UNITS = {"minute", "hour", "day", "week", "month", "year"};

    public static String frequencyTitle = "Repeat Every";

    // Index 0 is the day the picker starts at before a value is chosen.
    public static String[] dayOfMonthNames = new String[32];

    // Indexed by Calendar day numbers, Sunday 1 to Saturday 7; index 0 is empty.
    public static String[] dayOfWeekNames;
    public static String[] dayOfWeekSummaryNames;

    // Index 0 means any day of the month, 1 to 7 a weekday.
    public static String[] ruleWeekdayNames;

    // Indexed by Calendar months, January 0.
    public static String[] monthNames;

    static {
        for (int i = 0; i < dayOfMonthNames.length; i++) {
            int rest = i % 100 >= 11 && i % 100 <= 13 ? 0 : i % 10;
            dayOfMonthNames[i] = i + (rest == 1 ? "st" : rest == 2 ? "nd" : rest == 3 ? "rd" : "th");
        }
        loadNames(Locale.getDefault());
    }

    public static void init(Context context) {
        loadNames(context.getResources().getConfiguration().locale);
    }

    private static void loadNames(Locale locale) {
        DateFormatSymbols symbols = DateFormatSymbols.getInstance(locale);
        dayOfWeekNames = symbols.getWeekdays();
        dayOfWeekSummaryNames = symbols.getShortWeekdays();
        ruleWeekdayNames = dayOfWeekNames.clone();
        ruleWeekdayNames[0] = "Day";
        monthNames = symbols.getMonths();
    }

    /**
     * Unit names for the frequency picker, plural when count is above 1.
     */
    public static String[] unitNames(int count) {
        String[] names = new String[UNITS.length];
        for (int i = 0; i < UNITS.length; i++) {
            names[i] = count > 1 ? UNITS[i] + "s" : UNITS[i];
        }
        return names;
    }

    /**
     * Values are picked by scrolling only, so the soft keyboard does not open over the dialog.
     */
    public static void preparePicker(NumberPicker picker) {
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }
}
