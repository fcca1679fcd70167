/*
 * Shows a calendar dialog at the bottom of the screen: the user pages by month or year, chosen
 * dates get a dot marker, and a tapped date goes to a DateSelectListener before the dialog closes.
 * showDialog keeps one shared static instance, copies its arguments into the fields and shows it.
 * onViewCreated then binds the views, sets the title and navigation icons, and configures the
 * CalendarView with the date range, initial date and listeners. A day tap calls onDateConfirmed
 * after 200 ms, and a page change calls onPageChanged to refresh the title and icons.
 * onDestroyView clears the static instance, so the next showDialog builds a new fragment.
 */
package com.soltetec.newstar.base.calendar;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.newstar.base.R;
import com.soltetec.newstar.base.calendar.bean.CalendarDay;
import com.soltetec.newstar.base.calendar.listener.DateSelectListener;
import com.soltetec.newstar.base.calendar.utils.CalendarUtils;
import com.soltetec.newstar.base.calendar.widget.CalendarView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * @desc 日历弹窗
 */
@NBSInstrumented
public class CalendarDialog extends DialogFragment {

    /**
     * Initial date, written by showDialog before show() and read in onViewCreated and
     * setupCalendar. Month is stored as passed; formatTwoDigits pads it only for display and
     * comparison.
     */
    private int year;
    private int month;
    private int day;

    private TextView titleView;
    private CalendarView calendarView;

    /**
     * Date strings in the same dotted form that setDotVisibility builds. setupCalendar reads the
     * first and last elements as range ends, so the caller's order matters.
     */
    private List<String> selectedDates;
    private List<String> dotDates;
    private ImageView yearLastView;
    private ImageView monthLastView;
    private ImageView yearNextView;
    private ImageView monthNextView;
    public DateSelectListener listener;
    /**
     * One dialog shared across showDialog calls; onDestroyView sets it back to null.
     */
    private static CalendarDialog instance;

    public static void showDialog(FragmentManager fragmentManager, List<String> selectedDates, List<String> dotDates, int year, int month, int day, DateSelectListener listener) {
        // Created lazily. While it is visible, a second call returns at once and its arguments are
        // dropped.
        if (instance == null) {
            instance = new CalendarDialog();
        }

        if (instance.isVisible()) {
            return;
        }

        // These fields must be set before show(), because onViewCreated and setupCalendar read
        // them when the view is built.
        instance.setSelectedDates(selectedDates);
        instance.setDotDates(dotDates);
        instance.setListener(listener);
        instance.year = year;
        instance.month = month;
        instance.day = day;
        instance.show(fragmentManager, "CalendarDialog");
    }


    /**
     * Runs only through buildDayViews, which is registered only when dotDates is non-empty, so
     * dotDates is not null here. Days of type 0 or 2 never show a dot.
     */
    private void setDotVisibility(View tag, CalendarDay day) {
        if (day == null) {
            return;
        }
        if (day.getType() == 0 || day.getType() == 2) {
            tag.setVisibility(View.INVISIBLE);

        } else {
            int[] date = day.getDate();
            String month = String.valueOf(date[1]);
            String dayStr = String.valueOf(date[2]);
            StringBuilder sb = new StringBuilder();

            // Builds the lookup key with zero-padding, e.g. date {2021, 3, 5} gives "2021.03.05",
            // which must match the dotDates entries exactly.
            sb.append(date[0]).append(".");

            if (month.length() == 1) {
                sb.append(0);
            }

            sb.append(month).append(".");

            if (dayStr.length() == 1) {
                sb.append(0);
            }
            sb.append(dayStr);
            if (dotDates.contains(sb.toString())) {
                tag.setVisibility(View.VISIBLE);

            } else {
                tag.setVisibility(View.INVISIBLE);
            }

        }
    }

    private void setupCalendar() {
        final String minDate;
        final String maxDate;
        // With no selected dates, getStartDate() goes to setStartEndDate as its first argument and
        // today as its second. Otherwise the list's first element goes first and its last element
        // second.
        if (selectedDates == null || selectedDates.isEmpty()) {
            minDate = CalendarUtils.formatDate(System.currentTimeMillis());
            maxDate = CalendarUtils.getStartDate();
        } else {
            minDate = selectedDates.get(selectedDates.size() - 1);
            maxDate = selectedDates.get(0);
        }
        // The initial date string is not padded, e.g. "2021.3.5".
        calendarView.setStartEndDate(maxDate, minDate)
                .setInitDate(year + "." + month + "." + day)
                .setSelectedDates(selectedDates);

        // The dot item layout and buildDayViews are used only when dotDates has entries; otherwise
        // CalendarView keeps its own item layout and no dots are set.
        if (dotDates != null && dotDates.size() > 0) {
            calendarView.setItemLayout(R.layout.item_calendar_month_include_dot, (tag, day) -> CalendarDialog.this.buildDayViews(tag, day));
        }

        // init() comes after all configuration calls, and the click and pager listeners are
        // attached after it.
        calendarView.init();

        calendarView.setOnDateClickListener((tag, day) -> CalendarDialog.this.onDayClicked(tag, day));

        calendarView.setOnPagerChangeListener(yearMonth -> CalendarDialog.this.onPageChanged(yearMonth));
    }

