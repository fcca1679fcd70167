/*
 * Builds the fixed-order lists of PanKouData label/value rows that quote screens show, one builder
 * per layout. Each builder reads a Stock and formats its fields through StockFormatter,
 * QuotationUtils or NumberFormatUtils. Price-like rows take their colors from the context-based
 * StockFormatter color getters. The builders share no state, so they can be called in any order.
 * When stock.dynaQuotation is null, builders that read it either put "--" in those rows or leave
 * the rows out. The optional PkSySj feeds only the valuation rows in getRatioPanKou and
 * getExtendedPanKou.
 */
@file:JvmName("PanKouDataFactory")

package com.soltetec.newstar.module.quote

import android.content.Context
import android.graphics.Color
import com.lorneza.data.Stock
import com.nortevio.ngt.quotation.utils.QuotationUtils
import com.soltetec.android.kotlin.ext.orZero
import com.soltetec.newstar.base.utils.StockFormatter
import com.soltetec.newstar.base.utils.NumberFormatUtils
import com.sina.ggt.httpprovider.data.PkSySj
import com.sina.ggt.httpprovider.data.quote.PanKouData

/*
 * 盘口数据工厂
 * 用于生成各类股票详情页需要的盘口数据列表
 */

fun getSimplePanKou(context: Context, stock: Stock): List<PanKouData> {
    // Four rows, and only 今开 gets a color. The trailing string passed to each PanKouData repeats
    // the label here, unlike getRatioPanKou, where the two differ.
    val list = mutableListOf<PanKouData>()
    list.add(PanKouData("今开", StockFormatter.formatOpen(stock), StockFormatter.getOpenColor(context, stock), "今开"))
    list.add(PanKouData("总量", StockFormatter.formatVolume(stock), "总量"))
    list.add(PanKouData("昨收", StockFormatter.formatPreClose(stock), "昨收"))
    list.add(PanKouData("振幅", StockFormatter.formatAmplitude(stock), "振幅"))
    return list
}

/**
 * Six rows, each with a trailing key string. 总手 goes through formatVolumeOrDash with true, while
 * getBasicPanKou passes false for its 总量 row. Only 今开, 最高 and 最低 carry a color.
 */
fun getCompactPanKou(context: Context, stock: Stock): List<PanKouData> {
    val list = mutableListOf<PanKouData>()
    list.add(PanKouData("今开", StockFormatter.formatOpen(stock), StockFormatter.getOpenColor(context, stock), "今开"))
    list.add(PanKouData("最高", StockFormatter.formatHighest(stock), StockFormatter.getHighestColor(context, stock), "最高"))
    list.add(PanKouData("总手", StockFormatter.formatVolumeOrDash(stock, true), "总手"))
    list.add(PanKouData("昨收", StockFormatter.formatPreClose(stock), "昨收"))
    list.add(PanKouData("最低", StockFormatter.formatLowest(stock), StockFormatter.getLowestColor(context, stock), "最低"))
    list.add(PanKouData("金额", StockFormatter.formatAmount(stock), "金额"))
    return list
}

/**
 * Same six-row shape and key pattern as getCompactPanKou except the third row, which is labeled 总量
 * and formatted with formatVolume rather than formatVolumeOrDash.
 */
fun getTaggedPanKou(context: Context, stock: Stock): List<PanKouData> {
    val list = mutableListOf<PanKouData>()
    list.add(PanKouData("今开", StockFormatter.formatOpen(stock), StockFormatter.getOpenColor(context, stock), "今开"))
    list.add(PanKouData("最高", StockFormatter.formatHighest(stock), StockFormatter.getHighestColor(context, stock), "最高"))
    list.add(PanKouData("总量", StockFormatter.formatVolume(stock), "总量"))
    list.add(PanKouData("昨收", StockFormatter.formatPreClose(stock), "昨收"))
    list.add(PanKouData("最低", StockFormatter.formatLowest(stock), StockFormatter.getLowestColor(context, stock), "最低"))
    list.add(PanKouData("金额", StockFormatter.formatAmount(stock), "金额"))
    return list
}

