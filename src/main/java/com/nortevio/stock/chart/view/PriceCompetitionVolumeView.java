/*
 * Draws one bar per quote for trading volume on a combined chart, each bar split by the share of
 * unmatched volume. setQuotes takes the total volumes through buildVolumeLines, which also records
 * the maxima that size the axis, turns them into bar entries through createCombinedData,
 * createBarData and createBarEntries, and hands the result to applyData. As in the price view,
 * applyData stores the data while detached; while attached, it updates the axes and posts one
 * reused refresh task that sets the data on the UI queue. Building the entries also marks repeated
 * adjacent volumes as hidden on the caller's quote objects.
 */
package com.nortevio.stock.chart.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.nortevio.stock.chart.format.SignedUnitFormatter;
import com.nortevio.stock.chart.model.IndexLineData;
import com.nortevio.stock.chart.model.QuoteData;
import com.nortevio.stock.chart.theme.ChartTheme;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;

import java.util.ArrayList;
import java.util.List;

public class PriceCompetitionVolumeView extends CombinedChart {

    /**
     * A single reused task: applyData cancels its queued post before replacing its data.
     */
    private final ChartRefreshTask refreshTask = new ChartRefreshTask();
    private CombinedData pendingData;
    private boolean attached = false;
    /**
     * Running extremes written by buildVolumeLines; updateAxes sizes the axis from maxVolume and
     * maxUnMismatchVolume.
     */
    private float minVolume = 0;//行情数据里的最小成交量
    private float maxVolume = 0;//行情数据里的最大成交量
    private float maxUnMismatchVolume = 0;//最大未配比成交量
    /**
     * Created on the first styleChart call and reused after that.
     */
    private SignedUnitFormatter volumeFormatter;
    private List<QuoteData> pendingQuotes;

