/*
 * Builds MPAndroidChart candle data from quote lists for a clipped index window. createCandleData
 * turns quotes into one left-axis candle set styled from ChartTheme.style, with high and low
 * markers. createFiveColorsCandleData splits each bar's up to five segments into five right-axis
 * sets, each drawn in one fixed color. Both entry points clamp the window and renumber x from zero
 * at its left edge.
 */
package com.nortevio.stock.chart.guide;

import android.graphics.Color;
import android.graphics.Paint;

import com.nortevio.stock.chart.model.FiveColorsCandleBean;
import com.nortevio.stock.chart.model.FiveColorsVolBean;
import com.nortevio.stock.chart.model.LineType;
import com.nortevio.stock.chart.model.QuoteData;
import com.nortevio.stock.chart.theme.ChartTheme;
import com.nortevio.stock.chart.theme.IndicatorStyle;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;

import java.util.ArrayList;
import java.util.List;

public class CandleDataFactory {

    /**
     * Candle set for ordinary price bars on the left axis, with the high and low markers shown to
     * `decimal` places.
     */
    private static CandleDataSet createCandleDataSet(List<CandleEntry> yVals, int decimal) {
        IndicatorStyle style = ChartTheme.style;
        CandleDataSet set1 = new CandleDataSet(yVals, "CandleData");
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setShadowColorSameAsCandle(true);
        set1.setDrawIcons(false);
        set1.setShadowWidth(1f);
        set1.setShowCandleBar(true);
        set1.setBarSpace(0.0415f);
        set1.setDecreasingColor(style.decreaseColor);
        set1.setDecreasingPaintStyle(Paint.Style.FILL_AND_STROKE);
        set1.setIncreasingColor(style.increaseColor);
        set1.setIncreasingPaintStyle(Paint.Style.STROKE);
        set1.setHighLightColor(style.highlightColor);
        set1.setNeutralColor(style.neutralColor);
        set1.setHighlightLineWidth(1f);
        set1.setHighlightLabelBgColor(style.highlightLabelBgColor);
        set1.setHighlightLabelColor(style.highlightLabelColor);
        set1.setYHighlightFollowMotionEvent(true);
        set1.setDrawHighAndLowValue(true);
        set1.setDrawHighAndLowLine(true);
        set1.setHighAndLowDecimal(decimal);
        set1.setHighAndLowColor(style.highAndLowColor);
        // These two calls overwrite the FILL_AND_STROKE and STROKE styles set above, so both
        // candle directions end up with the theme's paintStyle.
        set1.setIncreasingPaintStyle(style.paintStyle);
        set1.setDecreasingPaintStyle(style.paintStyle);
        return set1;
    }

    /**
     * Argument order follows the CandleEntry constructor: x, high, low, open, close. The quote is
     * attached as the entry data for later highlight lookups.
     */
    private static CandleEntry toCandleEntry(int index, QuoteData quoteData) {
        float high = quoteData.high;
        float low = quoteData.low;
        float open = quoteData.open;
        float close = quoteData.close;
        return new CandleEntry(index, high, low, open, close, quoteData);
    }

    /**
     * Formats through Joda's DateTime.toString(pattern), so a quote without a tradeDate throws
     * NullPointerException.
     */
    public static String formatTradeDate(QuoteData quoteData, String pattern) {
        return quoteData.tradeDate.toString(pattern);
    }

    /**
     * Right-axis set for the five-color chart. Rising and falling candles get the same color, so
     * direction never changes how a segment looks, and the high and low markers are off.
     */
    private static CandleDataSet createColoredDataSet(List<CandleEntry> yVals, int decimal, int color) {
        IndicatorStyle style = ChartTheme.style;
        CandleDataSet set1 = new CandleDataSet(yVals, "CandleData");
        set1.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set1.setShadowColorSameAsCandle(true);
        set1.setDrawIcons(false);
        set1.setShadowWidth(1f);
        set1.setShowCandleBar(true);
        set1.setBarSpace(0.05f);
        set1.setDecreasingColor(color);
        set1.setDecreasingPaintStyle(Paint.Style.FILL_AND_STROKE);
        set1.setIncreasingColor(color);
        set1.setIncreasingPaintStyle(Paint.Style.STROKE);
        set1.setHighLightColor(style.highlightColor);
        set1.setNeutralColor(style.neutralColor);
        set1.setHighlightLineWidth(1f);
        set1.setHighlightLabelBgColor(style.highlightLabelBgColor);
        set1.setHighlightLabelColor(style.highlightLabelColor);
        set1.setYHighlightFollowMotionEvent(true);
        set1.setDrawHighAndLowValue(false);
        set1.setDrawHighAndLowLine(false);
        set1.setHighAndLowDecimal(decimal);
        set1.setHighAndLowColor(style.highAndLowColor);
        set1.setIncreasingPaintStyle(style.paintStyle);
        set1.setDecreasingPaintStyle(style.paintStyle);
        return set1;
    }

