/*
 * Table of twelve indices used on the quote side: six mainland entries with uppercase SH/SZ
 * markets, three Hong Kong entries under HKIDX and three US ETFs. Most checks build a market code
 * by concatenating an entry's market and code, such as "SH000001" or "HKIDX.HSI", and compare it
 * ignoring case. The name lookups return SH when nothing matches, while the code lookup returns
 * null. getMarketIndex(IndexStock) translates the other table by constant name, and convert turns
 * an entry into a USIndex, HKIndex or Stock according to its market.
 */
package com.soltetec.newstar.module.quote.optional.marketindex

import android.text.TextUtils
import com.nortevio.ngt.quotation.data.HKIndex
import com.nortevio.ngt.quotation.data.USIndex
import com.lorneza.data.Stock
import java.util.Locale

enum class StockIndex constructor(val stockName: String, val stockCode: String, val stockMarket: String, val stockExchange: String) {
    //沪深综合
    SH("上证指数", "000001", "SH", "SHA"),
    SZ("深证成指", "399001", "SZ", "SZA"),
    CYB("创业板指", "399006", "SZ", "SZA"),
    ZXZB("中小100", "399005", "SZ", "SZA"),
    HS300("沪深300", "000300", "SH", "SHA"),
    SZ50("上证50", "000016", "SH", "SHA"),
    //港股综合
    HSI("恒生指数", ".HSI", "HKIDX", "HKEX"),
    HSCEI("国企指数", ".HSCE", "HKIDX", "HKEX"),
    HSCCI("红筹指数", ".HSCC", "HKIDX", "HKEX"),
    //美股综合
    DIA("道琼斯ETF", "DIA", "AMEX", "US"),
    QQQ("纳斯达克ETF", "QQQ", "NASDAQ", "US"),
    SPY("标普500ETF", "SPY", "AMEX", "US");

    companion object {
        @JvmStatic
        fun getMarketIndex(marketIndex: IndexStock): StockIndex {
            // Only the nine IndexStock constants that have a same-named entry map directly; DJI,
            // IXIC and INX reach the else branch and give SH.
            return when (marketIndex) {
                IndexStock.SH -> SH
                IndexStock.SZ -> SZ
                IndexStock.CYB -> CYB
                IndexStock.ZXZB -> ZXZB
                IndexStock.HS300 -> HS300
                IndexStock.SZ50 -> SZ50
                IndexStock.HSI -> HSI
                IndexStock.HSCEI -> HSCEI
                IndexStock.HSCCI -> HSCCI
                else -> SH
            }
        }

        @JvmStatic
        fun getMarketIndex(name: String?): StockIndex {
            StockIndex.values().forEach {
                if (it.stockName == name) {
                    return it
                }
            }
            return SH
        }

        @JvmStatic
        fun getMarketNameByCode(code: String): StockIndex? {
            // The first entry whose code equals the argument exactly wins. The match is
            // case-sensitive, so ".hsi" returns null.
            StockIndex.values().forEach {
                if (it.stockCode == code) {
                    return it
                }
            }
            return null
        }

        @JvmStatic
        fun isHKMarketIndex(name: String?): Boolean {
            // Compares by display name against the three Hong Kong entries, so a null name matches
            // none and gives false.
            listOf(HSI, HSCEI, HSCCI).forEach {
                if (it.stockName == name) {
                    return true
                }
            }
            return false
        }

        fun isAnyIndexCode(code: String): Boolean {
            if (TextUtils.isEmpty(code)) return false
            StockIndex.values().forEach {
                // For example, "sz399006" equals "SZ" + "399006" ignoring case and returns true,
                // while the bare "399006" matches no entry.
                if (code.equals(it.stockMarket + it.stockCode, true)) return true
            }
            return false
        }

        /**
         * Market plus code of one of the Hong Kong entries, e.g. "HKIDX.HSI"; case is ignored.
         */
        @JvmStatic
        fun isHkIndex(marketCode: String?): Boolean {
            if (TextUtils.isEmpty(marketCode)) return false
            // Unlike isAnyIndexCode, entries are first limited to those whose exchange is HKEX, so
            // "SH000001" returns false here.
            return values().any { it.isHKIndex() && marketCode.equals(it.stockMarket + it.stockCode, true) }
        }

        @JvmStatic
        fun isAppAIndex(stock: Stock?): Boolean {
            if (stock == null) return false
            // A stock with no market code counts as not an index. Otherwise only the six mainland
            // entries are checked, so "HKIDX.HSI" gives false.
            val code = stock.marketCode ?: return false
            return StockIndex.isShanghaiIndex(code) || StockIndex.isShenzhenIndex(code) || StockIndex.isChiNextIndex(code) ||
                    StockIndex.isZxzbIndex(code) || StockIndex.isHs300Index(code) || StockIndex.isSz50Index(code)
        }

        fun isShanghaiIndex(marketCode: String?): Boolean {
            if (TextUtils.isEmpty(marketCode)) {
                return false
            }
            // The expected value is "SH000001", so "sh000001" matches; a null or empty argument
            // returns false first.
            return marketCode.equals(SH.stockMarket + SH.stockCode, true)
        }

        fun isShenzhenIndex(marketCode: String): Boolean {
            if (TextUtils.isEmpty(marketCode)) {
                return false
            }
            // Matches "SZ399001" in any case; the four checks below follow the same pattern, each
            // with its own entry.
            return marketCode.equals(SZ.stockMarket + SZ.stockCode, true)
        }

        fun isChiNextIndex(marketCode: String): Boolean {
            if (TextUtils.isEmpty(marketCode)) {
                return false
            }
            return marketCode.equals(CYB.stockMarket + CYB.stockCode, true)
        }

        fun isZxzbIndex(marketCode: String): Boolean {
            if (TextUtils.isEmpty(marketCode)) {
                return false
            }
            return marketCode.equals(ZXZB.stockMarket + ZXZB.stockCode, true)
        }

        fun isHs300Index(marketCode: String): Boolean {
            if (TextUtils.isEmpty(marketCode)) {
                return false
            }
            return marketCode.equals(HS300.stockMarket + HS300.stockCode, true)
        }

        fun isSz50Index(marketCode: String): Boolean {
            if (TextUtils.isEmpty(marketCode)) {
                return false
            }
            return marketCode.equals(SZ50.stockMarket + SZ50.stockCode, true)
        }
    }

    fun convert(): Any {
        // For example, QQQ yields a USIndex with code "qqq", and the six mainland entries fall to
        // the else branch and become plain Stock objects.
        return when (stockMarket) {
            "NASDAQ", "AMEX" -> USIndex().also { usIndex ->
                usIndex.name = stockName
                usIndex.code = stockCode.lowercase(Locale.getDefault())
                usIndex.market = stockMarket
                usIndex.exchange = stockExchange
            }
            "HKIDX", "HKINDEX" -> HKIndex().also { hkIndex ->
                hkIndex.name = stockName
                hkIndex.code = stockCode
                hkIndex.market = stockMarket
                hkIndex.exchange = stockExchange
            }
            else -> Stock().also {
                it.name = stockName
                it.symbol = stockCode
                it.market = stockMarket
                it.exchange = stockExchange
            }
        }
    }

    fun isHKIndex(): Boolean {
        // True only for HSI, HSCEI and HSCCI; isUSIndex below is true only for DIA, QQQ and SPY.
        return "HKEX" == stockExchange
    }

    fun isUSIndex(): Boolean {
        return "US" == stockExchange
    }
}