    public PriceCompetitionVolumeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PriceCompetitionVolumeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initChart();
    }

    /**
     * 相邻两条数据成交量相同时，后一条不显示柱体
     */
    private void hideDuplicateVolumes(List<QuoteData> quotes, int start, int end) {
        // Compares each adjacent pair in [start, end) and changes the later QuoteData in place.
        // Flags are only ever cleared here, never set back to true. For example, (volume,
        // unmatched) pairs (100,10), (100,10), (120,10) hide only the second bar, while three
        // equal pairs hide the second and the third.
        for (int current = start; current < end; current++) {
            int next = current + 1;
            // Stops at the last element in range, so the loop never reads at or past end.
            if (next >= end) {
                return;
            }
            QuoteData currentQuote = quotes.get(current);
            QuoteData nextQuote = quotes.get(next);
            if (currentQuote.volume == nextQuote.volume && currentQuote.unMismatchVolume == nextQuote.unMismatchVolume) {
                nextQuote.isShowVolume = false;
            }
        }
    }

    /**
     * Null quotes give a CombinedData with no bar data; otherwise the bars cover the whole list.
     */
    public CombinedData createCombinedData(List<IndexLineData> lineDatas, List<QuoteData> quotes) {
        CombinedData combinedData = new CombinedData();
        if (quotes != null) {
            BarData barData = createBarData(lineDatas, quotes, 0, quotes.size());
            combinedData.setData(barData);
        }
        return combinedData;
    }

    /**
     * 构建成交量线条
     */
    public List<IndexLineData> buildVolumeLines(List<QuoteData> quotes) {
        ArrayList<IndexLineData> indexLines = new ArrayList<>();
        if (quotes == null || quotes.size() == 0) {
            return indexLines;
        }

        int length = quotes.size();
        float[] close = new float[length];
        for (int i = 0; i < length; i++) {
            // Bar heights use totalVolume, while duplicate detection compares the volume field.
            close[i] = (float) quotes.get(i).totalVolume;
            if (i == 0) {
                // minVolume starts from the first value, so it never stays at an earlier default.
                minVolume = close[i];
            }
            if (close[i] < minVolume) {
                minVolume = close[i];
            }
            if (close[i] > maxVolume) {
                maxVolume = close[i];
            }
            if (quotes.get(i).unMismatchVolume > maxUnMismatchVolume) {
                maxUnMismatchVolume = quotes.get(i).unMismatchVolume;
            }
        }
        // One data set holding each quote's total volume, in quote order.
        indexLines.add(new IndexLineData("", close, Color.parseColor("#FF00A4DD"), true));
        return indexLines;
    }


    protected void initChart() {
        setMaxVisibleValueCount(0);
        i0(0, 0, 0, 0);
        u_2.K(0, 0, 0, 0);
        setDescription(null);
        setScaleYEnabled(false);
        setScaleXEnabled(true);
        setPinchZoom(false);
        setDoubleTapToZoomEnabled(false);
        setDrawGridBackground(true);
        setLogEnabled(false);
        setAutoPerformHighlight(false);
        setCustomScaleEnable(true);
        getRendererXAxis().d().t(66);
        styleChart();
        getLegend().g(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // Only deferred data is replayed here; no earlier refresh is posted again.
        if (pendingData != null && pendingQuotes != null) {
            applyData(pendingData, pendingQuotes);
        }
    }

    protected a[] getDrawOrderTypes() {
        return new a[]{
            a.CANDLE,
            a.BAR,
            a.LINE};
    }

    public List<BarEntry> createBarEntries(IndexLineData indexLineData, List<QuoteData> quotes, int start, int end) {
        ArrayList<BarEntry> entries = new ArrayList<>();
        float[] volumeData = indexLineData.data;
        // The upper bound is the smallest of end, the data length and the quote count: end 50 with
        // 40 volumes gives 40.
        int to = Math.min(end, volumeData.length);
        to = Math.min(to, quotes.size());
        // Duplicates are flagged before the loop, so this call's entries already see the updated
        // isShowVolume.
        hideDuplicateVolumes(quotes, start, to);
        // x is i, not index, so a slice that begins at start is drawn from x 0; each entry carries
        // its quote as data.
        for (int i = 0, index = start; i < to - start; i++, index++) {
            BarEntry barEntry = new BarEntry(i, volumeData[index], quotes.get(index));
            // An unMismatchFlag of 1 selects the flagged colour; any other value selects the
            // normal one.
            if (quotes.get(i + start).unMismatchFlag == 1) {
                barEntry.setColor(ChartTheme.VolumeColors.flaggedBar);
            } else {
                barEntry.setColor(ChartTheme.VolumeColors.normalBar);
            }

            QuoteData quoteData = quotes.get(i + start);
            // The bottom share is unmatched over total volume, computed in double before
            // narrowing, so 30 of 120 gives 0.25; a total of zero or less gives 0 and avoids
            // dividing by zero.
            if (quoteData.totalVolume <= 0) {
                barEntry.setTopPercentageBottom(0);
            } else {
                barEntry.setTopPercentageBottom((float) ((double) quoteData.unMismatchVolume / quoteData.totalVolume));
            }

            // Hidden bars drop both the share and the bottom bar.
            if (!quoteData.isShowVolume) {
                barEntry.setTopPercentageBottom(0);
                barEntry.setIsDrawBottomBar(false);
            }
            entries.add(barEntry);
        }
        return entries;
    }


    /**
     * Bars take 0.917 of each x slot and draw no value labels; only lines whose barLine is set
     * become data sets, all on the left axis.
     */
    public BarData createBarData(final List<IndexLineData> indexLineDatas, final List<QuoteData> quotes, int start, int end) {
        BarData barData = new BarData();
        barData.setDrawValues(false);
        barData.setBarWidth(0.917f);
        if (indexLineDatas == null || indexLineDatas.isEmpty()) {
            return barData;
        }
        for (IndexLineData lineData : indexLineDatas) {
            if (lineData.barLine == false) {
                continue;
            }
            List<BarEntry> entries = createBarEntries(lineData, quotes, start, end);
            BarDataSet dataSet = new BarDataSet(entries, lineData.name);
            dataSet.setBarTopAndBottom(true);
            dataSet.setBarBorderWidth(1f);
            dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            barData.addDataSet(dataSet);
        }
        return barData;
    }


    public void setQuotes(List<QuoteData> quotes) {
        // buildVolumeLines must run first, because updateAxes, reached through applyData, reads
        // the maxima it updates.
        List<IndexLineData> indexLineDatas = buildVolumeLines(quotes);
        CombinedData indexLineCombinedData = createCombinedData(indexLineDatas, quotes);
        applyData(indexLineCombinedData, quotes);
    }

    protected void applyData(CombinedData combinedData, List<QuoteData> quotes) {
        if (attached) {
            pendingData = null;
            pendingQuotes = null;
            updateAxes(quotes);
            // Shows at least 60 slots, or the quote count when there are more quotes.
            int visibleCount = 60;
            if (quotes != null && quotes.size() > 60) {
                visibleCount = quotes.size();
            }
            r0.t(visibleCount);
            s0.t(visibleCount);
            removeCallbacks(refreshTask);
            refreshTask.data = combinedData;
            post(refreshTask);
            return;
        }
        // While detached, only the latest call is kept until onAttachedToWindow.
        pendingData = combinedData;
        pendingQuotes = quotes;
    }

    public void styleChart() {
        setGridBackgroundColor(Color.parseColor("#FFF6F6F6"));
        setBackgroundColor(Color.parseColor("#FFF6F6F6"));

        XAxis xAxis = getXAxis();
        xAxis.y0(XAxis.XAxisPosition.BOTTOM);
        xAxis.n0(0.5f);
        xAxis.Y(-0.5f);
        xAxis.c0(false);
        xAxis.l(0.0f);
        xAxis.i(10.0f);
        xAxis.b0(false);
        xAxis.x0(2);
        xAxis.a0(false);
        xAxis.m0(2, true);
        xAxis.k0(0.5f);
        xAxis.W(1f);
        xAxis.V(Color.parseColor("#e5e5e5"));
        xAxis.h(Color.parseColor("#FF333333"));
        xAxis.e0((entry, axis) -> (String) entry.getData());

        YAxis leftAxis = getAxisLeft();
        leftAxis.c0(false);
        leftAxis.O0(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.k0(0.5f);
        leftAxis.m0(3, true);
        leftAxis.k(0f);
        leftAxis.b0(false);
        leftAxis.a0(false);
        leftAxis.J0(true);
        leftAxis.L0(true);

        leftAxis.Q0(10f);
        leftAxis.i(10.0f);
        leftAxis.h(Color.parseColor("#FF333333"));
        leftAxis.P0(0f);
        // The formatter is created lazily, so repeated styleChart calls reuse one instance.
        if (volumeFormatter == null) {
            volumeFormatter = new SignedUnitFormatter();
        }
        leftAxis.p0(volumeFormatter);
        getAxisRight().g(false);
        F();
    }

    @Override
    protected void x() {
        setDrawOrder(getDrawOrderTypes());
        super.x();
    }

    /**
     * Builds one x label per quote from its trade date; null quotes give no labels.
     */
    protected void updateAxes(List<QuoteData> quotes) {
        XAxis xAxis = getXAxis();
        ArrayList<String> xAxisValues = new ArrayList<>();
        if (quotes != null) {
            for (int i = 0; i < quotes.size(); i++) {
                xAxisValues.add(quotes.get(i).tradeDate.toString("yyyy-MM-dd HH:mm:ss"));
            }
        }
        xAxis.A0(xAxisValues);
        xAxis.g(false);

        com.github.mikephil.charting.components.AxisBase leftAxis = getAxisLeft();
        leftAxis.T();
        leftAxis.U();
        // The axis starts at zero and its top is 1.5 times the sum of the largest total and the
        // largest unmatched volume: 1000 and 200 give 1800, which leaves room above the tallest
        // bar.
        leftAxis.Y(0);

        leftAxis.X((maxVolume + maxUnMismatchVolume) * 1.5f);

    }

    /**
     * Runs from the view's message queue and sets data only while the view is attached.
     */
    private class ChartRefreshTask implements Runnable {
        public CombinedData data;

        @Override
        public void run() {
            if (attached) {
                setData(data);
                postInvalidate();
            }
        }
    }

}
