/*
 * Holds the time-share quote data for an intraday line chart and a five-day chart, and turns it
 * into MPAndroidChart line data, x-axis labels and a point count. The line type picks the mode:
 * for avg, the point count and tick labels come from the trading minutes of the TimerAxis; for
 * other types they come from dayMinuteCounts, a per-day quote count padded to five days. setData
 * resets that map and the tick interval, and getTotalPointCount rebuilds the map on demand.
 * buildTimeXAxisValues relies on that rebuild happening first. Tooltip items are kept in a list
 * that callers can append to or replace.
 */
package com.nortevio.stock.chart.view.chartdata;

import android.content.Context;
import android.graphics.RectF;

import com.nortevio.stock.chart.guide.LineDataBuilder;
import com.nortevio.stock.chart.format.DateTimeFormatter2;
import com.nortevio.stock.chart.indicator.IndexDataSource;
import com.nortevio.stock.chart.indicator.IndicatorFactory;
import com.nortevio.stock.chart.model.CategoryInfo;
import com.nortevio.stock.chart.model.FQType;
import com.nortevio.stock.chart.model.LineType;
import com.nortevio.stock.chart.model.QuotationType;
import com.nortevio.stock.chart.model.QuoteData;
import com.nortevio.stock.chart.model.TimerAxis;
import com.nortevio.stock.chart.model.XAxisValue;
import com.nortevio.stock.chart.tooltip.TooltipData;
import com.nortevio.stock.chart.util.ChartFormatter;
import com.nortevio.stock.chart.util.DateUtil;
import com.nortevio.stock.chart.util.TimerAxisUtil;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeComparator;
import org.joda.time.Minutes;

public class TrendChart extends ChartDataHolder {

    /**
     * Formats the open, end, rest and interval tick labels as hours and minutes.
     */
    protected DateTimeFormatter2 timeFormatter = new DateTimeFormatter2("HH:mm");
    protected DefaultValueFormatter valueFormatter = new DefaultValueFormatter(2);
    /**
     * Spacing in minutes between intermediate tick labels in the avg mode; setData sets it to 360
     * for the Fu exchange and 180 otherwise, and 0 turns intermediate labels off.
     */
    protected int intervalMinutes = 180;

    private Context context;
    /**
     * Quote count per trading day, in date order, keyed by the DateTime of each day's first quote;
     * after a rebuild it is padded to five days and the last day is at least daySize.
     */
    private LinkedHashMap<DateTime, Integer> dayMinuteCounts = new LinkedHashMap<>();
    private int pointCount = 0;
    private List<TooltipData> selectedItems = new ArrayList<>();



    public TrendChart(Context context) {
        this.context = context;
    }

    /**
     * Sum of all day counts, used as the five-day point total; rebuilds dayMinuteCounts when it is
     * stale before summing.
     */
    private synchronized int getTotalPointCount() {
        int totalPoints = 0;
        if (quoteList == null || quoteList.isEmpty()) {
            // With no quotes, five full days are reserved, e.g. daySize 241 gives 1205.
            return categoryInfo.getDaySize() * 5;
        }

        // A map with fewer than five days has not been built for the current data. setData clears
        // it to empty.
        if (dayMinuteCounts == null || dayMinuteCounts.size() < 5) {
            refreshDayMinuteCounts();
        } else {
            List<DateTime> keys = new ArrayList<>(dayMinuteCounts.keySet());
            DateTime lastKey = keys.get(keys.size() - 1);
            if (lastKey != null) {
                DateTimeComparator dateOnlyComparator = DateTimeComparator.getDateOnlyInstance();
                QuoteData lastQuote = quoteList.get(quoteList.size() - 1);
                // Rebuilds when the last day no longer matches the last quote's calendar date. If
                // the map was padded, its last key is a future day, so this check fails and a
                // rebuild happens on every call.
                if (dateOnlyComparator.compare(lastKey, lastQuote.tradeDate) != 0) {
                    refreshDayMinuteCounts();
                }
            }
        }
        for (int count : dayMinuteCounts.values()) {
            totalPoints += count;
        }
        return totalPoints;
    }

    /**
     * 获取分时图的点个数
     */
    private int calcAvgPointCount() {
        // Caches the minute count in pointCount as well as returning it.
        pointCount = TimerAxisUtil.getTradingMinutes(getTimerAxis());
        return pointCount;
    }