    /**
     * Called from onCreateView. It returns without change if the dialog or its window is absent.
     * Otherwise the window becomes full width, wraps its content, sits at the bottom with a
     * transparent background and uses the CalendarAnimation style.
     */
    private void configureWindow() {
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutAttributes = window.getAttributes();
        layoutAttributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutAttributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutAttributes.gravity = Gravity.BOTTOM;
        layoutAttributes.windowAnimations = R.style.CalendarAnimation;
        window.setAttributes(layoutAttributes);
    }

    /**
     * 返回日期条目的视图，并设置圆点显示
     */
    private View[] buildDayViews(View itemView, CalendarDay day) {
        // Finds the item's views, updates the dot, and returns the container, solar and lunar text
        // views for CalendarView to use.
        View view = itemView.findViewById(R.id.fl_day);
        TextView textView = itemView.findViewById(R.id.solar_day);
        TextView textView2 = itemView.findViewById(R.id.lunar_day);
        View tag = itemView.findViewById(R.id.v_dot);
        setDotVisibility(tag, day);
        return new View[]{view, textView, textView2};
    }

    private void onDayClicked(View view, CalendarDay day) {
        // The padded date built here is only logged, e.g. "20210305".
        String date = day.getDate()[0] + CalendarUtils.formatTwoDigits(day.getDate()[1]) + CalendarUtils.formatTwoDigits(day.getDate()[2]);
        Log.e("===========date:", date + "");
        // If the root view is already gone, the tap is ignored. The 200 ms delay is posted on that
        // root view.
        if (getView() == null) {
            return;
        }
        getView().postDelayed(() -> CalendarDialog.this.onDateConfirmed(day), 200);
    }

    /**
     * yearMonth holds {year, month}. The title becomes e.g. "2021年03月", and the padded month feeds the
     * icon comparison.
     */
    private void onPageChanged(int[] yearMonth) {
        // Example: {2021, 3} sets the title to "2021年03月".
        int year = yearMonth[0];
        String month = CalendarUtils.formatTwoDigits(yearMonth[1]);
        titleView.setText(year + "年" + month + "月");
        updateNavigationIcons(year + "", month);
    }

