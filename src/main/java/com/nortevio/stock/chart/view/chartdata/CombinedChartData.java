/*
 * Builds the MPAndroidChart CombinedData for a window of the quote list running from startIndex to
 * endIndex, where endIndex -1 means the whole list. buildCombinedData takes bar and line data from
 * the indicator that IndicatorFactory returns for the current series. It adds a single-colour
 * candle layer for BOLL or five-colour candles for FIVE_COLOR, and gives highlighting to the lines
 * when they have entries and to the bars otherwise. The window is set by setRange or
 * buildCombinedDataInRange, and through shouldRefresh it also decides whether an updateData call
 * redraws.
 */
package com.nortevio.stock.chart.view.chartdata;

import android.content.Context;

import com.nortevio.stock.chart.guide.BarDataFactory;
import com.nortevio.stock.chart.guide.CandleDataFactory;
import com.nortevio.stock.chart.guide.LineDataBuilder;
import com.nortevio.stock.chart.indicator.IndexDataSource;
import com.nortevio.stock.chart.indicator.IndicatorFactory;
import com.nortevio.stock.chart.model.FiveColorsVolBean;
import com.nortevio.stock.chart.model.QuoteData;
import com.nortevio.stock.chart.theme.ChartTheme;
import com.nortevio.stock.chart.util.QuoteDataUtil;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Chart 数据源与设置
 */

public class CombinedChartData extends ChartDataHolder {
    private Context context;
    private int startIndex;
    /**
     * -1 means no window has been set yet: getVisibleCount then covers the whole list, and
     * shouldRefresh always returns false.
     */
    private int endIndex = -1;

    public CombinedChartData(Context context) {
        this.context = context;
    }

    /**
     * Sets the window and builds in one step; setRange sets the window without building.
     */
    public CombinedData buildCombinedDataInRange( int left, int right) {
        this.startIndex = left;
        this.endIndex = right;
        return buildCombinedData();
    }

    // 仅当末尾报价数据已在可见范围内时才刷新
    @Override
    protected boolean shouldRefresh(){
        // oldCount ends as one past the first index of the trailing run of quotePrice entries, or
        // the list size if the last entry is not one. For example, with five quotes and the last
        // two flagged: i=4 gives 5, i=3 gives 4, i=2 breaks, so the result is 4. A window ending
        // at 3 skips the redraw; one ending at 4 or more redraws.
        int oldCount = this.quoteList.size();
        int curCount = this.quoteList.size();
            for (int i = curCount - 1; i >=0; i --){
                if (!this.quoteList.get(i).quotePrice)break;
                oldCount = i+1;
            }
        return oldCount > 0 && endIndex >= oldCount;
    }

    /**
     * Returns endIndex itself, the exclusive end of the window, not its width. A window from 20 to
     * 80 gives 80, which buildCombinedData passes on as visibleXEntryCount.
     */
    public int getVisibleCount() {
        if (endIndex == -1) {
            return this.quoteList == null ? 0 : this.quoteList.size();
        } else {
            return endIndex;
        }
    }

    public int getStartIndex() {
        return startIndex;
    }

    public List<String> getXLabels(){
        List<String> xLabels = new ArrayList<>();
        boolean isDayType = QuoteDataUtil.isDayType(getLineType());
        if (quoteList!=null&&quoteList.size()>0) {
            // Clamps the stored endIndex to the list size, so this call also narrows the window
            // used by later builds.
            if (endIndex > this.quoteList.size()) {
                endIndex = this.quoteList.size();
            }
            // An empty or reversed window, including the unset -1, yields no labels.
            if (endIndex > startIndex) {
                List<QuoteData> data = this.quoteList.subList(startIndex, endIndex);
                for (int j = 0; j < data.size(); j++) {
                    String timeFormatPattern = "yyyy-MM-dd";
                    // Intraday cycles show date and time on the first and last labels only, and
                    // just the time in between; day cycles show the date on every label.
                    if (!isDayType) {
                        if (j == 0 || j == data.size() - 1) {
                            timeFormatPattern = "yyyy-MM-dd HH:mm";
                        } else {
                            timeFormatPattern = "HH:mm";
                        }
                    }
                    xLabels.add(CandleDataFactory.formatTradeDate(data.get(j), timeFormatPattern));
                }

            }
        }
        return xLabels;
    }

