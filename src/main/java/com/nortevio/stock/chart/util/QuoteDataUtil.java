/*
 * Helpers for lists of QuoteData bars and line-type checks. fillPreClose links each bar's preClose
 * to the previous close and, for FUTURE or HISTORY queries, bridges to a held list through
 * findLastBefore. Other methods trim an invalid last bar, read a chart's highest visible entry and
 * classify line types; the deprecated ones forward to QuoteConverter.
 */
package com.nortevio.stock.chart.util;

import com.nortevio.stock.chart.guide.QuoteConverter;
import com.nortevio.stock.chart.model.CategoryInfo;
import com.nortevio.stock.chart.model.LineType;
import com.nortevio.stock.chart.model.QueryType;
import com.nortevio.stock.chart.model.QuoteData;
import com.nortevio.stock.chart.model.TradeDetail;
import com.lorneza.data.FdzqQuotation;
import com.lorneza.data.Tick;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

import org.joda.time.DateTime;

public class QuoteDataUtil {

    /**
     * Deprecated pass-throughs that forward unchanged to QuoteConverter.
     */
    @Deprecated
    public static List<TradeDetail> toTradeDetails(List<Tick> ticks) {
        return QuoteConverter.convertTicks(ticks);
    }

    @Deprecated
    public static List<QuoteData> toQuoteData(List<FdzqQuotation> quotations) {
        return QuoteConverter.convertQuotations(quotations);
    }

    /**
     * Removes at most the last element, and only when it or its tradeDate is null; earlier invalid
     * bars stay.
     */
    public static void removeInvalidTail(List<QuoteData> quoteDatas) {
        if (quoteDatas != null && quoteDatas.size() > 0) {
            QuoteData tail = quoteDatas.get(quoteDatas.size() - 1);
            if (tail == null || tail.tradeDate == null) {
                quoteDatas.remove(quoteDatas.size() - 1);
            }
        }
    }

    /**
     * From index 1 each preClose becomes the previous close, e.g. closes 10, 11, 12 give preClose
     * 10 and 11 to the second and third bars. The first bar is set only for FUTURE; HISTORY
     * instead sets the first held bar.
     */
    public static void fillPreClose(List<QuoteData> quoteDatas, List<QuoteData> holdQuoteDatas, QueryType queryType) {
        if (quoteDatas == null || quoteDatas.isEmpty()) {
            return;
        }
        for (int i = 1; i < quoteDatas.size(); i++) {
            quoteDatas.get(i).preClose = quoteDatas.get(i - 1).close;
        }
        if (queryType == null || holdQuoteDatas == null || holdQuoteDatas.isEmpty() || quoteDatas.size() <= 0) {
            return;
        }

        if (queryType == QueryType.FUTURE) {
            // The first new bar takes preClose from the latest held bar dated before it, then
            // copies the shared fields from the last held bar, which can be a different bar.
            QuoteData hq = findLastBefore(holdQuoteDatas, quoteDatas.get(0).tradeDate);
            if (hq != null) {
                quoteDatas.get(0).preClose = hq.close;
                QuoteDataCopier.copyQuoteData(quoteDatas.get(0), holdQuoteDatas.get(holdQuoteDatas.size() - 1));
            }
        } else if (queryType == QueryType.HISTORY) {
            // The first held bar takes preClose from the latest bar in quoteDatas dated before it.
            QuoteData pendingQuoteData = holdQuoteDatas.size() > 0 ? holdQuoteDatas.get(0) : null;
            if (pendingQuoteData != null) {
                QuoteData hq = findLastBefore(quoteDatas, pendingQuoteData.tradeDate);
                if (hq != null) {
                    pendingQuoteData.preClose = hq.close;
                }
            }
        }
    }

    /**
     * Scans from the end and returns the first bar strictly earlier than tradeDate, the latest
     * such bar when dates ascend; null on empty input or no match. Every element's tradeDate must
     * be non-null.
     */
    public static QuoteData findLastBefore(List<QuoteData> quoteDatas, DateTime tradeDate) {
        if (quoteDatas == null || quoteDatas.isEmpty()) {
            return null;
        }
        for (int i = quoteDatas.size() - 1; i >= 0; i--) {
            if (quoteDatas.get(i).tradeDate.isBefore(tradeDate)) {
                return quoteDatas.get(i);
            }
        }
        return null;
    }

    /**
     * Uses only the first data set; Rounding.UP picks the next larger x when no entry sits exactly
     * at the highest visible x, and NaN leaves y out of the match. Null when the chart, its line
     * data or data sets are missing.
     */
    public static Entry getHighestVisibleEntry(com.github.mikephil.charting.d.a.g_2 lineChart) {
        if (lineChart == null) {
            return null;
        }
        ChartData lineData = lineChart.getLineData();
        if (lineData != null) {
            List dataSets = lineData.getDataSets();
            if (dataSets != null && dataSets.size() > 0) {
                com.github.mikephil.charting.d.b.f_2 data = (com.github.mikephil.charting.d.b.f_2) dataSets.get(0);
                return data.getEntryForXValue(lineChart.getHighestVisibleX(), Float.NaN, DataSet.Rounding.UP);
            }
        }
        return null;
    }

    @Deprecated
    public static boolean shouldShowMa(LineType lineType, CategoryInfo categoryInfo) {
        return QuoteConverter.isIndividualCategory(lineType, categoryInfo);
    }

    /**
     * Still called by ChartUtils.isSupportedLine.
     */
    @Deprecated
    public static boolean isSupportedType(LineType lineType, String exchange) {
        return QuoteConverter.isIndividualQuotation(lineType, exchange);
    }

    /**
     * Whether price adjustment (fq) applies: daily, weekly and monthly lines of an individual
     * stock. A null category id gives false.
     */
    public static boolean supportsFq(LineType lineType, String categoryId) {
        return categoryId != null && QuoteConverter.isIndividualQuotation(lineType, categoryId);
    }

    /**
     * 是否是分时类型（5日、1日）
     */
    public static boolean isAvgType(LineType lineType) {
        return lineType == LineType.avg || lineType == LineType.avg5d;
    }

    /**
     * 是否是日K类型（日、周、月）
     */
    public static boolean isDayType(LineType lineType) {
        return lineType == LineType.k1d || lineType == LineType.k1w || lineType == LineType.k1M;
    }

    /**
     * 是否是分K类型(1分钟、5分钟、15分钟、30分钟、60分钟）
     */
    public static boolean isMinuteType(LineType lineType) {
        // The three classifiers cover disjoint line types; k1M counts as a day type while k1m is a
        // minute type.
        return lineType == LineType.k1m ||
                lineType == LineType.k5m ||
                lineType == LineType.k15m ||
                lineType == LineType.k30m ||
                lineType == LineType.k60m;
    }
}