/**
 * Shown labels are shortened (高, 开, 低, 换) while the trailing key keeps the longer name (最高, 今开,
 * 最低, 换手), so label and key differ for those rows. Note that 高 comes before 开 here, the reverse of
 * the other builders.
 */
fun getRatioPanKou(context: Context, stock: Stock, sj: PkSySj?): List<PanKouData> {
    val list = mutableListOf<PanKouData>()
    list.add(PanKouData("高", StockFormatter.formatHighest(stock), StockFormatter.getHighestColor(context, stock), "最高"))
    list.add(PanKouData("开", StockFormatter.formatOpen(stock), StockFormatter.getOpenColor(context, stock), "今开"))
    list.add(PanKouData("量比", StockFormatter.formatRatio(stock, false), "量比"))
    list.add(PanKouData("总市值", StockFormatter.formatMarketValue(stock), "总市值"))
    list.add(PanKouData("低", StockFormatter.formatLowest(stock), StockFormatter.getLowestColor(context, stock), "最低"))
    list.add(PanKouData("换", StockFormatter.formatTurnoverRate(stock), "换手"))
    list.add(PanKouData("总手", StockFormatter.formatVolumeOrDash(stock, true), "总手"))
    // A null sj or ttmPeRate falls back through orZero() instead of skipping the row.
    list.add(PanKouData("市盈", QuotationUtils.formatNum(sj?.ttmPeRate.orZero(), false, 2), "市盈"))
    return list
}

/**
 * Six placeholder rows with the same labels, in the same order, as getCompactPanKou. Each is
 * valued "--" and built without a color or key argument.
 */
fun getEmptyPanKou(): List<PanKouData> {
    val list = mutableListOf<PanKouData>()
    list.add(PanKouData("今开", "--"))
    list.add(PanKouData("最高", "--"))
    list.add(PanKouData("总手", "--"))
    list.add(PanKouData("昨收", "--"))
    list.add(PanKouData("最低", "--"))
    list.add(PanKouData("金额", "--"))
    return list
}

/**
 * Seven price and volume rows come first, then a blank item at index 7. Three count rows follow
 * only when dynaQuotation is non-null, so the list has 8 entries without it and 11 with it.
 */
fun getBasicPanKou(context: Context, stock: Stock): List<PanKouData> {
    val list = mutableListOf<PanKouData>()
    list.add(PanKouData("今开", StockFormatter.formatOpen(stock), StockFormatter.getOpenColor(context, stock)))
    list.add(PanKouData("最高", StockFormatter.formatHighest(stock), StockFormatter.getHighestColor(context, stock)))
    list.add(PanKouData("昨收", StockFormatter.formatPreClose(stock)))
    list.add(PanKouData("最低", StockFormatter.formatLowest(stock), StockFormatter.getLowestColor(context, stock)))
    list.add(PanKouData("总量", StockFormatter.formatVolumeOrDash(stock, false)))
    list.add(PanKouData("振幅", StockFormatter.formatAmplitude(stock)))
    list.add(PanKouData("金额", StockFormatter.formatAmount(stock)))
    list.add(getBlankPanKouData())
    // Unlike getDetailedPanKou, this builder has no "--" fallback: the rise, flat and fall counts
    // are left out entirely when dynaQuotation is null.
    if (stock.dynaQuotation != null) {
        // Zero fraction digits are requested for each count. Each of the three rows carries a
        // fixed color parsed from a hex string rather than one from a StockFormatter color getter.
        val stockRise = StockFormatter.formatSharesDigits(stock.dynaQuotation.z, 0)
        list.add(PanKouData("涨家", stockRise, Color.parseColor("#E12828")))

        val stockAverage = StockFormatter.formatSharesDigits(stock.dynaQuotation.p, 0)
        list.add(PanKouData("平家", stockAverage, Color.parseColor("#0A1428")))

        val stockDown = StockFormatter.formatSharesDigits(stock.dynaQuotation.d, 0)
        list.add(PanKouData("跌家", stockDown, Color.parseColor("#08AA5C")))
    }
    return list
}

