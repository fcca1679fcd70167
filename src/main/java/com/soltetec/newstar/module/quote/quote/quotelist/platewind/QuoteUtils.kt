/*
 * Holds stateless helpers for quote screens: it builds a Shanghai index chart category and stock,
 * formats numbers by market, picks red, green or gray colors and drawables by sign, and sorts
 * market strings into groups. Most market checks uppercase the input and test it against fixed
 * code arrays. The formatting and label functions test these groups in order, so the first group
 * that matches wins. Every number formatter goes through formatNumber, and most color helpers go
 * through getRateTextColor, so their sign rules hold across all callers.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.platewind

import android.content.Context
import android.graphics.drawable.Drawable
import com.nortevio.ngt.quotation.data.Quotation
import com.nortevio.stock.chart.model.CategoryInfo
import com.lorneza.data.Stock
import com.soltetec.android.kotlin.ext.getColorCompat
import com.soltetec.android.kotlin.ext.getDrawableCompat
import com.soltetec.newstar.R
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.module.quote.optional.marketindex.StockIndex
import java.util.Locale

object QuoteUtils {

    /**
     * 构造上证指数分类数据
     */
    fun buildShIndexCategory(): CategoryInfo = CategoryInfo().apply {
        val si = StockIndex.SH
        setMarketCode(si.stockMarket, si.stockCode)
        exchange = si.stockExchange
        type = 0
        // The filled stock, or its statistics or previous close, may be null; in that case
        // preClose is simply not assigned.
        val stock: Stock? = NBApplication.getInstance().fillStockExchange(si.convert() as Stock)
        stock?.statistics?.preClosePrice?.let {
            preClose = it.toFloat()
        }
    }

    fun buildShStock(): Stock = Stock().apply {
        val si = StockIndex.SH
        // The exchange "SHA" is one of the codes isShanghai accepts.
        market = si.stockMarket.lowercase(Locale.ENGLISH)
        exchange = "SHA"
        symbol = si.stockCode
        name = si.stockName
        // statistics is replaced only when the fill returns a stock that has non-null statistics.
        NBApplication.getInstance().fillStockExchange(this)?.statistics?.let {
            statistics = it
        }
    }

    // 格式化数据工具类
    /**
     *
     *
     * 根据market类型格式市场价格
     *
     */
    fun formatByMarket(market: String?, value: Double): String {
        // US, Hong Kong and futures values all get three signed decimals, and every other market
        // gets two. For example, ("HK", 1.5) gives "+1.500" and ("SH", -0.5) gives "-0.50".
        return when {
            isUs(market) or isHongKong(market) -> {
                formatNumber(value, decimals = 3, unit = "", sign = true)
            }
            isFutures(market) -> {
                formatNumber(value, decimals = 3, unit = "", sign = true)
            }
            else -> {
                formatNumber(value, decimals = 2, unit = "", sign = true)
            }
        }
    }

    /**
     *
     *
     * 保留小数点位数
     * 默认保留2位小数
     * 格式化百分p比率、涨跌值请用[formatPercent]
     * 根据[unit]添加后缀单位
     *
     */
    fun formatNumber(value: Double, decimals: Int = 2, unit: String = "", sign: Boolean = false): String {
        // The unit is put into the format pattern itself, so a unit of "%%" prints as one "%".
        // String.format here uses the default locale. A plus sign is added only when value > 0, so
        // zero stays unsigned and negative values keep their own minus. Example: (3.14159, 2, "",
        // true) gives "+3.14".
        return "%.${decimals}f$unit".format(value).let {
            if (sign) {
                if (value > 0) {
                    "+$it"
                } else {
                    it
                }
            } else {
                it
            }
        }
    }

    /**
     * Unlike formatByMarket, no sign is added, and futures get zero decimals. For example, a
     * futures price of 1234.56 prints as "1235".
     */
    fun formatPriceByMarket(market: String?, value: Double): String {
        return when {
            isUs(market) or isHongKong(market) -> {
                formatNumber(value, decimals = 3)
            }
            isFutures(market) -> {
                formatNumber(value, decimals = 0)
            }
            else -> {
                formatNumber(value)
            }
        }
    }

    /**
     *
     *
     * 保留两位小数后加"%"符号显示，表示百分比
     *
     */
    fun formatPercent(value: Double): String = formatNumber(value, decimals = 2, unit = "%%", sign = true)

    /**
     *
     *
     * 按倍数换算后格式化为百分比，为空时显示"--"
     *
     */
    fun formatRatioPercent(ratio: Double?, base: Double): String {
        // The ratio is scaled by base before formatting. For example, 0.0123 with a base of 100
        // gives "+1.23%".
        if (ratio == null) {
            return "--"
        }
        return formatNumber(ratio * base, decimals = 2, unit = "%%", sign = true)
    }

    /**
     *
     *
     * 涨跌幅率背景
     * 大于0：红底
     * 小于0：绿底
     * 等于0：灰底
     *
     */
    fun getRateBackground(context: Context, rate: Double): Drawable {
        return when {
            // Zero and NaN both reach the gray branch, because neither comparison is true for
            // them.
            rate > 0 -> getDrawableCompat(context, R.drawable.bg_today_focus_rate_red)!!
            rate < 0 -> getDrawableCompat(context, R.drawable.bg_today_focus_rate_green)!!
            else -> getDrawableCompat(context, R.drawable.bg_today_focus_rate_gray)!!
        }
    }

    /**
     *
     *
     * 涨跌幅率文字颜色(颜色)
     * 大于0：红色
     * 小于0：绿色
     * 等于0：灰色
     *
     */
    fun getRateTextColor(context: Context, rate: Double): Int {
        return when {
            rate > 0 -> getColorCompat(context, R.color.ggt_stock_red_color)
            rate < 0 -> getColorCompat(context, R.color.ggt_stock_green_color)
            else -> getColorCompat(context, R.color.ggt_stock_gray_color)
        }
    }

    /**
     * A null rate is shown gray, the same as a zero rate.
     */
    fun getRateColorOrGray(context: Context, rate: Double?): Int {
        if (rate != null) {
            return getRateTextColor(context, rate)
        }
        return getColorCompat(context, R.color.ggt_stock_gray_color)
    }

    /**
     * 获取指数颜色
     */
    fun getIndexColor(context: Context, index: Int): Int = if (isIndexInRedSet(index)) {
        // Odd values from 1 to 21 are red; every other value, including even numbers, zero,
        // negatives and values above 21, is green.
        getColorCompat(context, R.color.ggt_stock_red_color)
    } else {
        getColorCompat(context, R.color.ggt_stock_green_color)
    }

    fun getChangeColor(context: Context, change: Double): Int = getRateTextColor(context, change)

    /**
     * 获取quotation的颜色（涨跌）
     */
    fun getQuotationColor(context: Context, quotation: Quotation?): Int =
        getRateTextColor(context, if (quotation != null) {
            // A quotation whose current price is 0 counts as unchanged, so its upDown is ignored
            // and the color is gray.
            if (quotation.now != 0f) {
                quotation.upDown
            } else {
                0.0
            }
        } else {
            0.0
        }
        )

    fun getStockColor(context: Context, stock: Stock?): Int {
        // The color is gray when the quote is missing, the previous close is missing or not
        // positive, or the last price is not positive. Otherwise the sign of lastPrice minus
        // preClose decides it; for example, 10.5 minus 10.0 is 0.5, which gives red.
        if (stock?.dynaQuotation == null || (stock.statistics?.preClosePrice ?: 0.0) <= 0.0 || stock.dynaQuotation.lastPrice <= 0) {
            return getRateTextColor(context, 0.0)
        }
        return getRateTextColor(
            context,
            stock.dynaQuotation.lastPrice - (stock.statistics?.preClosePrice
                ?: 0.0)
        )
    }

    /**
     * 获取股票所属市场标签
     */
    fun getMarketLabelRes(market: String?): Int = when {
        // Futures are tested before the other markets, and a null or unknown market falls back to
        // the Shanghai label.
        isFutures(market) -> R.mipmap.ggt_item_label_fu
        isUs(market) -> R.mipmap.ggt_item_label_us
        isHongKong(market) -> R.mipmap.ggt_item_label_hk
        isShanghai(market) -> R.mipmap.ggt_item_label_sh
        isShenzhen(market) -> R.mipmap.ggt_item_label_sz
        else -> R.mipmap.ggt_item_label_sh
    }

    /**
     * 获取股票市场代码
     */
    fun getMarketCode(market: String?, exchange: String?): String {
        // market takes priority over exchange. Futures return the raw string unchanged, so "fu"
        // stays "fu", and an unknown code returns "".
        val temp = market ?: exchange ?: ""
        var marketCode = ""
        if (isFutures(temp)) {
            marketCode = temp
        } else if (isUs(temp)) {
            marketCode = "US"
        } else if (isHongKong(temp)) {
            marketCode = "HK"
        } else if (isShanghai(temp)) {
            marketCode = "SH"
        } else if (isShenzhen(temp)) {
            marketCode = "SZ"
        }
        return marketCode
    }

    /**
     * 是否期货
     */
    fun isFutures(code: String?): Boolean = arrayOf(
        "COMEX",
        "FU",
        "FHSI"
    ).contains(code?.uppercase(Locale.ENGLISH))

    /**
     * Unlike the other checks, there is no uppercasing here, so only the exact "SSGE" matches.
     */
    fun isSsgeIndex(code: String?): Boolean = arrayOf(
        "SSGE"
    ).contains(code)

    /**
     * 是否港股
     */
    fun isHongKong(code: String?): Boolean = arrayOf(
        "HK",
        "HKEX",
        "HKSE",
        "HKINDEX",
        "HKIDX"
    ).contains(code?.uppercase(Locale.ENGLISH))

    /**
     * 是否国内市场
     */
    fun isChinaMarket(code: String?): Boolean = !this.isUs(code) && !this.isHongKong(code)

    /**
     * "SHA" matches the exchange that buildShStock assigns.
     */
    fun isShanghai(code: String?): Boolean = arrayOf(
        "SH",
        "SHA"
    ).contains(code?.uppercase(Locale.ENGLISH))


    /**
     * 是否深圳股票
     */
    fun isShenzhen(code: String?): Boolean = arrayOf(
        "SZ",
        "SZA"
    ).contains(code?.uppercase(Locale.ENGLISH))

    /**
     * 是否美股
     */
    fun isUs(code: String?): Boolean = arrayOf(
        "US",
        "NASDAQ",
        "NYSE",
        "AMEX",
        "USINDEX",
        "USIDX"
    ).contains(code?.uppercase(Locale.ENGLISH))

    /**
     * 获取板块涨幅波动背景
     * 大于0：红色背景
     * 小于0：绿色背景
     * 等于0：灰色背景
     */
    fun getWaveBackground(rate: Double): Int = when {
        // Returns a resource id, while getRateBackground returns a loaded Drawable.
        rate > 0 -> R.drawable.bg_wave_red
        rate < 0 -> R.drawable.bg_wave_green
        else -> R.drawable.bg_wave_gray
    }

    // 奇数序号(1~21)显示红色
    private fun isIndexInRedSet(index: Int): Boolean =
        arrayOf(1, 3, 5, 7, 9, 11, 13, 15, 17, 19, 21).contains(index)

}
