/*
 * Shows one month per page of a ViewPager, from the start month to the end month, and passes day
 * taps and page changes to listeners the caller sets. The setters only store values in a shared
 * CalendarAttrs and in fields. init() reads those values, uses a default start date and today as
 * the end date where none was set, builds the MonthPagerAdapter and jumps to the init month. The
 * setters must therefore run before init(), and the paging methods keep every target position
 * within the adapter's page count.
 */
package com.soltetec.newstar.base.calendar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.soltetec.newstar.base.calendar.bean.CalendarAttrs;
import com.soltetec.newstar.base.calendar.bean.CalendarDay;
import com.soltetec.newstar.base.calendar.listener.DaySelectListener;
import com.soltetec.newstar.base.calendar.utils.CalendarUtils;

import java.util.Calendar;
import java.util.List;

/**
 * A month calendar that pages month by month between a start and an end date. Set it up with
 * setStartEndDate, setInitDate, setSelectedDates and setItemLayout, then call init().
 */
public class CalendarView extends ViewPager {
    private final CalendarAttrs attrs = new CalendarAttrs();
    private int[] initDate;
    private MonthPagerAdapter adapter;
    private DaySelectListener dateClickListener;
    private OnPagerChangeListener pagerChangeListener;

    public interface OnPagerChangeListener {
        /**
         * @param date {year, month} of the page now shown
         */
        void onPagerChanged(int[] date);
    }

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The earlier of the two dates starts the range, the later one ends it.
     */
    public CalendarView setStartEndDate(String startDate, String endDate) {
        int[] start = CalendarUtils.strToArray(startDate);
        int[] end = CalendarUtils.strToArray(endDate);
        // If either string parses to null, the dates keep the order they were given in; toKey lets
        // two dates compare as single numbers.
        if (start != null && end != null && toKey(start) > toKey(end)) {
            int[] swap = start;
            start = end;
            end = swap;
        }
        attrs.setStartDate(start);
        attrs.setEndDate(end);
        return this;
    }

    public CalendarView setInitDate(String date) {
        initDate = CalendarUtils.strToArray(date);
        return this;
    }

    /**
     * Only these days ("yyyy.MM.dd") can be picked; null or empty allows every day in the range.
     */
    public CalendarView setSelectedDates(List<String> dates) {
        // The list is cleared first, so each call replaces the previous list rather than adding to
        // it.
        attrs.getDateOptions().selectableDates.clear();
        if (dates != null) {
            attrs.getDateOptions().selectableDates.addAll(dates);
        }
        return this;
    }

    public void setItemLayout(int layoutId, CalendarAttrs.ItemBinder binder) {
        attrs.setItemLayout(layoutId);
        attrs.setItemBinder(binder);
    }

    public void setOnDateClickListener(DaySelectListener listener) {
        this.dateClickListener = listener;
    }

    public void setOnPagerChangeListener(OnPagerChangeListener listener) {
        this.pagerChangeListener = listener;
    }

    public void init() {
        Calendar today = Calendar.getInstance();
        int[] now = {today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)};
        // The defaults fill only a bound that is still unset, so values from setStartEndDate win.
        if (attrs.getStartDate() == null) {
            attrs.setStartDate(CalendarUtils.strToArray(CalendarUtils.getStartDate()));
        }
        if (attrs.getEndDate() == null) {
            attrs.setEndDate(now);
        }
        int[] start = attrs.getStartDate();
        int[] end = attrs.getEndDate();
        // The +1 gives one page per month from start to end inclusive; Math.max below keeps at
        // least one page.
        int count = CalendarUtils.dateToPosition(end[0], end[1], start[0], start[1]) + 1;
        adapter = new MonthPagerAdapter(Math.max(count, 1), initDate);
        adapter.setAttrs(attrs);
        // The wrapper reads dateClickListener at tap time, so a listener set after init() still
        // receives taps.
        adapter.setSelectConfig(0, new DaySelectListener() {
            @Override
            public void onDaySelected(View view, CalendarDay day) {
                if (dateClickListener != null) {
                    dateClickListener.onDaySelected(view, day);
                }
            }
        });
        setAdapter(adapter);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pagerChangeListener != null) {
                    // Turns the page index back into the {year, month} pair the listener expects,
                    // counted from the start month.
                    pagerChangeListener.onPagerChanged(CalendarUtils.positionToDate(position, start[0], start[1]));
                }
            }
        });
        // Shows the init month when one was set, else the end month. clamp puts a month outside
        // the range on the first or last page, and false skips the scroll animation.
        int[] shown = initDate != null ? initDate : end;
        setCurrentItem(clamp(CalendarUtils.dateToPosition(shown[0], shown[1], start[0], start[1])), false);
    }

    public void lastMonth() {
        setCurrentItem(clamp(getCurrentItem() - 1));
    }

    public void nextMonth() {
        setCurrentItem(clamp(getCurrentItem() + 1));
    }

    public void lastYear() {
        setCurrentItem(clamp(getCurrentItem() - 12));
    }

    public void nextYear() {
        setCurrentItem(clamp(getCurrentItem() + 12));
    }

    /**
     * Limits a page index to 0..count-1. For example, with 24 pages and page 20 showing, nextYear
     * gives 32, which is clamped to 23. With no adapter yet, every index becomes 0.
     */
    private int clamp(int position) {
        int count = adapter == null ? 0 : adapter.getCount();
        return Math.max(0, Math.min(position, count - 1));
    }

    /**
     * Packs year, month and day into one number that orders like the date, since month*100+day
     * never reaches 10000; for example, month 3 and day 7 add 307.
     */
    private static int toKey(int[] date) {
        return date[0] * 10000 + date[1] * 100 + date[2];
    }
}
