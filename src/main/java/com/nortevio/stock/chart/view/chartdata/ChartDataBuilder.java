/*
 * Turns the inherited quote list into MPAndroidChart CombinedData for one visible window, and
 * supplies the time labels, pre-close price and refresh check for that window. setQuoteData and
 * updateData record whether DK is active and map the requested type to the indicator source that
 * is loaded, falling back to MA. buildCombinedData first tags quotes with bull/bear signals when
 * that overlay is visible. It then builds candles for the window, adds indicator lines when
 * enabled and scatter points for TJQ, and adds the candles last. The bounds set by setRange or
 * buildData are shared by the data, label and refresh methods.
 */
package com.nortevio.stock.chart.view.chartdata;

import android.content.Context;
import android.graphics.Bitmap;

import com.nortevio.stock.chart.guide.CandleDataFactory;
import com.nortevio.stock.chart.guide.LineDataBuilder;
import com.nortevio.stock.chart.guide.ScatterDataBuilder;
import com.nortevio.stock.chart.indicator.IndexDataSource;
import com.nortevio.stock.chart.indicator.IndicatorFactory;
import com.nortevio.stock.chart.model.BullBearData;
import com.nortevio.stock.chart.model.CategoryInfo;
import com.nortevio.stock.chart.model.FQType;
import com.nortevio.stock.chart.model.LineType;
import com.nortevio.stock.chart.model.QuoteData;
import com.nortevio.stock.chart.util.FloatCompare;
import com.nortevio.stock.chart.util.ChartFormatter;
import com.nortevio.stock.chart.util.QuoteDataUtil;
import com.github.mikephil.charting.b.c_2;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.base.AbstractDateTime;

/**
 * Builds the combined candle, line and scatter chart data for the index window [startIndex,
 * endIndex) of quoteList. endIndex starts at -1, so call setRange or buildData before
 * building data or labels.
 */
public class ChartDataBuilder extends ChartDataHolder {
    private Context context;
    /**
     * Handed to the candle data on every build; the same instance is reused each time.
     */
    private c_2 valueFormatter = new c_2(2);
    private int startIndex;
    /**
     * Exclusive end of the window; getTimeLabels may lower it to the list size and keep that
     * value.
     */
    private int endIndex = -1;
    private boolean lineEnabled = true;
    private boolean markerEnabled = false;
    private boolean autoScale = false;
    /**
     * Fallback pre-close for day lines whose quote has no preClose; read only by resolvePreClose.
     */
    private double basePrice;
    private Bitmap bitmap = null;
    /**
     * Passed with candleEnabled to CandleDataFactory on each build; setCandleParams replaces both
     * together.
     */
    private Float candleRatio = 0.0415f;
    private Boolean candleEnabled = true;
    private boolean showTradeLabels = false;
    /**
     * Earlier quote that resolvePreClose consults for minute lines on the same trading date.
     */
    private QuoteData previousQuote;
    private boolean dkMode;

    public ChartDataBuilder(Context context) {
        this.context = context;
    }

    @Override
    public void setQuoteData(List<QuoteData> quoteData, CategoryInfo categoryInfo, LineType lineType, String dataType, FQType adjustPriceType) {
        this.dkMode = "DK".equals(dataType);
        String factualDataSource = "BULL_BEAR".equals(dataType) || "WIN".equals(dataType) || "RAINBOW".equals(dataType) || "AMBITION".equals(dataType) || "TJQ".equals(dataType) ? dataType : "MA";
        super.setQuoteData(quoteData, categoryInfo, lineType, factualDataSource, adjustPriceType);
    }

    /**
     * Stores the window and builds it in one call, so later getTimeLabels and shouldRefresh use
     * the same bounds.
     */
    public CombinedData buildData(int startIndex, int endIndex) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        return buildCombinedData();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isMarkerEnabled() {
        return markerEnabled;
    }


    public boolean isAutoScale() {
        return autoScale;
    }

    public int getEndIndex() {
        return endIndex;
    }