/**
 * Seventeen rows, of which only 均价 depends on dynaQuotation. It still occupies index 4 when that
 * is null, so the positions of later rows never move.
 */
fun getDetailedPanKou(context: Context, it: Stock): List<PanKouData> {
    val list = mutableListOf<PanKouData>()
    list.add(PanKouData("今开", StockFormatter.formatOpen(it), StockFormatter.getOpenColor(context, it)))
    list.add(PanKouData("最高", StockFormatter.formatHighest(it), StockFormatter.getHighestColor(context, it)))
    list.add(PanKouData("昨收", StockFormatter.formatPreClose(it)))
    list.add(PanKouData("最低", StockFormatter.formatLowest(it), StockFormatter.getLowestColor(context, it)))
    if (it.dynaQuotation != null) {
        // The average price is formatted to 3 decimals here, whereas getExtendedPanKou formats the
        // same field to 2.
        list.add(PanKouData("均价", StockFormatter.formatNumber(it.dynaQuotation.avg, false, 3), StockFormatter.getAvgColor(context, it)))
    } else {
        list.add(PanKouData("均价", "--"))
    }
    list.add(PanKouData("振幅", StockFormatter.formatAmplitude(it)))
    list.add(PanKouData("总量", StockFormatter.formatVolumeOrDash(it, false)))
    list.add(PanKouData("换手率", StockFormatter.formatTurnoverRate(it)))
    list.add(PanKouData("金额", StockFormatter.formatAmount(it)))
    list.add(PanKouData("市盈率", StockFormatter.formatPeRatio(it)))
    list.add(PanKouData("总市值", StockFormatter.formatMarketValue(it)))
    list.add(PanKouData("每手", StockFormatter.formatTradingUnit(it)))
    list.add(PanKouData("总股本", StockFormatter.formatSharesOut(it)))
    list.add(PanKouData("每手金额", StockFormatter.formatTradingAmount(it)))
    list.add(PanKouData("股息", StockFormatter.formatTtmDividend(it)))
    list.add(PanKouData("每股收益", StockFormatter.formatTtmEps(it)))
    list.add(PanKouData("股息率", StockFormatter.formatDividendYield(it)))
    return list
}

/** 空白占位项 */
fun getBlankPanKouData(): PanKouData {
    // Label and value are both empty strings. getBasicPanKou uses this as a filler entry, and
    // getFullPanKou builds the same empty pair inline.
    return PanKouData("", "")
}

/**
 * Eight rows. Besides the day's open, high and low, the 52-week high and low each get their own
 * color from StockFormatter.
 */
fun getWeekRangePanKou(context: Context, stock: Stock): List<PanKouData> {
    val list = mutableListOf<PanKouData>()
    list.add(PanKouData("今开", StockFormatter.formatOpen(stock), StockFormatter.getOpenColor(context, stock)))
    list.add(PanKouData("最高", StockFormatter.formatHighest(stock), StockFormatter.getHighestColor(context, stock)))
    list.add(PanKouData("昨收", StockFormatter.formatPreClose(stock)))
    list.add(PanKouData("最低", StockFormatter.formatLowest(stock), StockFormatter.getLowestColor(context, stock)))
    list.add(PanKouData("52周高", StockFormatter.formatWeekHigh(stock), StockFormatter.getWeekHighColor(context, stock)))
    list.add(PanKouData("振幅", StockFormatter.formatAmplitude(stock)))
    list.add(PanKouData("52周低", StockFormatter.formatWeekLow(stock), StockFormatter.getWeekLowColor(context, stock)))
    list.add(PanKouData("金额", StockFormatter.formatAmount(stock)))
    return list
}

