/*
 * Turns a window [startIndex, endIndex) of chart points and indicator series into chart-library
 * data: candles, indicator lines and indicator bars. Series whose visible flag is set become bars
 * in createBarData, and the rest become lines in createLineData, so the two calls split one list
 * between them. In each builder the entry index counts from zero at startIndex, and colours come
 * from the default theme's indicator style. fillAveragePrice stands apart: it writes a running
 * volume-weighted close into each point in place.
 */
package com.nortevio.chart.util;

import android.graphics.Color;
import android.graphics.Paint;

import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.model.IndexLine;
import com.nortevio.chart.model.LineType2;
import com.nortevio.chart.model.TimerAxis2;
import com.nortevio.chart.theme.ChartTheme;
import com.nortevio.chart.theme.ChartTheme.IndicatorStyle;
import com.newchart.charting.components.YAxis;
import com.newchart.charting.data.BarData;
import com.newchart.charting.data.BarDataSet;
import com.newchart.charting.data.BarEntry;
import com.newchart.charting.data.CandleData;
import com.newchart.charting.data.CandleDataSet;
import com.newchart.charting.data.CandleEntry;
import com.newchart.charting.data.Entry;
import com.newchart.charting.data.LineData;
import com.newchart.charting.data.LineDataSet;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

public class ChartDataFactory {
    /**
     * Returns null instead of throwing when the window falls outside the list. Each entry and its
     * label share the same zero-based index within the window.
     */
    public static  CandleData createCandleData(List<ChartPoint> tradePointList, LineType2 lineType, int startIndex, int endIndex) {
        if (startIndex < 0 || endIndex > tradePointList.size()) {
            return null;
        }

        List<ChartPoint> subList = tradePointList.subList(startIndex, endIndex);
        List<CandleEntry> entryList = new ArrayList<>();
        List<String> stringList = new ArrayList<>();
        boolean isDaily = isDailyType(lineType);
        for (int i = 0; i < subList.size(); i++) {
            ChartPoint point = subList.get(i);
            entryList.add(createCandleEntry(i,point));
            // Daily, weekly and monthly lines show dates only. Intraday lines show full date and
            // time on the first and last label and time only between them, so three points give
            // yyyy/MM/dd HH:mm, HH:mm, yyyy/MM/dd HH:mm.
            String format = isDaily?"yyyy/MM/dd":(i==0 || i==subList.size()-1)?"yyyy/MM/dd HH:mm":"HH:mm";
            stringList.add(formatTradeTime(point,format));
        }



        CandleDataSet candleDataSet = createCandleDataSet(entryList);

        return new CandleData(stringList,candleDataSet);
    }
    /**
     * Builds one line data set for each series whose visible flag is false. A null or empty list
     * yields an empty LineData rather than null.
     */
    public static LineData createLineData(List<IndexLine> list, List<ChartPoint> tradePointList, int startIndex, int endIndex, TimerAxis2 timerAxis){
        List<LineDataSet> lineDataSetList = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            return new LineData(lineDataSetList);
        }

