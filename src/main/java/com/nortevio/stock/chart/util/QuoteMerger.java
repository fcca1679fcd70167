/*
 * Folds live quotation snapshots into the last bar of K-line lists for minute, day, week and month
 * periods, and splices newly loaded history onto cached bars. Each update method and appendTick
 * either returns origins unchanged or returns a fresh ArrayList in which the last element is
 * replaced or one bar is added. Day, week and month updates first run adjustPrices on a copy of
 * the quote, so the formula is applied before merging. The minute and tick paths merge unadjusted
 * prices. shouldRefresh shares one static timestamp across all callers.
 */
package com.nortevio.stock.chart.util;

import android.text.TextUtils;

import com.nortevio.stock.chart.model.FQType;
import com.nortevio.stock.chart.model.LineType;
import com.nortevio.stock.chart.model.QuoteData;
import com.nortevio.stock.chart.model.WinData;
import com.lorneza.data.DynaQuotation;
import com.lorneza.data.Stock;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeComparator;
import org.joda.time.DateTimeConstants;

public class QuoteMerger {

    /**
     * 上次刷新的时间
     */
    private static long lastRefreshTime = 0;

    // 是否应该刷新的状态
    public static boolean shouldRefresh(long momentThreshold) {
        // lastRefreshTime starts at 0, so the first call returns true for any threshold below the
        // current epoch time. After that this acts as a throttle: with threshold 1000, calls at t,
        // t+500 and t+1200 give true, false, true.
        if (System.currentTimeMillis() - lastRefreshTime > momentThreshold) {
            lastRefreshTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    public static List<QuoteData> convertListFq(FQType fqType, List<QuoteData> quotationDatas, String formula) {
        if (quotationDatas == null) {
            return null;
        }
        List<QuoteData> fqDatas = new ArrayList<>();
        for (QuoteData data : quotationDatas) {
            // Each element is copied before adjustPrices so the input bars keep their original
            // prices.
            QuoteData fqData = QuoteMerger.adjustPrices(data.copy(), formula);
            fqData.fqType = fqType.getValue();
            fqDatas.add(fqData);
        }

        return fqDatas;
    }

    public static QuoteData fromDynaQuotation(DynaQuotation dynaQuotation, Stock.Statistics statistics) {
        if (dynaQuotation == null) {
            return null;
        }

        QuoteData quoteData = new QuoteData();
        quoteData.quotePrice = true;
        quoteData.high = (float) dynaQuotation.highestPrice;
        quoteData.low = (float) dynaQuotation.lowestPrice;
        quoteData.close = (float) dynaQuotation.lastPrice;
        quoteData.totalVolume = dynaQuotation.volume;
        // Otherwise the average is amount divided by volume, e.g. amount 2000 and volume 100 give
        // 20; with zero volume the last price is used instead.
        if (dynaQuotation.avg > 0.0) { //优先使用服务器给的均价
            quoteData.avg = (float) dynaQuotation.avg;
        } else {
            quoteData.avg = (float) (dynaQuotation.volume != 0 ? dynaQuotation.amount / dynaQuotation.volume : dynaQuotation.lastPrice);
        }
        // tradingDay and time are multiplied by 1000 because Joda's constructor takes
        // milliseconds.
        quoteData.tradeDate = new DateTime(dynaQuotation.tradingDay * 1000L);
        quoteData.time = new DateTime(dynaQuotation.time * 1000L);
        // Without statistics, open and preClose are left as QuoteData initialises them;
        // updateDayLine ignores any quote whose open is 0.
        if (statistics != null) {
            quoteData.open = (float) statistics.openPrice;
            quoteData.preClose = (float) statistics.preClosePrice;
        }
        return quoteData;
    }

    /**
     * Close and avg take the new values, and high and low only widen. Volume grows by the change
     * in cumulative totalVolume, clamped at 0; e.g. origin volume 50 and total 1000 with a latest
     * total of 1200 give volume 250.
     */
    public static QuoteData mergeTick(QuoteData origin, QuoteData latest) {
        QuoteData merged = origin.copy();
        merged.close = latest.close;
        merged.avg = latest.avg;
        if (latest.high > origin.high) {
            merged.high = latest.high;
        }

        if (latest.low < origin.low) {
            merged.low = latest.low;
        }
        merged.volume += latest.totalVolume - origin.totalVolume;
        if (merged.volume < 0) {
            merged.volume = 0;
        }

        return merged;
    }

    public static List<QuoteData> appendTick(List<QuoteData> origins, QuoteData newTick) {
        if (newTick == null) {
            return origins;
        }
        if (origins == null || origins.isEmpty()) {
            List<QuoteData> merged = new ArrayList<QuoteData>();
            merged.add(newTick);
            return merged;
        }

        QuoteData lastKline = origins.get(origins.size() - 1);
        DateTime shouldInsertTime = newTick.tradeDate;
        // Only time of day is compared. The tick merges when it lies strictly after one minute
        // before the last bar and strictly before the last bar, e.g. a last bar at 10:31 accepts
        // 10:30:30 but not 10:30:00 or 10:31:00; anything else leaves origins unchanged.
        if (
            // 新的时间必须大于前一分钟
                DateTimeComparator.getTimeOnlyInstance().compare(shouldInsertTime, lastKline.tradeDate.minusMinutes(1)) > 0 &&
                        // 新的时间必须小于最后一根K线
                        DateTimeComparator.getTimeOnlyInstance().compare(shouldInsertTime, lastKline.tradeDate) < 0) {
            List<QuoteData> merged = new ArrayList<>(origins);
            QuoteData integratedKline = mergeTick(lastKline, newTick);
            merged.set(merged.size() - 1, integratedKline);
            return merged;
        }

        return origins;
    }

    /**
     * Unlike mergeTick, volume is replaced by the latest cumulative totalVolume rather than
     * incremented.
     */
    public static QuoteData mergeDayBar(QuoteData origin, QuoteData latest, String formula) {
        QuoteData merged = origin.copy();
        merged.close = latest.close;
        merged.avg = latest.avg;
        if (latest.high > origin.high) {
            merged.high = latest.high;
        }

        if (latest.low < origin.low) {
            merged.low = latest.low;
        }
        merged.volume = latest.totalVolume;
        if (merged.volume < 0) {
            merged.volume = 0;
        }

        return merged;
    }

    public static List<QuoteData> updateDayLine(List<QuoteData> origins, String formula, QuoteData quotationData, WinData winData) {
        // A quote with open 0 is ignored, and origins is returned as given.
        if (quotationData == null || quotationData.open == 0) {
            return origins;
        }
        QuoteData latest = QuoteMerger.adjustPrices(quotationData.copy(), formula);

        if (origins == null || origins.isEmpty()) {
            origins = new ArrayList<>();
            QuoteData newBar = latest.copy();
            // A fresh bar's own volume starts as its cumulative totalVolume; the week, month and
            // minute paths do the same.
            newBar.volume = newBar.totalVolume;
            origins.add(newBar);
            return origins;
        }

        QuoteData lastKline = origins.get(origins.size() - 1);
        // On the same calendar date the quote merges into the last bar, and win data is copied
        // when its tradingDay text contains the bar date as yyyyMMdd. A later date appends a new
        // bar whose preClose is the previous close. An earlier date leaves origins unchanged.
        if (DateTimeComparator.getDateOnlyInstance().compare(lastKline.tradeDate, latest.tradeDate) == 0) {
            QuoteData merged = QuoteMerger.mergeDayBar(lastKline, latest, formula);
            if (winData != null && winData.tradingDay.contains(merged.tradeDate.toString("yyyyMMdd"))){
                QuoteDataCopier.copyWinData(merged, winData);
            }
            List<QuoteData> datas = new ArrayList<>(origins);
            datas.set(datas.size() - 1, merged);
            return datas;
        } else if (DateTimeComparator.getDateOnlyInstance().compare(latest.tradeDate, lastKline.tradeDate) > 0) {
            List<QuoteData> datas = new ArrayList<>(origins);
            QuoteData newBar = latest.copy();
            newBar.volume = newBar.totalVolume;
            newBar.preClose = lastKline.close;
            if (winData != null && winData.tradingDay.contains(newBar.tradeDate.toString("yyyyMMdd"))) {
                QuoteDataCopier.copyWinData(newBar, winData);
            }
            datas.add(newBar);
            return datas;
        }

        return origins;
    }

    /**
     * Only the price affects the bar: close is replaced and high or low widen to it, while volume
     * and avg stay as in origin.
     */
    public static QuoteData mergeLatestPrice(QuoteData origin, QuoteData quotationData) {
        QuoteData merged = origin.copy();
        merged.close = quotationData.close;
        if (quotationData.close > origin.high) {
            merged.high = quotationData.close;
        }

        if (quotationData.close < merged.low) {
            merged.low = quotationData.close;
        }

        return merged;
    }

    /**
     * 合并出K线图里面的最后一根
     */
    public static List<QuoteData> updateMinuteBar(List<QuoteData> origins, QuoteData quotationData, LineType lineType) {
        if (quotationData == null) {
            return origins;
        }
        if (origins == null || origins.isEmpty()) {
            origins = new ArrayList<>();
            QuoteData newBar = quotationData.copy();
            newBar.volume = newBar.totalVolume;
            origins.add(newBar);
            return origins;
        }

        // The first check compares tradeDate by time of day only, and a quote later than the last
        // bar is not merged here.
        QuoteData lastKline = origins.get(origins.size() - 1);
        // 行情的时间晚于最后一根K线时不合并
        if (DateTimeComparator.getTimeOnlyInstance().compare(quotationData.tradeDate, lastKline.tradeDate) > 0) {
            return origins;
        }
        int latestTimeMinute = quotationData.time.getMinuteOfDay();
        // The accepted window is last bar minute minus minutesOfAdjacentData up to the last bar
        // minute, checked on quotationData.time; e.g. with minutesOfAdjacentData 5 and a last bar
        // at minute 635, quote minutes 630 to 635 merge.
        int klineTimeMinuteLowerLimit = lastKline.tradeDate.getMinuteOfDay() - lineType.minutesOfAdjacentData;

        // 服务器来的时间, 必须落在最后一根K线的区间内
        if (latestTimeMinute >= klineTimeMinuteLowerLimit && latestTimeMinute <= klineTimeMinuteLowerLimit + lineType.minutesOfAdjacentData) {
            List<QuoteData> merged = new ArrayList<>(origins);
            QuoteData integratedKline = mergeLatestPrice(lastKline, quotationData);
            merged.set(merged.size() - 1, integratedKline);

            return merged;
        }
        return origins;
    }

    public static List<QuoteData> updateMonthLine(List<QuoteData> origins, String formula, QuoteData quotationData) {
        if (quotationData == null) {
            return origins;
        }
        QuoteData adjustedQuoteData = QuoteMerger.adjustPrices(quotationData.copy(), formula);
        if (origins == null || origins.isEmpty()) {
            origins = new ArrayList<>();
            QuoteData newBar = adjustedQuoteData.copy();
            newBar.volume = newBar.totalVolume;
            origins.add(newBar);
            return origins;
        }

        QuoteData lastKline = origins.get(origins.size() - 1);
        DateTime shouldMergetoTime = quotationData.tradeDate;
        // Month bounds come from the last bar and keep its time of day; the date-only comparisons
        // below ignore that time.
        DateTime startOfMonth = lastKline.tradeDate.dayOfMonth().withMinimumValue();
        DateTime endOfMonth = lastKline.tradeDate.dayOfMonth().withMaximumValue();
        // Dates inside the last bar's month merge, later dates start a new month bar whose
        // preClose is the previous close, and earlier dates change nothing.
        if (
            // 调整之前的数据的时间必须在本月之内
                DateTimeComparator.getDateOnlyInstance().compare(shouldMergetoTime, startOfMonth) >= 0 &&
                        // 调整之前的数据的时间必须在本月之内
                        DateTimeComparator.getDateOnlyInstance().compare(shouldMergetoTime, endOfMonth) <= 0) {
            List<QuoteData> merged = new ArrayList<>(origins);
            QuoteData integratedKline = mergeMonthBar(lastKline, adjustedQuoteData, formula);
            merged.set(merged.size() - 1, integratedKline);

            return merged;
        } else if (DateTimeComparator.getDateOnlyInstance().compare(shouldMergetoTime, endOfMonth) > 0) {
            List<QuoteData> datas = new ArrayList<>(origins);
            QuoteData newBar = adjustedQuoteData.copy();
            newBar.volume = newBar.totalVolume;
            newBar.preClose = lastKline.close;
            datas.add(newBar);
            return datas;
        }

        return origins;
    }

    /**
     * Besides close and the widened high and low, tradeDate moves to the latest quote so the bar's
     * date follows the newest trading day; volume is left as in origin. mergeWeekBar works the
     * same way.
     */
    public static QuoteData mergeMonthBar(QuoteData origin, QuoteData updated, String formula) {
        QuoteData merged = origin.copy();
        merged.close = updated.close;
        merged.tradeDate = updated.tradeDate;

        if (updated.high > origin.high) {
            merged.high = updated.high;
        }

        if (updated.low < origin.low) {
            merged.low = updated.low;
        }
        return merged;
    }

    public static List<QuoteData> updateWeekLine(List<QuoteData> origins, String formula, QuoteData quotationData) {
        if (quotationData == null) {
            return origins;
        }
        QuoteData adjustedQuoteData = QuoteMerger.adjustPrices(quotationData.copy(), formula);

        if (origins == null || origins.isEmpty()) {
            origins = new ArrayList<>();
            QuoteData newBar = adjustedQuoteData.copy();
            newBar.volume = newBar.totalVolume;
            origins.add(newBar);
            return origins;
        }

        QuoteData lastKline = origins.get(origins.size() - 1);
        DateTime shouldMergetoTime = adjustedQuoteData.tradeDate;
        // withDayOfWeek uses Joda's Monday-first week, so the window runs from Monday through
        // Sunday of the last bar's week.
        DateTime startOfWeek = lastKline.tradeDate.withDayOfWeek(org.joda.time.DateTimeConstants.MONDAY);
        DateTime endOfWeek = lastKline.tradeDate.withDayOfWeek(org.joda.time.DateTimeConstants.SUNDAY);
        if (
            // 数据的时间不能早于本周开始
                DateTimeComparator.getDateOnlyInstance().compare(shouldMergetoTime, startOfWeek) >= 0 &&
                        // 数据的时间不能晚于本周结束
                        DateTimeComparator.getDateOnlyInstance().compare(shouldMergetoTime, endOfWeek) <= 0) {
            List<QuoteData> merged = new ArrayList<>(origins);
            QuoteData integratedKline = mergeWeekBar(lastKline, adjustedQuoteData, formula);
            merged.set(merged.size() - 1, integratedKline);

            return merged;
        } else if (DateTimeComparator.getDateOnlyInstance().compare(shouldMergetoTime, endOfWeek) > 0) {
            List<QuoteData> datas = new ArrayList<>(origins);
            QuoteData newBar = adjustedQuoteData.copy();
            newBar.volume = newBar.totalVolume;
            newBar.preClose = lastKline.close;
            datas.add(newBar);
            return datas;
        }

        return origins;
    }

    public static QuoteData mergeWeekBar(QuoteData origin, QuoteData updated, String formula) {
        QuoteData merged = origin.copy();
        merged.close = updated.close;
        merged.tradeDate = updated.tradeDate;

        if (updated.high > origin.high) {
            merged.high = updated.high;
        }

        if (updated.low < origin.low) {
            merged.low = updated.low;
        }
        return merged;
    }

    /**
     * 注意:这个函数相当于直接修改quotationData
     */
    public static QuoteData adjustPrices(QuoteData quotationData, String formula) {
        // A null or empty formula leaves the quote untouched. Otherwise each of the six price
        // fields is passed to FormulaCalculator.evaluate with the formula and the name ORIGIN, and
        // volumes are not changed.
        if (!TextUtils.isEmpty(formula)) {
            quotationData.preClose = (float) FormulaCalculator.evaluate(quotationData.preClose, formula, "ORIGIN");
            quotationData.close = (float) FormulaCalculator.evaluate(quotationData.close, formula, "ORIGIN");
            quotationData.open = (float) FormulaCalculator.evaluate(quotationData.open, formula, "ORIGIN");
            quotationData.high = (float) FormulaCalculator.evaluate(quotationData.high, formula, "ORIGIN");
            quotationData.low = (float) FormulaCalculator.evaluate(quotationData.low, formula, "ORIGIN");
            quotationData.avg = (float) FormulaCalculator.evaluate(quotationData.avg, formula, "ORIGIN");

        }

        return quotationData;
    }

    /**
     * Keeps the old bars that fall strictly before the period containing newData's first bar, then
     * appends all of newData, so overlapping old bars are replaced. An empty oldData returns
     * newData as is, and an empty newData returns oldData.
     */
    public static List<QuoteData> mergeHistory(LineType lineType, List<QuoteData> oldData, List<QuoteData> newData) {
        if (oldData == null || oldData.isEmpty()) {
            return newData;
        }
        if (newData == null || newData.isEmpty()) {
            return oldData;
        }

        List<QuoteData> combined = new ArrayList<QuoteData>();
        QuoteData startQuotationData = newData.get(0);

        DateTime any;
        // The cut-off is the start of the first new bar's period: day start for k1d, Monday for
        // k1w, the first of the month for k1M, the exact time for preAvg, and the whole minute for
        // every other type.
        if (lineType == LineType.k1d) {
            any = startQuotationData.tradeDate.withTimeAtStartOfDay();
        } else if (lineType == LineType.k1w) {
            any = startQuotationData.tradeDate.withDayOfWeek(DateTimeConstants.MONDAY).withTimeAtStartOfDay();
        } else if (lineType == LineType.k1M) {
            any = startQuotationData.tradeDate.dayOfMonth().withMinimumValue().withTimeAtStartOfDay();
        } else if (lineType == LineType.preAvg) {
            any = startQuotationData.tradeDate;
        } else {
            any = startQuotationData.tradeDate.withSecondOfMinute(0).withMillisOfSecond(0);
        }

        //找到重复的地方
        int repeatIndex = -1;
        // Scans backwards for the newest old bar before the cut-off; e.g. old day bars Monday to
        // Friday with new data from Thursday keep Monday to Wednesday. With no such bar,
        // repeatIndex stays -1 and only newData remains.
        for (int i = oldData.size() - 1; i >= 0; i--) {
            QuoteData quotationData = oldData.get(i);
            if (quotationData.tradeDate.isBefore(any)) {
                repeatIndex = i;
                break;
            }
        }

        // Writes into the caller's first new bar, setting its preClose to the kept bar's close;
        // for avg lines its volume is also rewritten.
        if (repeatIndex != -1) {
            //昨日收盘价
            newData.get(0).preClose = oldData.get(repeatIndex + 1 - 1).close;
            if (lineType == LineType.avg) { //由累计成交量求出首根的成交量
                newData.get(0).volume = newData.get(0).totalVolume - oldData.get(repeatIndex + 1 - 1).totalVolume;
            }
        }

        combined.addAll(oldData.subList(0, repeatIndex + 1));
        combined.addAll(newData);

        return combined;
    }

}