    /**
     * Builds a single candle set for quotes in [startLeft, endRight). A null or empty list gives
     * an empty CandleData.
     */
    public static CandleData createCandleData(List<QuoteData> quoteDataList, LineType lineType, int startLeft, int endRight, int digit, Float axesSpace, Boolean highAndLowDrawable) {
        if ((quoteDataList == null) || (quoteDataList.size() == 0)) {
            return new CandleData();
        }
        // Example: with 100 quotes, startLeft -5 and endRight 120 clamp to 0 and 100. If startLeft
        // equals endRight, the result holds one set with no entries.
        startLeft = Math.max(0, startLeft);
        endRight = Math.min(quoteDataList.size(), endRight);
        if (startLeft > endRight) {
            // 超出范围
            return new CandleData();
        }


        // subList is a view backed by quoteDataList, so the list must not change structurally
        // while entries are built.
        List<QuoteData> quotes = quoteDataList.subList(startLeft, endRight);
        List<CandleEntry> candleDataList = new ArrayList<>();
        // x is the position inside the window, so x 0 is the quote at startLeft.
        for (int index = 0; index < quotes.size(); index++) {
            candleDataList.add(toCandleEntry(index, quotes.get(index)));
        }
        CandleDataSet candleDataSet = createCandleDataSet(candleDataList, digit);
        // highAndLowDrawable is unboxed here, so it must not be null. When it is false, axesSpace
        // is unboxed into the bar spacing and must not be null either.
        if (!highAndLowDrawable) {
            candleDataSet.setBarSpace(axesSpace);
            candleDataSet.setDrawHighAndLowValue(false);
            candleDataSet.setDrawHighAndLowLine(false);
        }
        return new CandleData(candleDataSet);
    }

    /**
     * 生成五色柱形图数据，每种颜色一个数据集
     */
    public static CandleData createFiveColorsCandleData(List<FiveColorsVolBean> quoteDataList, LineType lineType, int startLeft, int endRight, int digit) {
        // Same clamping and empty-result rules as createCandleData.
        if ((quoteDataList == null) || (quoteDataList.size() == 0)) {
            return new CandleData();
        }
        startLeft = Math.max(0, startLeft);
        endRight = Math.min(quoteDataList.size(), endRight);
        if (startLeft > endRight) {
            // 超出范围
            return new CandleData();
        }
        // Each segment slot j (0..4) of a bar feeds its own list. Slots 5 and above are ignored,
        // and a bar with fewer segments leaves gaps in the later lists at its x.
        List<FiveColorsVolBean> quotes = quoteDataList.subList(startLeft, endRight);
        List<CandleEntry> candleDataList1 = new ArrayList<>();
        List<CandleEntry> candleDataList2 = new ArrayList<>();
        List<CandleEntry> candleDataList3 = new ArrayList<>();
        List<CandleEntry> candleDataList4 = new ArrayList<>();
        List<CandleEntry> candleDataList5 = new ArrayList<>();

        for (int index = 0; index < quotes.size(); index++) {
            List<FiveColorsCandleBean> list = quotes.get(index).getFiveColorsCandleBeanList();
            for (int j = 0; j < list.size(); j++) {
                // A segment is skipped when it has no origin value or when its start equals its
                // end.
                if (list.get(j).getOriginValue() != null && list.get(j).getStartValue() != list.get(j).getEndValue()) {
                    if (j == 0) {
                        // The segment maps to a candle with low and open at start and high and
                        // close at end. A segment whose end exceeds its start is therefore drawn
                        // as rising.
                        candleDataList1.add(new CandleEntry(index, list.get(j).getEndValue(), list.get(j).getStartValue(), list.get(j).getStartValue(), list.get(j).getEndValue(), list.get(j)));
                    }
                    if (j == 1) {
                        candleDataList2.add(new CandleEntry(index, list.get(j).getEndValue(), list.get(j).getStartValue(), list.get(j).getStartValue(), list.get(j).getEndValue(), list.get(j)));
                    }
                    if (j == 2) {
                        candleDataList3.add(new CandleEntry(index, list.get(j).getEndValue(), list.get(j).getStartValue(), list.get(j).getStartValue(), list.get(j).getEndValue(), list.get(j)));
                    }
                    if (j == 3) {
                        candleDataList4.add(new CandleEntry(index, list.get(j).getEndValue(), list.get(j).getStartValue(), list.get(j).getStartValue(), list.get(j).getEndValue(), list.get(j)));
                    }
                    if (j == 4) {
                        candleDataList5.add(new CandleEntry(index, list.get(j).getEndValue(), list.get(j).getStartValue(), list.get(j).getStartValue(), list.get(j).getEndValue(), list.get(j)));
                    }
                }
            }
        }

        // Each slot is given its own fixed ARGB color through createColoredDataSet.
        CandleDataSet candleDataSet1 = createColoredDataSet(candleDataList1, digit, Color.parseColor("#FFFE2F32"));
        CandleDataSet candleDataSet2 = createColoredDataSet(candleDataList2, digit, Color.parseColor("#FF00A622"));
        CandleDataSet candleDataSet3 = createColoredDataSet(candleDataList3, digit, Color.parseColor("#FFE443FF"));
        CandleDataSet candleDataSet4 = createColoredDataSet(candleDataList4, digit, Color.parseColor("#FFFFCC0D"));
        CandleDataSet candleDataSet5 = createColoredDataSet(candleDataList5, digit, Color.parseColor("#FF50A1F1"));
        // All five sets are always returned in slot order, even when some of them are empty.
        return new CandleData(candleDataSet1, candleDataSet2, candleDataSet3, candleDataSet4, candleDataSet5);
    }


}
