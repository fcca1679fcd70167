/*
 * Lays out one month as a grid of seven columns, with one child view per CalendarDay in the given
 * list. setDateList rebuilds all children from the days, using the item layout and binder from
 * CalendarAttrs when one is set, and colours and wires each cell. onMeasure gives every cell the
 * same size, and onLayout places cell i at column i % 7, row i / 7, so the number of rows follows
 * the list length.
 */
package com.soltetec.newstar.base.calendar.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltetec.newstar.base.calendar.bean.CalendarAttrs;
import com.soltetec.newstar.base.calendar.bean.CalendarDay;
import com.soltetec.newstar.base.calendar.listener.DaySelectListener;

import java.util.List;

/**
 * One month page: six rows of seven day cells.
 */
public class MonthView extends ViewGroup {
    private static final int COLUMNS = 7;
    private static final int COLOR_DAY = Color.parseColor("#FF333333");
    private static final int COLOR_DISABLED = Color.parseColor("#FFCCCCCC");
    private static final int COLOR_SELECTED = Color.parseColor("#FFE63535");

    private CalendarAttrs attrs;
    private int selectMode;
    private DaySelectListener listener;

    public MonthView(Context context) {
        super(context);
    }

    public void setAttrsBean(CalendarAttrs attrs) {
        this.attrs = attrs;
    }

    public void setSelectConfig(int selectMode, DaySelectListener listener) {
        this.selectMode = selectMode;
        this.listener = listener;
    }

    /**
     * @param dayCount    days of the shown month
     * @param markedDates {year, month, day} of the picked day, drawn highlighted; may be null
     */
    public void setDateList(List<CalendarDay> days, int dayCount, int[] markedDates) {
        removeAllViews();
        for (final CalendarDay day : days) {
            View cell;
            TextView solar;
            // A custom layout needs the binder to return the day-number TextView at index 1;
            // without it, the cell gets no number and no colour.
            if (attrs != null && attrs.getItemLayout() != 0) {
                cell = LayoutInflater.from(getContext()).inflate(attrs.getItemLayout(), this, false);
                View[] parts = attrs.getItemBinder() != null ? attrs.getItemBinder().bind(cell, day) : null;
                solar = parts != null && parts.length > 1 && parts[1] instanceof TextView ? (TextView) parts[1] : null;
            } else {
                solar = new TextView(getContext());
                solar.setGravity(Gravity.CENTER);
                cell = solar;
            }
            // Only cells of the shown month that fall within its day count get a number and a
            // click listener; the others stay as blank placeholders.
            boolean thisMonth = day.getType() == CalendarDay.TYPE_THIS_MONTH && day.getDate()[2] <= dayCount;
            if (solar != null) {
                solar.setText(thisMonth ? String.valueOf(day.getDate()[2]) : "");
                boolean marked = markedDates != null && markedDates.length >= 3 && markedDates[0] == day.getDate()[0]
                        && markedDates[1] == day.getDate()[1] && markedDates[2] == day.getDate()[2];
                // Disabled takes precedence over marked, so a picked day that is disabled still
                // draws grey.
                solar.setTextColor(!day.isEnabled() ? COLOR_DISABLED : marked ? COLOR_SELECTED : COLOR_DAY);
            }
            if (thisMonth && day.isEnabled()) {
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onDaySelected(v, day);
                        }
                    }
                });
            }
            addView(cell);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // For example, a width of 700 gives 100 px cells, and 42 cells give 6 rows.
        int cellWidth = width / COLUMNS;
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        int cellHeight = cellWidth;
        // With a bounded height, the cells shrink so all rows fit: 480 px over 6 rows gives
        // min(100, 80) = 80. An unspecified height keeps the cells square.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED && rows > 0) {
            cellHeight = Math.min(cellWidth, MeasureSpec.getSize(heightMeasureSpec) / rows);
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        // The height is exactly the number of rows times the cell height, 480 in the example.
        setMeasuredDimension(width, cellHeight * rows);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // All cells share one measured size, so i = 9 lands at column 2, row 1, which is left
            // 200 and top 80 in the example.
            int left = (i % COLUMNS) * child.getMeasuredWidth();
            int top = (i / COLUMNS) * child.getMeasuredHeight();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
