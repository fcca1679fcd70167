/*
 * Turns indicator series into MPAndroidChart bar data for a window of quote indexes.
 * createBarDataFull builds one BarDataSet per series flagged barLine. It fills the entries either
 * through buildLineEntries, which colors each bar by comparing its close with the previous close,
 * or through buildBarEntries, which colors by indicator type with help from the RIR and trend
 * styling helpers. Entry x positions restart at zero at the window start, so x 0 matches
 * quotes[start]. Colors are read from the static ChartTheme.style while the data is built.
 */
package com.nortevio.stock.chart.guide;

import android.graphics.Paint;

import com.nortevio.stock.chart.indicator2.MainJettonIndex;
import com.nortevio.stock.chart.indicator2.RirIndex;
import com.nortevio.stock.chart.indicator2.TrendHongtuIndexProvider;
import com.nortevio.stock.chart.indicator2.UpSpaceIndexProvider;
import com.nortevio.stock.chart.model.IndexLineData;
import com.nortevio.stock.chart.model.QuoteData;
import com.nortevio.stock.chart.model.RirBarStyleBean;
import com.nortevio.stock.chart.model.RirBean;
import com.nortevio.stock.chart.model.TrendHongtuBarStyleBean;
import com.nortevio.stock.chart.model.TrendHongtuBean;
import com.nortevio.stock.chart.theme.ChartTheme;
import com.nortevio.stock.chart.theme.IndicatorStyle;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.List;

public class BarDataFactory {

    /**
     * Builds entries whose y comes from the series but whose color follows price movement. The
     * window is [start, end), clipped to the shorter of the series and the quotes. start is not
     * clamped, so it must be non-negative.
     */
    private static List<BarEntry> buildLineEntries(IndexLineData indexLineData, List<QuoteData> quotes, float lastClosePrice, int start, int end) {
        List<BarEntry> yVals = new ArrayList<>();
        float[] data = indexLineData.data;
        // Example: start 10, end 50, data length 40 and 45 quotes give end 40, so quotes 10..39
        // become x 0..29.
        end = Math.min(end, data.length);
        end = Math.min(end, quotes.size());
        for (int index = 0, i = start; i < end; i++, index++) {
            BarEntry entry = new BarEntry(index, data[i], quotes.get(i));
            // Bar 0 has no earlier quote in the list, so the caller's lastClosePrice stands in as
            // its previous close.
            float preClosePrice = i == 0 ? lastClosePrice : quotes.get(i - 1).close;
            float close = quotes.get(i).close;
            // An unchanged close counts as an increase, so flat bars take increaseColor.
            if (close >= preClosePrice) {
                entry.setColor(ChartTheme.style.increaseColor);
            } else if (close < preClosePrice) {
                entry.setColor(ChartTheme.style.decreaseColor);
            }
            yVals.add(entry);
        }
        return yVals;
    }

    /**
     * Plain bar path: the lastClosePrice of 0 passed here is never read, because buildBarEntries
     * does not take it.
     */
    public static BarData createBarData(List<IndexLineData> volumeDataList, List<QuoteData> quotes, int startIndex, int endIndex) {
        return createBarDataFull(volumeDataList, quotes, false, 0, startIndex, endIndex);
    }

    public static BarData createBarDataFull(List<IndexLineData> volumeDataList, List<QuoteData> quotes, boolean useLineEntries, float lastClosePrice, int startIndex, int endIndex) {
        BarData barData = new BarData();
        barData.setDrawValues(false);
        barData.setBarWidth(0.917f);
        // A null or empty list still returns a BarData with value drawing off and bar width 0.917,
        // but with no data sets.
        if (volumeDataList != null && !volumeDataList.isEmpty()) {
            IndicatorStyle style = ChartTheme.style;
            for (IndexLineData vd : volumeDataList) {
                // Series without barLine are skipped entirely, so the number of data sets can be
                // lower than the list size.
                if (vd.barLine) {
                    // These checks ignore case, while buildBarEntries compares types exactly. A
                    // lower-case "volume" therefore lands on the right axis but gets the default
                    // coloring.
                    boolean isVOLUME = "VOLUME".equalsIgnoreCase(vd.indexType);
                    boolean isUPSPACE = "UPSPACE".equalsIgnoreCase(vd.indexType);
                    boolean isMainJetton = "MAIN_JETTON".equalsIgnoreCase(vd.indexType);
                    List<BarEntry> yVals = useLineEntries ? buildLineEntries(vd, quotes, lastClosePrice, startIndex, endIndex) : buildBarEntries(vd, quotes, startIndex, endIndex);
                    BarDataSet set = new BarDataSet(yVals, vd.name);
                    set.setColor(vd.color);
                    set.setBarBorderWidth(1);
                    set.setIncreaseColor(style.increaseColor);
                    set.setDecreaseColor(style.decreaseColor);
                    // Line-entry bars and the volume, main-jetton and up-space series share the
                    // right axis. Every other bar series goes on the left axis.
                    set.setAxisDependency(useLineEntries || isVOLUME || isMainJetton || isUPSPACE ? YAxis.AxisDependency.RIGHT : YAxis.AxisDependency.LEFT);
                    set.setHighLightColor(ChartTheme.style.highlightColor);
                    set.setHighlightLineWidth(1.0f);
                    set.setHighlightLabelBgColor(style.highlightLabelBgColor);
                    set.setHighlightLabelColor(style.highlightLabelColor);
                    set.setCustomHighLight(true);
                    set.setYHighlightFollowMotionEvent(true);
                    // Widths are collected in entry order, so list position k gives the width of
                    // the bar at x k. Only the UPSPACE branch of buildBarEntries sets a per-entry
                    // width.
                    if (vd.isSetItemBarWidth) {
                        List<Float> weights = new ArrayList<>();
                        for (BarEntry entry : yVals) {
                            weights.add(entry.getBarItemWidth());
                        }
                        set.setBarItemWidth(weights);
                    }
                    barData.addDataSet(set);
                }
            }
        }
        return barData;
    }

