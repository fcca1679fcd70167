/*
 * Table of index codes in subscription form, with HKIDX/NASIDX markets and dotted codes, plus a
 * NONE fallback entry. One lookup maps an HKIndex to an entry, and convertStock rewrites a
 * matching stock's market and symbol in place.
 */
package com.soltetec.newstar.module.quote.optional.marketindex

import android.text.TextUtils
import com.nortevio.ngt.quotation.data.HKIndex
import com.lorneza.data.Stock

enum class SubscribeIndex(val stockName: String, val stockCode: String, val stockMarket: String) {
    HK_HSI("恒生指数", ".HSI", "HKIDX"),
    HK_HSCEI("国企指数", ".HSCEI", "HKIDX"),
    HK_HSCCI("红筹指数", ".HSCCI", "HKIDX"),
    US_DJI("纳斯达克综合", ".IXIC", "NASIDX"),
    US_IXIC("纳斯达克100", ".NDX", "NASIDX"),
    US_INX("纳斯达克500", ".NQUS500LC", "NASIDX"),
    US_SPY("标普500ETF", "SPY", "AMEX"),
    NONE("", "", "");

    companion object {
        @JvmStatic
        fun getSubscribeFromIndex(hkIndex: HKIndex): SubscribeIndex {
            SubscribeIndex.values().forEach {
                // This is a substring match in declaration order, so ".HSCE" is contained in
                // ".HSCEI" and maps to HK_HSCEI.
                if (it.stockCode.contains(hkIndex.code)) {
                    return it
                }
            }
            return NONE
        }

        // Maps subscription markets and symbols back to the quote-side form
        @JvmStatic
        fun convertStock(stock: Stock): Stock? {
            SubscribeIndex.values().forEach {
                if (TextUtils.equals(stock.market, it.stockMarket)) {
                    // For example, market "HKIDX" with symbol ".HSI" becomes "HKINDEX" and "HSI".
                    // After this rewrite, later HKIDX entries no longer match.
                    stock.market = stock.market.replace("HKIDX", "HKINDEX")
                    stock.market = stock.market.replace("NASIDX", "USINDEX")
                    stock.symbol = stock.symbol.replace(".", "")
                }
            }
            return stock
        }
    }
}