/**
 * Covers the rows of getDetailedPanKou in a different order, adds the 52-week high and low, and
 * labels lot size 每手股数. The list always has 21 entries.
 */
fun getFullPanKou(context: Context, stock: Stock): List<PanKouData> {
    val list = mutableListOf<PanKouData>()
    list.add(PanKouData("今开", StockFormatter.formatOpen(stock), StockFormatter.getOpenColor(context, stock)))
    list.add(PanKouData("最高", StockFormatter.formatHighest(stock), StockFormatter.getHighestColor(context, stock)))
    list.add(PanKouData("昨收", StockFormatter.formatPreClose(stock)))
    list.add(PanKouData("最低", StockFormatter.formatLowest(stock), StockFormatter.getLowestColor(context, stock)))
    if (stock.dynaQuotation != null) {
        list.add(PanKouData("均价", StockFormatter.formatNumber(stock.dynaQuotation.avg, false, 3), StockFormatter.getAvgColor(context, stock)))
    } else {
        list.add(PanKouData("均价", "--"))
    }
    list.add(PanKouData("振幅", StockFormatter.formatAmplitude(stock)))
    list.add(PanKouData("总量", StockFormatter.formatVolumeOrDash(stock, false)))
    list.add(PanKouData("换手率", StockFormatter.formatTurnoverRate(stock)))
    list.add(PanKouData("金额", StockFormatter.formatAmount(stock)))
    list.add(PanKouData("市盈率", StockFormatter.formatPeRatio(stock)))
    list.add(PanKouData("总市值", StockFormatter.formatMarketValue(stock)))
    list.add(PanKouData("52周高", StockFormatter.formatWeekHigh(stock), StockFormatter.getWeekHighColor(context, stock)))
    list.add(PanKouData("总股本", StockFormatter.formatSharesOut(stock)))
    list.add(PanKouData("52周低", StockFormatter.formatWeekLow(stock), StockFormatter.getWeekLowColor(context, stock)))
    list.add(PanKouData("每手股数", StockFormatter.formatTradingUnit(stock)))
    list.add(PanKouData("每股收益", StockFormatter.formatTtmEps(stock)))
    list.add(PanKouData("每手金额", StockFormatter.formatTradingAmount(stock)))
    // The empty entries at indexes 17 and 19 place 股息 at 18 and 股息率 at 20. Removing either one
    // shifts every row after it.
    list.add(PanKouData("", ""))
    list.add(PanKouData("股息", StockFormatter.formatTtmDividend(stock)))
    list.add(PanKouData("", ""))
    list.add(PanKouData("股息率", StockFormatter.formatDividendYield(stock)))
    return list
}

/**
 * Always returns 18 rows. Every dynaQuotation check has an else branch that adds the same labels
 * in the same order with "--" for the values, so positions never depend on whether dynaQuotation
 * is null. sj is read only for 市净率 and 市盈(TTM).
 */