    public void setRange(int startMovePosition, int endMovePosition) {
        startIndex = startMovePosition;
        endIndex = endMovePosition;
    }
    @Override
    public CombinedData buildCombinedData() {
        // Callers get null, not empty data, when there are no quotes.
        if (quoteList == null || quoteList.isEmpty()) {
            return null;
        }
        int fromIndex = getStartIndex();
        int visibleXEntryCount = getVisibleCount();
        // Used without a null check, so an indicator must exist for the current category and type.
        IndexDataSource indicator = IndicatorFactory.getIndicator(getCategoryId(), getDataType());

        BarData barData = BarDataFactory.createBarData(
                indicator.getIndexLines(getCategoryId(), getLineType(), getFqType()),
                indicator.getData(getCategoryId(), getLineType(), getFqType()),
                fromIndex,
                visibleXEntryCount);

        LineData lineData = LineDataBuilder.buildColoredLineData(context,
                indicator.getIndexLines(getCategoryId(), getLineType(), getFqType()),
                indicator.getData(getCategoryId(), getLineType(), getFqType()),
                fromIndex,
                visibleXEntryCount, getAvgLineColor(), getDataType());

        // Only one layer takes touch highlighting: the lines when they have entries, otherwise the
        // bars.
        if (lineData != null && lineData.getEntryCount() > 0) {
            barData.setHighlightEnabled(false);
            lineData.setHighlightEnabled(true);
        } else {
            barData.setHighlightEnabled(true);
            lineData.setHighlightEnabled(false);
        }


        CombinedData combinedData = new CombinedData();
        //Bollcandlebar
        if ("BOLL".equals(getDataType())) {
            // BOLL draws the quotes as candles in one theme colour, with the candle bar hidden and
            // highlighting off. The layer is added only if a data set was produced.
            CandleData candleData = CandleDataFactory.createCandleData(
                    this.quoteList,
                    getLineType(),
                    fromIndex,
                    visibleXEntryCount,
                    categoryInfo.decimalDigits, 0.0415f, true);

            List<ICandleDataSet> dataSets = candleData.getDataSets();
            if (dataSets != null && dataSets.size() > 0) {
                CandleDataSet candleDataSet = (CandleDataSet)dataSets.get(0);
                candleDataSet.setDecreasingColor(ChartTheme.current.boll.candleColor);
                candleDataSet.setIncreasingColor(ChartTheme.current.boll.candleColor);
                candleDataSet.setNeutralColor(ChartTheme.current.boll.candleColor);
                candleDataSet.setShowCandleBar(false);
                candleData.setHighlightEnabled(false);
                combinedData.setData(candleData);
            }
        }

        //FiveColors
        if ("FIVE_COLOR".equals(getDataType()) && getLineType() != null) {
            // Gets the aligned five-colour list through buildDataList, which can hand back the
            // list cached when getDisplayData ran for the same cycle.
            List fiveColorsVolList = buildDataList(
                    this.quoteList,
                    getLineType(),
                    this.fiveColorsVolData.get(getLineType().value), FiveColorsVolBean.class,
                    "FIVE_COLOR");

            if (fiveColorsVolList!=null&&!fiveColorsVolList.isEmpty()) {
                CandleData fiveColorsCandleData = CandleDataFactory.createFiveColorsCandleData(
                        fiveColorsVolList,
                        getLineType(),
                        fromIndex, visibleXEntryCount,categoryInfo.decimalDigits);
                combinedData.setData(fiveColorsCandleData);
            }
        }
        // Bar and line data are added for every type. Each setData fills its own slot in
        // CombinedData, so the candle layer above is kept.
        combinedData.setData(barData);
        combinedData.setData(lineData);
        return combinedData;
    }

}