    /**
     * 更新分时图的轴数据
     */
    private List<XAxisValue> buildAvgXAxisValues(RectF contentRect) {
        float axisWidth = contentRect.width();
        float leftOffset = contentRect.left;
        List<XAxisValue> axisValues = new ArrayList<>();
        TimerAxis timerAxis = getTimerAxis();
        int tradingMinutes = TimerAxisUtil.getTradingMinutes(timerAxis);
        // Without trading minutes every position ratio would divide by zero, so no labels at all
        // are produced.
        if (tradingMinutes == 0) {
            return axisValues;
        }
        DateTime openDateTime = timerAxis.getOpenTime();
        DateTime endDateTime = timerAxis.getEndTime();

        // Open-time label sits on the left edge and the end-time label on the right edge.
        // Everything between is placed by the helpers as an offset from contentRect.left.
        axisValues.add(new XAxisValue(timeFormatter.format(openDateTime), leftOffset, true));
        // An interval of 0 would never advance the tick loop in buildIntervalXAxisValues, so
        // intermediate labels are skipped.
        if (intervalMinutes != 0) {
            List<TimerAxis.RestTime> restTimeList = timerAxis.getRestTimeList();
            if (restTimeList != null && !restTimeList.isEmpty()) {
                axisValues.addAll(
                        buildRestXAxisValues(contentRect, openDateTime, restTimeList, tradingMinutes));//获取所有的休市时间
            } else {
                axisValues.addAll(
                        buildIntervalXAxisValues(contentRect, openDateTime, endDateTime, tradingMinutes, 0));
            }
        }
        axisValues.add(new XAxisValue(timeFormatter.format(endDateTime), leftOffset + axisWidth));
        return axisValues;
    }

    /**
     * Walks the rest periods in order, labelling each session with interval ticks and each break
     * with a combined "start/end" label. Rest minutes are excluded from drawedMinutes, so
     * positions count only trading time. Example: open 09:30, rest 11:30–13:00, 240 trading
     * minutes. 120 minutes have elapsed at the break, so "11:30/13:00" lands at half the width.
     * Only the segments before each rest get interval ticks.
     */
    private List<XAxisValue> buildRestXAxisValues(RectF contentRect, DateTime openDateTime, List<TimerAxis.RestTime> restTimeList, int tradingMinutes) {
        List<XAxisValue> axisValues = new ArrayList<>();

        //富交不需要添加休市时间和中间时间点
        if (categoryInfo.getStock().isFuExchange()) {
            return axisValues;
        }

        int drawedMinutes = 0;
        DateTime startTime = openDateTime;
        for (TimerAxis.RestTime restTime : restTimeList) {
            axisValues.addAll(buildIntervalXAxisValues(contentRect, startTime, restTime.getStartTime(), tradingMinutes,
                    drawedMinutes));
            int start2RestMinutes = Minutes.minutesBetween(startTime, restTime.getStartTime()).getMinutes();
            drawedMinutes += start2RestMinutes;
            float restX = toPixelX(contentRect, drawedMinutes / (float) tradingMinutes);
            String rest = timeFormatter.format(restTime.getStartTime()) + "/" + timeFormatter.format(restTime.getEndTime());
            axisValues.add(new XAxisValue(rest, restX + contentRect.left));
            startTime = restTime.getEndTime();//中间时间点
        }
        return axisValues;
    }

    /**
     * Converts a fraction of trading time to a pixel offset from the left edge, clamped so it
     * never passes the right edge.
     */
    private float toPixelX(RectF contentRect, float rate) {
        float axisWidth = contentRect.width();
        return Math.min(axisWidth * rate, axisWidth);
    }

    /**
     * Steps from startTime in intervalMinutes increments. Ticks stop half an interval before
     * endTime so they do not crowd the next label. Example with 180: 09:30 to 15:00 yields 12:30,
     * because 12:30 is before 13:30. 15:30 is not before 13:30, so the loop ends. drawedMinutes
     * shifts positions past earlier sessions.
     */
    private List<XAxisValue> buildIntervalXAxisValues(RectF contentRect, DateTime startTime, DateTime endTime, int tradingMinutes, int drawedMinutes) {
        List<XAxisValue> axisValues = new ArrayList<>();
        DateTime intervalTime = startTime.plusMinutes(intervalMinutes);
        while (intervalTime.isBefore(endTime.minusMinutes(intervalMinutes / 2))) {
            int drawingMinutes = drawedMinutes + Minutes.minutesBetween(startTime, intervalTime).getMinutes(); //已经绘制了的时间
            float value = toPixelX(contentRect, drawingMinutes / (float) tradingMinutes);
            axisValues.add(new XAxisValue(timeFormatter.format(intervalTime), value + contentRect.left));
            intervalTime = intervalTime.plusMinutes(intervalMinutes);
        }
        return axisValues;
    }