fun getExtendedPanKou(context: Context, stock: Stock, sj: PkSySj?): List<PanKouData> {
    val list = mutableListOf<PanKouData>()

    if (stock.dynaQuotation != null) {
        // 涨停 and 跌停 use fixed parsed colors, while 均价 takes its color from
        // StockFormatter.getAvgColor.
        list.add(PanKouData("涨停", QuotationUtils.formatNum(stock.dynaQuotation.limitUp, false, 2), Color.parseColor("#FE2F32")))
        list.add(PanKouData("均价", StockFormatter.formatNumber(stock.dynaQuotation.avg, false, 2), StockFormatter.getAvgColor(context, stock)))
        list.add(PanKouData("跌停", QuotationUtils.formatNum(stock.dynaQuotation.limitDown, false, 2), Color.parseColor("#00A622")))
    } else {
        list.add(PanKouData("涨停", "--"))
        list.add(PanKouData("均价", "--"))
        list.add(PanKouData("跌停", "--"))
    }

    list.add(PanKouData("振幅", StockFormatter.formatAmplitude(stock)))
    list.add(PanKouData("总手", StockFormatter.formatVolumeOrDash(stock, true)))

    if (stock.dynaQuotation != null) {
        // np and wp are each divided by 100 before being passed to formatShares, so the shown
        // figure is one hundredth of the stored one.
        list.add(PanKouData("内盘", StockFormatter.formatShares(stock.dynaQuotation.np / 100), Color.parseColor("#00A622")))
        list.add(PanKouData("金额", StockFormatter.formatAmount(stock)))
        list.add(PanKouData("外盘", StockFormatter.formatShares(stock.dynaQuotation.wp / 100), Color.parseColor("#FE2F32")))
        // committee is scaled by 100 for both the text and the color, and "%" is appended after
        // formatting. For committee 0.25, formatNum receives 25 and getChangeColor receives 25f.
        list.add(PanKouData("委比", QuotationUtils.formatNum(stock.dynaQuotation.committee * 100, false, 2) + "%", StockFormatter.getChangeColor(context, (stock.dynaQuotation.committee * 100).toFloat())))
    } else {
        // In this fallback, 内盘 and 外盘 keep the same fixed colors as the filled rows, while 委比 gets
        // none. 金额 is computed from stock in both branches because it is not gated on
        // dynaQuotation.
        list.add(PanKouData("内盘", "--", Color.parseColor("#00A622")))
        list.add(PanKouData("金额", StockFormatter.formatAmount(stock)))
        list.add(PanKouData("外盘", "--", Color.parseColor("#FE2F32")))
        list.add(PanKouData("委比", "--"))
    }

    list.add(PanKouData("换手", StockFormatter.formatTurnoverRate(stock)))

    if (stock.dynaQuotation != null) {
        // Share counts for 流通股 and, below, 总股本 go through
        // NumberFormatUtils.formatUnitWithPrecision with 2 digits rather than through
        // StockFormatter.
        list.add(PanKouData("流通股", NumberFormatUtils.formatUnitWithPrecision(stock.dynaQuotation.sharesOutTotalFloat, 2)))
    } else {
        list.add(PanKouData("流通股", "--"))
    }

    // A null sj does not drop this row. orZero() supplies the value that gets formatted instead
    // of "--".
    list.add(PanKouData("市净率", QuotationUtils.formatNum(sj?.dynPbRate.orZero(), false, 2)))

    if (stock.dynaQuotation != null) {
        // cirValue is formatted with "0.0" passed as the placeholder argument. 市盈(静) and 市盈(动)
        // read pes and peRatio from dynaQuotation, unlike the TTM figure, which comes from sj.
        list.add(PanKouData("流通值", StockFormatter.formatAmountWithPlaceholder(stock.dynaQuotation.cirValue, "0.0")))
        list.add(PanKouData("市盈(静)", QuotationUtils.formatNum(stock.dynaQuotation.pes, false, 2)))
        list.add(PanKouData("总股本", NumberFormatUtils.formatUnitWithPrecision(stock.dynaQuotation.sharesOut, 2)))
        list.add(PanKouData("市盈(动)", QuotationUtils.formatNum(stock.dynaQuotation.peRatio, false, 2)))
    } else {
        list.add(PanKouData("流通值", "--"))
        list.add(PanKouData("市盈(静)", "--"))
        list.add(PanKouData("总股本", "--"))
        list.add(PanKouData("市盈(动)", "--"))
    }

    list.add(PanKouData("总市值", StockFormatter.formatMarketValue(stock)))
    // Same orZero fallback as 市净率, so a missing sj yields a formatted number rather than "--" for
    // this last row.
    list.add(PanKouData("市盈(TTM)", QuotationUtils.formatNum(sj?.ttmPeRate.orZero(), false, 2)))

    return list
}