    /**
     * Special sources are tried only when lastPrice is 0. For day lines with no preClose,
     * basePrice is used, scaled under QFQ by close/hfqClose: basePrice 10, close 20 and hfqClose
     * 40 give 5. For other lines, previousQuote.preClose is used when the line is a minute type
     * and both quotes share a date.
     */
    public float resolvePreClose(QuoteData currentData, float lastPrice) {
        float resolvedPreClose = 0f;
        if (lastPrice == 0) {
            if (QuoteDataUtil.isDayType(getLineType())) {
                if (FloatCompare.approxEquals(currentData.preClose, 0f)) {
                    if (getFqType() == FQType.QFQ) {
                        // 前复权价格
                        float reinstatementRatio = 1;
                        // If either price is 0 the ratio stays 1, which leaves basePrice unscaled
                        // and avoids dividing by zero.
                        if (currentData.hfqClose != 0 && currentData.close != 0) {
                            reinstatementRatio = currentData.close / currentData.hfqClose;
                        }
                        resolvedPreClose = (float) (basePrice * reinstatementRatio);
                    } else {
                        resolvedPreClose = (float) basePrice;
                    }
                }
            } else {
                // 分时图
                if (previousQuote != null && previousQuote.preClose != 0) {
                    // Dates are compared as yyyy-MM-dd strings, so only the calendar day matters,
                    // not the time.
                    if (QuoteDataUtil.isMinuteType(getLineType())
                            && currentData.tradeDate.toString("yyyy-MM-dd").equals(previousQuote.tradeDate.toString("yyyy-MM-dd"))) {
                        resolvedPreClose = previousQuote.preClose;
                    }
                }
            }
        }
        // Also reached when lastPrice is nonzero or the earlier sources gave 0; falls back to
        // preClose, then open, and a quote with both at 0 yields 0.
        if (resolvedPreClose == 0) {
            resolvedPreClose = currentData.preClose != 0 ? currentData.preClose : currentData.open;
        }
        return resolvedPreClose;
    }

    public int getStartIndex() {
        return startIndex;
    }

    /**
     * Clamps endIndex to the list size and stores the clamped value, so getEndIndex reports it
     * afterwards.
     */
    public List<String> getTimeLabels() {
        List<String> labels = new ArrayList<>();
        boolean isDayLayer = QuoteDataUtil.isDayType(getLineType());
        if (endIndex > quoteList.size()) {
            endIndex = quoteList.size();
        }
        List<QuoteData> subList = quoteList.subList(startIndex, endIndex);
        for (int i = 0; i < subList.size(); i++) {
            String pattern = "";
            if (isDayLayer) {
                pattern = "yyyy-MM-dd";
            } else {
                // Intraday labels carry the date only at the ends: three quotes give yyyy-MM-dd
                // HH:mm, HH:mm, yyyy-MM-dd HH:mm.
                pattern = i == 0 || i == subList.size() - 1
                        ? "yyyy-MM-dd HH:mm" : "HH:mm";
            }
            labels.add(CandleDataFactory.formatTradeDate(subList.get(i), pattern));
        }
        return labels;
    }

    /**
     * Any line type outside 1d, 15m, 30m, 60m and 1w, including null, hides the overlay, as does a
     * null categoryInfo.
     */
    public boolean isBullBearVisible() {
        return categoryInfo != null && categoryInfo.type == 0
                && categoryInfo.showBullBearIndex
                && categoryInfo.haveBullBearPermission
                && (LineType.k1d.equals(getLineType()) || LineType.k15m.equals(getLineType()) || LineType.k30m.equals(getLineType())
                || LineType.k60m.equals(getLineType()) || LineType.k1w.equals(getLineType()));
    }