    /**
     * Groups consecutive quotes by calendar date and counts them. The map is built locally and
     * swapped in at the end, so readers never see a half-filled map.
     */
    private void refreshDayMinuteCounts() {
        List<QuoteData> quoteDatas = quoteList;
        LinkedHashMap<DateTime, Integer> dayMinuteCounts = new LinkedHashMap<>();
        DateTime curDate = null;
        if (quoteDatas != null && !quoteDatas.isEmpty()) {
            for (QuoteData data : quoteList) {
                if (data.tradeDate != null && data.tradeDate.hourOfDay().get() == 16 && data
                        .tradeDate.minuteOfHour().get() == 0) {
                    com.lcodecore.tkrefreshlayout.h.b_2.a("tradedate:" + data.tradeDate.toString());
                }

                if (curDate == null) {
                    curDate = data.tradeDate;
                }

                // Identity comparison is a shortcut; the date-only comparison ignores the time of
                // day.
                if (curDate == data.tradeDate || DateTimeComparator.getDateOnlyInstance().compare(curDate,
                        data.tradeDate) == 0) {
                    Integer count = dayMinuteCounts.get(curDate);
                    if (count == null) {
                        count = 1;
                    } else {
                        count += 1;
                    }
                    dayMinuteCounts.put(curDate, count);
                } else {
                    // A new date starts its count at 1, keyed by that quote's own DateTime.
                    curDate = data.tradeDate;
                    dayMinuteCounts.put(curDate, 1);
                }
            }
        }
        this.dayMinuteCounts = dayMinuteCounts;
        // Raises the latest day to a full daySize, so a session in progress keeps a whole day's
        // width. Example: 100 quotes today with daySize 241 are stored as 241.
        int daySize = categoryInfo.getDaySize();
        Integer curDateSize = this.dayMinuteCounts.get(curDate);
        if (curDateSize < daySize) {
            this.dayMinuteCounts.put(curDate, daySize);
        }
        // 不足5天时往后补齐
        int leftDay = 5 - this.dayMinuteCounts.keySet().size();
        for (int i = 0; i < leftDay; i++) {
            this.dayMinuteCounts.put(curDate.plusDays(i + 1), daySize);
        }
    }

    /**
     * Appends to the existing selection without clearing it.
     */
    public void setItems(List<TooltipData> items) {
        setItemsWithClear(items, false);
    }

    public void setItemsWithClear(List<TooltipData> items, boolean clear) {
        if (clear) {
            selectedItems.clear();
        }
        this.selectedItems.addAll(items);
    }

    /**
     * Splits the width into one slot per day in proportion to its count. Each day gets an MM-dd
     * label at the slot centre, plus separator marks (flag true) at each boundary. Example: five
     * days of 241 each give 241/1205 = 0.2 of the width per slot. getTotalPointCount must run
     * first because it may rebuild dayMinuteCounts.
     */
    public List<XAxisValue> buildTimeXAxisValues(RectF contentRect) {
        List<XAxisValue> axisValues = new ArrayList<>();
        int totalPoints = getTotalPointCount();

        XAxisValue firstXAxisValue = new XAxisValue("", contentRect.left, true);
        axisValues.add(firstXAxisValue);
        if (dayMinuteCounts.isEmpty()) {
            return axisValues;
        }
        float dayTimeRangeLeftOffset = 0;
        for (DateTime date : dayMinuteCounts.keySet()) {
            Integer dayPointCount = dayMinuteCounts.get(date);
            if (dayPointCount == null) {
                continue;
            }
            float ratio = dayPointCount / (float) totalPoints;
            float width = toPixelX(contentRect, ratio);
            String dateRange = date.toString("MM-dd");
            XAxisValue xAxisValue = new XAxisValue(dateRange,
                    contentRect.left + dayTimeRangeLeftOffset + width / 2f, width, false);
            axisValues.add(xAxisValue);
            firstXAxisValue = new XAxisValue("", contentRect.left + dayTimeRangeLeftOffset + width, true);
            axisValues.add(firstXAxisValue);
            dayTimeRangeLeftOffset += width;
        }
        return axisValues;
    }

