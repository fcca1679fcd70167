package com.soltetec.newstar.base.calendar.bean;

import java.util.HashSet;
import java.util.Set;

/**
 * Settings of a calendar: its range, the days that can be picked and the layout of a day cell.
 */
public class CalendarAttrs {
    /**
     * {year, month (1-12), day}
     */
    private int[] startDate;
    private int[] endDate;
    private DateOptions dateOptions = new DateOptions();
    private int itemLayout;
    private ItemBinder itemBinder;

    public int[] getStartDate() {
        return startDate;
    }

    public void setStartDate(int[] startDate) {
        this.startDate = startDate;
        dateOptions.startDate = startDate;
    }

    public int[] getEndDate() {
        return endDate;
    }

    public void setEndDate(int[] endDate) {
        this.endDate = endDate;
        dateOptions.endDate = endDate;
    }

    public DateOptions getDateOptions() {
        return dateOptions;
    }

    public int getItemLayout() {
        return itemLayout;
    }

    public void setItemLayout(int itemLayout) {
        this.itemLayout = itemLayout;
    }

    public ItemBinder getItemBinder() {
        return itemBinder;
    }

    public void setItemBinder(ItemBinder itemBinder) {
        this.itemBinder = itemBinder;
    }

    /**
     * Binds a day cell of the custom item layout.
     */
    public interface ItemBinder {
        /**
         * @return the cell's container, its day-number text and its second-line text
         */
        android.view.View[] bind(android.view.View itemView, CalendarDay day);
    }

    /**
     * Which days of a month can be picked.
     */
    public static class DateOptions {
        int[] startDate;
        int[] endDate;
        /**
         * Dates as "yyyy.MM.dd"; empty means every day in the range.
         */
        public final Set<String> selectableDates = new HashSet<>();

        public boolean isSelectable(int year, int month, int day) {
            int key = year * 10000 + month * 100 + day;
            if (startDate != null && key < startDate[0] * 10000 + startDate[1] * 100 + startDate[2]) {
                return false;
            }
            if (endDate != null && key > endDate[0] * 10000 + endDate[1] * 100 + endDate[2]) {
                return false;
            }
            return selectableDates.isEmpty() || selectableDates.contains(String.format("%d.%02d.%02d", year, month, day));
        }
    }
}
