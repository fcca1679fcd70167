/*
 * Supplies a ViewPager with one MonthView per page and reuses detached views. destroyItem moves a
 * page's view into recycledViews and drops it from activeViews. instantiateItem takes a recycled
 * view when one exists, reconfigures it for the page's month and registers it under its position.
 * setAttrs must be called before the pager first asks for a page, because instantiateItem reads
 * attrs for the start date and date options. setSelectConfig supplies the mode and listener that
 * each page receives.
 */
package com.soltetec.newstar.base.calendar.widget;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.soltetec.newstar.base.calendar.bean.CalendarAttrs;
import com.soltetec.newstar.base.calendar.listener.DaySelectListener;
import com.soltetec.newstar.base.calendar.utils.CalendarDateUtils;
import com.soltetec.newstar.base.calendar.utils.CalendarUtils;

import java.util.LinkedList;

public class MonthPagerAdapter extends PagerAdapter {

    /**
     * 回收的view
     */
    private LinkedList<MonthView> recycledViews = new LinkedList<>();
    /**
     * 记住当前活动的view
     */
    private SparseArray<MonthView> activeViews = new SparseArray<>();

    private int count;
    private DaySelectListener listener;
    /**
     * 制定日期
     */
    private int[] markedDates;
    /**
     * 属性配置
     */
    private CalendarAttrs attrs;
    /**
     * 天数选择模式
     */
    private int selectMode;

    public SparseArray<MonthView> getActiveViews() {
        return activeViews;
    }

    public MonthPagerAdapter(int count, int[] markedDates) {
        this.count = count;
        this.markedDates = markedDates;
    }

    public void setAttrs(CalendarAttrs attrs) {
        this.attrs = attrs;
    }

    public void setSelectConfig(int selectMode, DaySelectListener listener) {
        this.selectMode = selectMode;
        this.listener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        MonthView monthView = (MonthView) object;
        container.removeView(monthView);
        //View回收
        recycledViews.addLast(monthView);
        activeViews.remove(position);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        MonthView monthView;
        // A reused view still shows its old month, so every setter below runs for reused and new
        // views alike.
        if (!recycledViews.isEmpty()) {
            monthView = recycledViews.removeFirst();
        } else {
            monthView = new MonthView(container.getContext());
        }
        int[] temp = CalendarUtils.positionToDate(position, attrs.getStartDate()[0], attrs.getStartDate()[1]);
        //设置该月份日历的信息
        monthView.setAttrsBean(attrs);
        //设置监听
        monthView.setSelectConfig(selectMode, listener);
        //设置显示数据
        monthView.setDateList(CalendarUtils.getMonthDates(temp[0], temp[1], attrs.getDateOptions()),
                CalendarDateUtils.getMonthDayCount(temp[0], temp[1]), markedDates);
        activeViews.put(position, monthView);
        container.addView(monthView);
        return monthView;
    }
}