    public float getHigh() {
        if (categoryInfo == null) return 0f;
        return categoryInfo.high;
    }

    /**
     * Returns the live list, so caller changes affect this holder.
     */
    public List<TooltipData> getItems() {
        return selectedItems;
    }

    /**
     * Uses the anchor's index if it already has one. Otherwise it scans the display data for the
     * first quote in the same minute, then stores the index and that quote's close in the anchor.
     * Returns -1 when nothing matches.
     */
    public int locateItemIndex(TooltipData item) {
        if (item.anchor.hasIndex()) {
            return item.anchor.index;
        }

        if (getDisplayData() == null) {
            return -1;
        }

        for (int i = 0; i < getDisplayData().size(); i++) {
            QuoteData quoteData = (QuoteData) getDisplayData().get(i);
            if (DateUtil.isSameMinute(item.time, quoteData.tradeDate)) {
                item.anchor.index = i;
                item.anchor.x = quoteData.close;
                return i;
            }
        }
        return -1;
    }

    @Override
    public CombinedData buildCombinedData() {
        if (quoteList == null || quoteList.isEmpty()) {
            return new CombinedData();
        }
        IndexDataSource customIndicator = IndicatorFactory.getIndicator(getCategoryId(), getDataType());
        int count = quoteList.size();
        LineData lineData;
        // The avg5d type uses plain line data; every other type uses coloured data with the
        // average-line colour.
        if (getLineType() == LineType.avg5d) {

            lineData = LineDataBuilder.buildLineData(context,
                    customIndicator.getIndexLines(getCategoryId(), getLineType(), getFqType()),
                    customIndicator.getData(getCategoryId(), getLineType(), getFqType()),
                    0, count);
        } else {
            lineData = LineDataBuilder.buildColoredLineData(context,
                    customIndicator.getIndexLines(getCategoryId(), getLineType(), getFqType()),
                    customIndicator.getData(getCategoryId(), getLineType(), getFqType()),
                    0, count, getAvgLineColor(), getDataType());
        }

        // Index, plate, Fu exchange and flagged categories drop the average-price line. The lookup
        // ignores case and repeats until none is left, so duplicate data sets are all removed.
        if (ChartFormatter.parseQuotationType(categoryInfo.id.toLowerCase()) == QuotationType.INDEX
                || categoryInfo.getStock().isPlate()
                || categoryInfo.getStock().isFuExchange()
                || categoryInfo.isPlate || categoryInfo.isRemoveAvgLine) {    // 指数,板块，富交没有均线
            ILineDataSet avgDataSet = lineData.getDataSetByLabel("均价", true);
            while (avgDataSet != null) {
                lineData.removeDataSet(avgDataSet);
                avgDataSet = lineData.getDataSetByLabel("均价", true);
            }
        }

        lineData.setHighlightEnabled(true);
        // Value labels use the holder's decimal digit count.
        valueFormatter.setup(getDecimalDigits());
        lineData.setValueFormatter(valueFormatter);

        CombinedData data = new CombinedData();
        data.setData(lineData);
        return data;
    }

    public float getLow() {
        if (categoryInfo == null) return 0f;
        return categoryInfo.low;
    }

    public float getPreClose() {
        if (categoryInfo == null) return 0f;
        return categoryInfo.preClose;
    }

    /**
     * Intraday (avg) charts count trading minutes; other line types count the padded five-day
     * total.
     */
    public int getPointCount() {
        return getLineType() == LineType.avg ? calcAvgPointCount() : getTotalPointCount();
    }

    public List<XAxisValue> getXAxisValues(RectF chartContentViewport) {
        List<XAxisValue> axisValues = getLineType() == LineType.avg ? buildAvgXAxisValues(chartContentViewport) : buildTimeXAxisValues(chartContentViewport);
        return axisValues;
    }

    /**
     * Clears dayMinuteCounts, so the next point count or axis build rebuilds it from the new
     * quotes.
     */
    public void setData(List<QuoteData> newData, CategoryInfo newCategoryInfo, LineType newLineType) {
        setQuoteData(newData, newCategoryInfo, newLineType, "AVG", FQType.QFQ);
        dayMinuteCounts = new LinkedHashMap<>();
        if (newCategoryInfo.getStock().isFuExchange()) {
            intervalMinutes = 360;
        } else {
            intervalMinutes = 180;
        }
    }

    @Override
    public int getMaxCount() {
        return getPointCount() + 1;
    }
}
