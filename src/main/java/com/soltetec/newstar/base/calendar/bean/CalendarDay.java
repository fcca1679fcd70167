package com.soltetec.newstar.base.calendar.bean;

/**
 * One cell of a month page.
 */
public class CalendarDay {
    /**
     * A day of the month before the shown one.
     */
    public static final int TYPE_LAST_MONTH = 0;
    public static final int TYPE_THIS_MONTH = 1;
    public static final int TYPE_NEXT_MONTH = 2;

    /**
     * {year, month (1-12), day}
     */
    private int[] date;
    private int type;
    /**
     * Whether the day can be picked: inside the range and, when a list of dates is given, in it.
     */
    private boolean enabled;

    public CalendarDay(int[] date, int type, boolean enabled) {
        this.date = date;
        this.type = type;
        this.enabled = enabled;
    }

    public int[] getDate() {
        return date;
    }

    public int getType() {
        return type;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
