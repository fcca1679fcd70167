// Stand-in for Android-PickerView: view.TimePickerView, a date/time picker shown in its decor view: the
// custom layout (given to the CustomListener) followed by one NumberPicker wheel per enabled field
// (year, month, day, hour, minute, second), kept inside the start/end range. Each wheel move reports
// the date to the OnTimeSelectChangeListener; returnData() hands it to the OnTimeSelectListener with the
// view given to show().
package com.bigkoo.pickerview.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final TimePickerBuilder options;
    private final LinearLayout root;
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final Calendar current = Calendar.getInstance();
    private View clickView;
    private boolean showing;

    public TimePickerView(TimePickerBuilder builder) {
        this.options = builder;
        root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (builder.layoutRes != 0) {
            View custom = LayoutInflater.from(builder.context).inflate(builder.layoutRes, root, false);
            root.addView(custom);
            if (builder.customListener != null) builder.customListener.customLayout(custom);
        }
        LinearLayout wheelRow = new LinearLayout(builder.context);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < 6; i++) {
            if (builder.type == null || i >= builder.type.length || !builder.type[i]) continue;
            NumberPicker wheel = new NumberPicker(builder.context);
            final int field = FIELDS[i];
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> onWheel(field, newVal));
            wheels[i] = wheel;
            wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(wheelRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setDate(builder.date != null ? builder.date : Calendar.getInstance());
    }

    private void onWheel(int field, int value) {
        current.set(field, field == Calendar.MONTH ? value - 1 : value);
        clampAndShow();
        if (options.timeSelectChangeListener != null) options.timeSelectChangeListener.onTimeSelectChanged(current.getTime());
    }

    /** The wheels show the solar (Gregorian) calendar only. */
    public boolean isLunarCalendar() {
        return false;
    }

    public void setDate(Calendar date) {
        current.setTimeInMillis(date.getTimeInMillis());
        clampAndShow();
    }

    private void clampAndShow() {
        if (options.startDate != null && current.before(options.startDate)) current.setTimeInMillis(options.startDate.getTimeInMillis());
        if (options.endDate != null && current.after(options.endDate)) current.setTimeInMillis(options.endDate.getTimeInMillis());
        int startYear = options.startDate != null ? options.startDate.get(Calendar.YEAR) : 1900;
        int endYear = options.endDate != null ? options.endDate.get(Calendar.YEAR) : 2100;
        // Only the year wheel is bounded by the start/end range. The month, day, hour, minute and
        // second wheels always offer their full spans, and clampAndShow pulls an out-of-range pick
        // back inside the range. Android-PickerView instead narrows those wheels at the ends of
        // the range.
        int[][] ranges = {
                {startYear, endYear},
                {1, 12},
                {1, current.getActualMaximum(Calendar.DAY_OF_MONTH)},
                {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            NumberPicker wheel = wheels[i];
            if (wheel == null) continue;
            wheel.setMinValue(ranges[i][0]);
            wheel.setMaxValue(ranges[i][1]);
            int value = current.get(FIELDS[i]);
            wheel.setValue(FIELDS[i] == Calendar.MONTH ? value + 1 : value);
        }
    }

    /**
     * withAnim is ignored here and the picker appears at once, whereas Android-PickerView plays
     * its show animation when withAnim is true.
     */
    public void show(View v, boolean withAnim) {
        clickView = v;
        if (showing) return;
        ViewGroup decor = options.decorView;
        if (decor != null) {
            if (root.getParent() instanceof ViewGroup) ((ViewGroup) root.getParent()).removeView(root);
            decor.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        showing = true;
    }

    public void show() {
        show(null, true);
    }

    public boolean isShowing() {
        return showing;
    }

    public void dismiss() {
        if (!showing) return;
        if (root.getParent() instanceof ViewGroup) ((ViewGroup) root.getParent()).removeView(root);
        showing = false;
    }

    public void returnData() {
        if (options.timeSelectListener != null) {
            Date date = current.getTime();
            options.timeSelectListener.onTimeSelect(date, clickView);
        }
    }
}