    /**
     * Same window clipping as buildLineEntries. The color is then chosen by the exact indexType,
     * and the first matching branch wins.
     */
    private static List<BarEntry> buildBarEntries(IndexLineData indexLineData, List<QuoteData> quotes, int start, int end) {
        List<BarEntry> yVals = new ArrayList<>();
        float[] data = indexLineData.data;
        end = Math.min(end, data.length);
        end = Math.min(end, quotes.size());
        boolean isMACD = "MACD".equals(indexLineData.indexType);
        boolean isRIR = "RIR".equals(indexLineData.indexType);
        boolean isTrendHongtu = "TREND_HONGTU".equals(indexLineData.indexType);
        boolean isMainFunds = "MAIN_FUNDS".equals(indexLineData.indexType);
        boolean isDDX = "DDX".equals(indexLineData.indexType);
        boolean isMainJetton = "MAIN_JETTON".equals(indexLineData.indexType);
        boolean isUPSPACE = "UPSPACE".equals(indexLineData.indexType);
        for (int index = 0, i = start; i < end; i++, index++) {
            BarEntry entry = new BarEntry(index, data[i], quotes.get(i));
            // Each entry starts with the theme paint style. The RIR and trend helpers may replace
            // it with STROKE or FILL.
            entry.setPaintStyle(ChartTheme.style.paintStyle);//默认着色方式

            // Sign-based coloring: a value of 0 falls into the else branch and is drawn with
            // decreaseColor.
            if (isMACD || isMainFunds || isDDX) {
                if (data[i] > 0) {
                    entry.setColor(ChartTheme.style.increaseColor);
                } else {
                    entry.setColor(ChartTheme.style.decreaseColor);
                }
            } else if (isRIR) {
                // The entry's data is quotes.get(i), so it is only restyled if that object is a
                // RirBean. Otherwise its color stays unset here.
                applyRirStyle(entry);
            } else if (isTrendHongtu) {
                applyTrendHongtuStyle(entry);
            } else if (isMainJetton) {
                // The reverse flag is set before the color lookup, which receives the whole entry.
                entry.setReverseDrawing(indexLineData.isReverseDrawing);
                entry.setColor(MainJettonIndex.Companion.getBarColor(entry));
            } else if (isUPSPACE) {
                entry.setColor(UpSpaceIndexProvider.getColor(entry));
                entry.setBarItemWidth(UpSpaceIndexProvider.getWeight(entry));
            } else {
                // Default case: the quote's own preClose is the baseline, not the previous quote
                // in the list. Ties take increaseColor.
                QuoteData quoteData = quotes.get(i);
                if (quoteData.close >= quoteData.preClose) {
                    entry.setColor(ChartTheme.style.increaseColor);
                } else {
                    entry.setColor(ChartTheme.style.decreaseColor);
                }
            }

            yVals.add(entry);
        }
        return yVals;
    }

    /**
     * A null entry, or data that is not a RirBean, leaves the entry untouched. Otherwise the bean
     * decides the paint style and color.
     */
    private static void applyRirStyle(BarEntry entry) {
        if (entry == null) {
            return;
        }
        Object entryData = entry.getData();
        if (entryData instanceof RirBean) {
            RirBarStyleBean barStyleBean = RirIndex.toBarStyle((RirBean) entryData);
            entry.setPaintStyle(barStyleBean.isStroke() ? Paint.Style.STROKE : Paint.Style.FILL);
            entry.setColor(barStyleBean.getBarColor());
        }
    }

    /**
     * Same pattern as applyRirStyle, using a TrendHongtuBean and TrendHongtuIndexProvider.
     */
    private static void applyTrendHongtuStyle(BarEntry entry) {
        if (entry == null) {
            return;
        }
        Object entryData = entry.getData();
        if (entryData instanceof TrendHongtuBean) {
            TrendHongtuBarStyleBean barStyleBean = TrendHongtuIndexProvider.getBarStyle((TrendHongtuBean) entryData);
            entry.setPaintStyle(barStyleBean.isStroke() ? Paint.Style.STROKE : Paint.Style.FILL);
            entry.setColor(barStyleBean.getBarColor());
        }
    }
}
