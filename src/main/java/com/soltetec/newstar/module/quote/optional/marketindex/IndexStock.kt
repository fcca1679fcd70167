/*
 * Table of twelve indices keyed by display name, with lowercase "sh"/"sz" markets for the mainland
 * entries and USINDEX/HKINDEX for the rest. The name lookups scan the entries in order and fall
 * back to SH when nothing matches, including when the name is null. isIndex instead needs both the
 * name and the symbol to match one entry. convert picks the quote object for an entry by its
 * market: USIndex, HKIndex or a plain Stock.
 */
package com.soltetec.newstar.module.quote.optional.marketindex

import com.nortevio.ngt.quotation.data.HKIndex
import com.nortevio.ngt.quotation.data.USIndex
import com.lorneza.data.Stock
import java.util.Locale

enum class IndexStock constructor(val stockName: String, val stockCode: String, val stockMarket: String, val stockExchange: String) {
    SH("上证指数", "000001", "sh", "SH"),
    SZ("深证成指", "399001", "sz", "SZ"),
    CYB("创业板指", "399006", "sz", "SZ"),
    ZXZB("中小100", "399005", "sz", "SZ"),
    HS300("沪深300", "000300", "sh", "SH"),
    SZ50("上证50", "000016", "sh", "SH"),
    DJI("道琼斯", "DJI", "USINDEX", "US"),
    IXIC("纳斯达克", "IXIC", "USINDEX", "US"),
    INX("标普500", "INX", "USINDEX", "US"),
    HSI("恒生指数", "HSI", "HKINDEX", "HK"),
    HSCEI("国企指数", "HSCEI", "HKINDEX", "HK"),
    HSCCI("红筹指数", "HSCCI", "HKINDEX", "HK");

    companion object {
        @JvmStatic
        fun getMarketIndex(name: String?): IndexStock {
            IndexStock.values().forEach {
                if (it.stockName == name) {
                    return it
                }
            }
            return SH
        }

        @JvmStatic
        fun getMarketIndexStock(name: String?): Any {
            IndexStock.values().forEach {
                if (it.stockName == name) {
                    return it.convert()
                }
            }
            return SH.convert()
        }

        @JvmStatic
        fun isIndex(stock: Stock?): Boolean {
            // A null stock yields false. A stock with SZ's name but the symbol "000001" also
            // fails, because both fields must match the same entry.
            return stock?.let { stk ->
                IndexStock.values().any { it.stockName == stk.name && it.stockCode == stk.symbol }
            } ?: false
        }
    }

    fun convert(): Any {
        return when (stockMarket) {
            "USINDEX" -> USIndex().also { usIndex ->
                usIndex.name = stockName
                // US codes are lowercased with the default locale, so DJI becomes "dji"; HK and
                // mainland codes keep their case.
                usIndex.code = stockCode.lowercase(Locale.getDefault())
                usIndex.market = stockMarket
                usIndex.exchange = stockExchange
            }
            "HKINDEX" -> HKIndex().also { hkIndex ->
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
}