        int length = list.size();
        for (int index = 0; index < length; index++) {
            IndexLine indexLine = list.get(index);
            // bar-type lines are drawn by createBarData
            if (indexLine.visible) {
                continue;
            }
            lineDataSetList.add(createIndexLineDataSet(indexLine,tradePointList,startIndex,endIndex,timerAxis));
        }
        return new LineData( lineDataSetList);

    }
    /**
     * Builds one bar data set for each series whose visible flag is set, reading from startIndex
     * up to endIndex clamped to the series length. A null or empty list returns an empty BarData
     * with value labels already switched off.
     */
    public static  BarData createBarData( List<IndexLine> list,  List<ChartPoint> tradePointList, int startIndex, int endIndex, boolean withXindex,TimerAxis2 timerAxis) {
        BarData barData = new BarData();
        barData.setDrawValues(false);
        if (list == null || list.isEmpty()) {
            return barData;
        }
        IndicatorStyle style = ChartTheme.defaultTheme.indicatorStyle;

        int j, i, end;
        for (IndexLine indexLine : list) {
            if (indexLine.visible) {
                List<BarEntry> entries = new ArrayList<>();
                float[] data = indexLine.data;
                String id = indexLine.id;

                // j is the position inside the window and still advances past NaN values, so gaps
                // stay gaps instead of shifting later bars left. For example, startIndex 5 with
                // data[6] NaN gives bars at positions 0 and 2 for indices 5 and 7.
                for (j = 0,i = startIndex,end = Math.min(endIndex,data.length); i < end; ++j,i++) {
                    if (!Float.isNaN(data[i])) {
                        BarEntry barEntry = new BarEntry(data[i], j);
                        ChartPoint tradePoint = tradePointList.get(i);
                        // Only volume bars are coloured per point, by close against open.
                        if (id.equals("VOLUME")) {
                            colorBarEntry(tradePoint, barEntry);
                        }
                        // With withXindex set, the x position becomes the minutes elapsed on the
                        // timer axis at the point's time, replacing the window position.
                        if (withXindex && tradePoint != null && timerAxis!= null) {
                            barEntry.setXIndex( timerAxis.minutesElapsed(tradePoint.time));
                        }

                        entries.add(barEntry);
                    }
                }

                BarDataSet barDataSet = new BarDataSet(entries, indexLine.name);
                barDataSet.setBarSpacePercent(40.0F);
                barDataSet.setIncreaseColor(style.upColor);
                barDataSet.setDecreaseColor(style.downColor);
                barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
                barDataSet.setHighLightColor(ChartTheme.defaultTheme.indicatorStyle.hintColor);
                barData.addDataSet(barDataSet);
            }
        }

        return barData;
    }


    public static CandleDataSet createCandleDataSet(List<CandleEntry> entryList) {
        IndicatorStyle style = ChartTheme.defaultTheme.indicatorStyle;
        CandleDataSet candleDataSet = new CandleDataSet(entryList, "CandleData");
        candleDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        candleDataSet.setShadowWidth(1);
        candleDataSet.setDecreasingColor(style.downColor);
        candleDataSet.setDecreasingPaintStyle(Paint.Style.FILL);
        candleDataSet.setIncreasingColor(style.upColor);
        candleDataSet.setIncreasingPaintStyle(Paint.Style.FILL);
        candleDataSet.setHighLightColor(style.hintColor);
        candleDataSet.setImmobileColor(style.neutralColor);
        return candleDataSet;
    }

    /**
     * Passes high, low, open and close in that order, with the point's epoch milliseconds as a
     * second x value and the point itself as attached data.
     */
    public static CandleEntry createCandleEntry(int index, ChartPoint point) {
        long xIndex = point.time.getMillis();
        Object data = point;
        return new CandleEntry(index, point.high, point.low, point.open, point.close, xIndex ,data);
    }

    /**
     * Uses a Joda-Time pattern, rendered in the DateTime's own zone.
     */
    public static String formatTradeTime(ChartPoint tradePoint, String format) {
        DateTime date = tradePoint.time;
        return date.toString(format);
    }

    /**
     * Mutates each point in place and returns the same list. average is the cumulative sum of
     * close times amount divided by the cumulative amount: close 10 with amount 100, then close 12
     * with amount 300, give 10 and then (1000+3600)/400 = 11.5. While the running amount is zero
     * the division is 0.0/0, so NaN is stored.
     */
    public static List<ChartPoint> fillAveragePrice(List<ChartPoint> tradePointList) {
        double averageTemp = 0.0D;
        long amount = 0L;

        for (ChartPoint tradePoint : tradePointList) {

            double tradingValue = tradePoint.close *  tradePoint.amount;
            averageTemp += tradingValue;
            amount += tradePoint.amount;
            tradePoint.average = (float)(averageTemp / (double)amount);
        }

        return tradePointList;
    }
    public static boolean isAverageType(LineType2 lineType) {
        return lineType == LineType2.avg;
    }
    public static boolean isDailyType(LineType2 lineType) {
        return lineType == LineType2.k1d || lineType == LineType2.k1w || lineType == LineType2.k1M;
    }
    /**
     * Zero counts as missing just like NaN, so line series drop zero values.
     */
    public static boolean isValidValue(float value) {
        return !Float.isNaN(value) && value != 0.0F;
    }
    /**
     * Reads the series from startIndex up to endIndex clamped to its length. j is the window
     * position and keeps advancing over skipped values, so later points are not shifted left. Each
     * entry carries its chart point.
     */
    public static LineDataSet createIndexLineDataSet(IndexLine indexLine, List<ChartPoint> tradePointList, int startIndex, int endIndex, TimerAxis2 timerAxis) {
        List<Entry> entries = new ArrayList<>();
        int length = Math.min(endIndex, indexLine.data.length);
        boolean drawX = false;
        // Only the two average-price series are placed by minutes elapsed on the timer axis; every
        // other series keeps its window position.
        drawX = indexLine.id.equals("AVG") || indexLine.id.equals("FAKE_AVG");

        int j = 0;

        for (int count = startIndex; count < length; ++count,++j) {
            float value = indexLine.data[count];
            if (isValidValue(value)) {
                ChartPoint point = tradePointList.get(count);
                Entry entry = new Entry(value, j,  point);
                if (drawX && point != null && timerAxis != null) {
                    entry.setXIndex(timerAxis.minutesElapsed( point.time));
                }

                entries.add(entry);
            }
        }

        LineDataSet lineDataSet = createLineDataSet(entries, YAxis.AxisDependency.LEFT,indexLine.name,indexLine.colorIndex);
        lineDataSet.setHighlightEnabled(true);
        return lineDataSet;
    }
    /**
     * The colour passed in is overridden by a fixed colour when the label matches one of the two
     * labels checked below.
     */
    public  static LineDataSet createLineDataSet(List<Entry> entryList, YAxis.AxisDependency axisDependency, String tag,int color) {
        LineDataSet lineDataSet = new LineDataSet(entryList, tag);
        lineDataSet.setAxisDependency(axisDependency);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setCircleSize(2.0F);
        lineDataSet.setLineWidth(1.0F);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setColor(color);
        if(lineDataSet.getLabel().equals("价格")){
            lineDataSet.setColor(Color.parseColor("#007AFF"));
        }else if(lineDataSet.getLabel().equals("均价")){
            lineDataSet.setColor(Color.parseColor("#DCB501"));
        }
        lineDataSet.setHighLightColor(ChartTheme.defaultTheme.indicatorStyle.hintColor);

        return lineDataSet;
    }

    /**
     * Compares close with the open of the same point, not with the previous close.
     */
    private static void colorBarEntry(ChartPoint tradePoint, BarEntry barEntry) {
        // Equal close and open get the neutral color.
        if(tradePoint.close > tradePoint.open) {
            barEntry.setColor(ChartTheme.defaultTheme.indicatorStyle.upColor);
        } else if(tradePoint.close < tradePoint.open) {
            barEntry.setColor(ChartTheme.defaultTheme.indicatorStyle.downColor);
        } else {
            barEntry.setColor(ChartTheme.defaultTheme.indicatorStyle.neutralColor);
        }
    }
}