    /**
     * 年份减一
     */
    @SensorsDataInstrumented
    private void onYearLastClick(View view) {
        calendarView.lastYear();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    /**
     * 月份减一
     */
    @SensorsDataInstrumented
    private void onMonthLastClick(View view) {
        calendarView.lastMonth();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Caches the title, calendar and the four arrow images, then wires the year and month arrow
     * containers and the cancel button to their handlers.
     */
    private void initViews(View root) {
        titleView = root.findViewById(R.id.title);
        calendarView = root.findViewById(R.id.calendar);
        yearLastView = root.findViewById(R.id.ivYearLast);
        monthLastView = root.findViewById(R.id.ivMonthLast);
        yearNextView = root.findViewById(R.id.ivYearNext);
        monthNextView = root.findViewById(R.id.ivMonthNext);

        root.findViewById(R.id.llYearLast).setOnClickListener(view -> CalendarDialog.this.onYearLastClick(view));

        root.findViewById(R.id.llMonthLast).setOnClickListener(view -> CalendarDialog.this.onMonthLastClick(view));

        root.findViewById(R.id.llMonthNext).setOnClickListener(view -> CalendarDialog.this.onMonthNextClick(view));

        root.findViewById(R.id.llYearNext).setOnClickListener(view -> CalendarDialog.this.onYearNextClick(view));

        root.findViewById(R.id.tvCancel).setOnClickListener(view -> CalendarDialog.this.onCancelClick(view));

    }

    /**
     * 月份加一
     */
    @SensorsDataInstrumented
    private void onMonthNextClick(View view) {
        calendarView.nextMonth();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    /**
     * 年份加一
     */

    @SensorsDataInstrumented
    private void onYearNextClick(View view) {
        calendarView.nextYear();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }


    /**
     * 取消
     */

    @SensorsDataInstrumented
    private void onCancelClick(View view) {
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }


    /**
     * parseDate receives an unpadded string such as "2021.3.5". With no listener the dialog still
     * closes.
     */
    private void onDateConfirmed(CalendarDay day) {
        if (listener != null) {
            listener.onDateSelected(CalendarUtils.parseDate(day.getDate()[0] + "." + day.getDate()[1] + "." + day.getDate()[2]));
        }
        dismissAllowingStateLoss();
    }

    /**
     * true shows the reduce image at 0°; false shows the add image rotated 180°. The null checks
     * skip the update if initViews has not run.
     */
    private void updateMonthLastIcon(boolean reduce) {

        if (monthLastView != null && monthNextView != null) {
            monthLastView.setBackgroundResource(reduce ? R.mipmap.ic_month_reduce : R.mipmap.ic_month_add);
            monthLastView.setRotation(reduce ? 0 : 180);
        }
    }

    private void updateYearLastIcon(boolean reduce) {
        if (yearNextView != null && yearLastView != null) {
            yearLastView.setBackgroundResource(reduce ? R.mipmap.ic_year_reduce : R.mipmap.ic_year_add);
            yearLastView.setRotation(reduce ? 0 : 180);
        }
    }

    /**
     * Mirrors the "last" helpers: true shows the reduce image rotated 180°; false shows the add
     * image at 0°.
     */
    private void updateMonthNextIcon(boolean add) {

        if (monthLastView != null && monthNextView != null) {
            monthNextView.setBackgroundResource(add ? R.mipmap.ic_month_reduce : R.mipmap.ic_month_add);
            monthNextView.setRotation(add ? 180 : 0);
        }
    }

    private void updateYearNextIcon(boolean add) {
        if (yearNextView != null && yearLastView != null) {
            yearNextView.setBackgroundResource(add ? R.mipmap.ic_year_reduce : R.mipmap.ic_year_add);
            yearNextView.setRotation(add ? 180 : 0);
        }

    }

    /**
     * shownYear is the year and shownMonth the two-digit month. A match with the current month requires
     * formatMonth to produce the same two-digit form. Outside the current year, only the month is
     * compared, not the full date.
     */
    private void updateNavigationIcons(String shownYear, String shownMonth) {
        // Trace for the current year: yearNext gets add at 0° and monthLast gets reduce. On the
        // current month, yearLast gets reduce and monthNext gets add. On any other month, yearLast
        // gets add rotated and monthNext gets reduce rotated.
        String month = CalendarUtils.formatMonth(CalendarUtils.getMonth(System.currentTimeMillis()));

        if (CalendarUtils.getYear(System.currentTimeMillis()).equals(shownYear)) {
            updateYearNextIcon(false);
            updateMonthLastIcon(true);
            if (month.equals(shownMonth)) {
                updateYearLastIcon(true);
                updateMonthNextIcon(false);
            } else {
                updateYearLastIcon(false);
                updateMonthNextIcon(true);
            }
        } else {

            // In any other year, monthNext always gets reduce rotated and yearLast gets add
            // rotated. On the current month, yearNext gets reduce rotated and monthLast gets add
            // rotated; otherwise the reverse.
            if (month.equals(shownMonth)) {
                updateYearNextIcon(true);
                updateMonthLastIcon(false);
            } else {
                updateYearNextIcon(false);
                updateMonthLastIcon(true);
            }
            updateMonthNextIcon(true);
            updateYearLastIcon(false);
        }
    }

    private void setDotDates(List<String> dotDates) {
        this.dotDates = dotDates;
    }

    private void setSelectedDates(List<String> selectedDates) {
        this.selectedDates = selectedDates;
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The window is configured before the layout is inflated. The layout is inflated with a
        // null parent.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.soltetec.newstar.base.calendar.CalendarDialog", viewGroup);
        configureWindow();
        View view = layoutInflater.inflate(R.layout.dialog_calendar, null, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.soltetec.newstar.base.calendar.CalendarDialog");
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the shared instance means a later showDialog creates a new fragment instead of
        // reusing this destroyed one.
        if (instance != null) {
            instance = null;
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // A negative checkDateRange result closes the dialog before any views are bound. The
        // analytics hook still runs before the return.
        if (CalendarUtils.checkDateRange() < 0) {
            dismissAllowingStateLoss();
            SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, bundle);
            return;
        }
        initViews(view);
        titleView.setText(year + "年" + CalendarUtils.formatTwoDigits(month) + "月");

        // Uses the same padded month format as onPageChanged, so the icons match what a page
        // change would set.
        updateNavigationIcons(year + "", CalendarUtils.formatTwoDigits(month));

        setupCalendar();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, bundle);
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Removes this fragment with a state-loss-tolerant commit, then shows it. Any
            // exception is printed and swallowed, so the dialog may then fail to appear with no
            // error reaching the caller.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public and also called by showDialog. The listener is read only in onDateConfirmed.
     */
    public void setListener(DateSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The tracing start comes before super.onCreate and the end after it, so the trace spans
        // the framework call.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        // Reports whether the fragment is visible to the session tracker before super.onPause
        // runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        // The resume hooks enclose super.onResume, and the analytics resume is tracked last.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.soltetec.newstar.base.calendar.CalendarDialog");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.soltetec.newstar.base.calendar.CalendarDialog");
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        // The session start hooks enclose super.onStart.
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.soltetec.newstar.base.calendar.CalendarDialog");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.soltetec.newstar.base.calendar.CalendarDialog");
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Both trackers get the visibility hint, one before and one after the super call.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
