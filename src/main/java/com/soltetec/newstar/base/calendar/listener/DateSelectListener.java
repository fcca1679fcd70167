package com.soltetec.newstar.base.calendar.listener;

/**
 * Told which day the user picked in the calendar, as epoch millis.
 */
public interface DateSelectListener {
    void onDateSelected(long date);
}
