package com.soltetec.newstar.base.calendar.listener;

import android.view.View;

import com.soltetec.newstar.base.calendar.bean.CalendarDay;

/**
 * Told which day cell was tapped.
 */
public interface DaySelectListener {
    void onDaySelected(View view, CalendarDay day);
}