    @Override
    public CombinedData buildCombinedData() {
        // Callers must handle a null result for a null or empty list.
        if (quoteList == null || quoteList.isEmpty()) {
            return null;
        }
        final int startItem = getStartIndex();
        final int endItem = getEndIndex();
        // Signals are keyed by the line type's value, or by "" when the line type is null, and are
        // applied only when that map has entries.
        if (isBullBearVisible() && bullBearData.get(getLineType() == null ? "" : getLineType().value) != null && bullBearData.get(getLineType() == null ? "" : getLineType().value).size() > 0) {
            // Walks the whole list, not just the window; each quote's date is formatted with the
            // line type's pattern to form the lookup key.
            for (int i = 0; i < quoteList.size(); i++) {
                BullBearData bearData = null;
                if (quoteList.get(i) != null && quoteList.get(i).tradeDate != null) {
                    final AbstractDateTime currentDate = quoteList.get(i).tradeDate;

                    if (bullBearData.get(getLineType() == null ? "" : getLineType().value).containsKey(currentDate.toString(ChartFormatter.getDatePattern(getLineType())))) {
                        bearData = bullBearData.get(getLineType() == null ? "" : getLineType().value).get(currentDate.toString(ChartFormatter.getDatePattern(getLineType())));
                    }
                }
                if (bearData != null) {
                    // bu 1 gives 1, otherwise sel -1 gives 2, otherwise 0; quotes without a
                    // matching date keep their earlier bullBearBs.
                    quoteList.get(i).bullBearBs = bearData.bu == 1
                            ? 1
                            : (bearData.sel == -1) ? 2
                            : 0;
                }
            }

        }
        IndexDataSource dataSource = IndicatorFactory.getIndicator(getCategoryId(), getDataType());
        // categoryInfo must be non-null here for the decimal digits, even though isBullBearVisible
        // accepts null.
        CandleData cData = CandleDataFactory.createCandleData(quoteList, getLineType(), startItem, endItem, categoryInfo.getDecimalDigits(), candleRatio, candleEnabled);
        cData.setValueFormatter(valueFormatter);
        cData.setHighlightEnabled(true);

        CombinedData combinedData = new CombinedData();
        // Indicator lines come from the source chosen by category and data type and are cut to the
        // candle window; only the candles keep highlighting.
        if (lineEnabled) {
            LineData lData = LineDataBuilder.buildColoredLineData(context, dataSource.getIndexLines(getCategoryId(), getLineType(), getFqType()),
                    dataSource.getData(getCategoryId(), getLineType(), getFqType()), startItem, endItem, getAvgLineColor(), getDataType());
            lData.setHighlightEnabled(false);
            combinedData.setData(lData);
        }
        // Only TJQ adds scatter points, built from the same indicator lines and values as the line
        // set.
        if ("TJQ".equals(getDataType())) {
            combinedData.setData(ScatterDataBuilder.buildScatterData(context, dataSource.getIndexLines(getCategoryId(), getLineType(), getFqType()),
                    dataSource.getData(getCategoryId(), getLineType(), getFqType()), startItem, endItem, getAvgLineColor(), getDataType()));
        }
        combinedData.setData(cData);
        return combinedData;
    }

    public boolean isShowTradeLabels() {
        return showTradeLabels;
    }

    public boolean isDkMode() {
        return dkMode;
    }

    public void setLineEnabled(boolean lineEnabled) {
        this.lineEnabled = lineEnabled;
    }

    public void setMarkerEnabled(boolean markerEnabled) {
        this.markerEnabled = markerEnabled;
    }

    @Override
    public void updateData(List<QuoteData> quoteData, CategoryInfo categoryInfo, LineType lineType, String dataType, FQType adjustPriceType) {
        if (dataType.equals("DK")) {
            dkMode = true;
        } else {
            dkMode = false;
        }
        String factualDataSource = "WIN".equals(dataType) || "BULL_BEAR".equals(dataType) || "RAINBOW".equals(dataType) || "AMBITION".equals(dataType) || "TJQ".equals(dataType) ? dataType : "MA";
        super.updateData(quoteData, categoryInfo, lineType, factualDataSource, adjustPriceType);
    }

    public void setCandleParams(Float candleRatio, Boolean candleEnabled) {
        this.candleRatio = candleRatio;
        this.candleEnabled = candleEnabled;
    }

    public void setShowTradeLabels(boolean showTradeLabels) {
        this.showTradeLabels = showTradeLabels;
    }

    public void setBasePrice(double basePrice) {
        this.basePrice = basePrice;
    }

    public void setPreviousQuote(QuoteData data) {
        this.previousQuote = data;
    }

    public void setRange(int startIndex, int endIndex) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    /**
     * index ends one past the first quote of the trailing run flagged quotePrice, or stays at the
     * size if the last quote is unflagged. With five quotes where only the last two are flagged,
     * index is 4, so refresh needs endIndex of at least 4. An empty list gives 0 and false.
     */
    @Override
    protected boolean shouldRefresh() {
        int index = quoteList.size();
        for (int i = quoteList.size() - 1; i >= 0; i--) {
            if (!quoteList.get(i).quotePrice) {
                break;
            }
            index = i + 1;
        }
        return index > 0 && endIndex >= index;
    }
}
