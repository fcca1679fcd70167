/*
 * Builds the exchange badge (logo resource, exchange title, description) for an instrument passed
 * as an untyped value, choosing a branch by its runtime class. A Quotation gets the mainland logo
 * and a Shanghai or Shenzhen title; a Stock has its title, logo and description worked out
 * separately from its market string and exchange flags. HKIndex and USIndex get fixed badges, and
 * any other value, null included, falls to the mainland logo with the "other exchange" title and
 * an empty description.
 */
package com.soltetec.newstar.module.quote.detail.pankou

import com.nortevio.ngt.quotation.data.HKIndex
import com.nortevio.ngt.quotation.data.Quotation
import com.nortevio.ngt.quotation.data.QuotationType
import com.nortevio.ngt.quotation.data.USIndex
import com.nortevio.ngt.quotation.utils.QuotationFormatUtil
import com.nortevio.stock.chart.util.ChartFormatter
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils
import com.lorneza.data.Stock
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.support.utils.StockUtils

class ExchangeBadge(
    val badgeRes: Int,
    val title: String,
    val desp: String
) {

    companion object {
        @JvmStatic
        fun create(quotation: Any?): ExchangeBadge {
            var logoRes = R.mipmap.stock_detail_badge_cn
            var exchangeTitle = "上交所"
            var desp = "个股"
            if (quotation is Quotation) {
                // The comparison is exact and case-sensitive: only a market of "sh" keeps the
                // Shanghai title, and any other value, null included, gives Shenzhen.
                exchangeTitle = if ("sh" == quotation.market) exchangeTitle else "深交所"
                desp = if (QuotationType.INDIVIDUAL == QuotationFormatUtil.getQuotationType(quotation)) desp else "指数"
                // logoRes is not used here, so every Quotation gets the mainland logo.
                return ExchangeBadge(R.mipmap.stock_detail_badge_cn, exchangeTitle, desp)
            } else if (quotation is Stock) {
                // A null or empty market is left as "" so that the string checks below never
                // receive null.
                var market = ""
                val stock: Stock = quotation
                if (!StringUtils.isEmpty(stock.market)) {
                    market = stock.market
                }
                when {
                    // 纽交所
                    "NYSE".equals(market, ignoreCase = true) -> {
                        exchangeTitle = "纽约交易所"
                    }
                    // 纳斯达克
                    "NASDAQ".equals(market, ignoreCase = true) -> {
                        exchangeTitle = "纳斯达克交易所"
                    }
                    // 美交所
                    "AMEX".equals(market, ignoreCase = true) -> {
                        exchangeTitle = "美交所"
                    }
                    // 深交所
                    QuoteUtils.isShenzhen(market) -> {
                        exchangeTitle = "深交所"
                    }
                    // 上交所
                    QuoteUtils.isShanghai(market) -> {
                    }
                    QuoteUtils.isHongKong(market) -> {
                        // 港交所
                        exchangeTitle = "港交所"
                    }
                    else -> {
                        exchangeTitle = "其它交易所"
                    }
                }

                // The logo is chosen by checks that are independent of the title above: first the
                // stock's own Shenzhen or Shanghai flags, then the market helpers, with the
                // mainland logo used when none of them match.
                logoRes = when {
                    stock.isSzExchange || stock.isShExchange -> {
                        R.mipmap.stock_detail_badge_cn
                    }
                    StockUtils.isHkExchange(market) -> {
                        R.mipmap.stock_detail_badge_hk
                    }
                    StockUtils.isUsExchange(market) -> {
                        R.mipmap.stock_detail_badge_us
                    }
                    else -> R.mipmap.stock_detail_badge_cn
                }

                // The type is parsed from market and symbol joined together, for example "sh" plus
                // "600000" gives "sh600000". If the parser returns null, the non-null assertion
                // throws.
                val type2 = ChartFormatter.parseQuotationType(market + stock.symbol)!!
                // Only INDEX maps to the index label, and every other parsed type is labelled as
                // an individual stock.
                desp = if (com.nortevio.stock.chart.model.QuotationType.INDEX == type2) "指数" else "个股"
                return ExchangeBadge(logoRes, exchangeTitle, desp)
            } else if (quotation is HKIndex) {
                return ExchangeBadge(R.mipmap.stock_detail_badge_hk, "港交所", "指数")
            } else if (quotation is USIndex) {
                // A US index keeps the US logo but uses the "other exchange" title.
                return ExchangeBadge(R.mipmap.stock_detail_badge_us, "其它交易所", "指数")
            } else {
                return ExchangeBadge(R.mipmap.stock_detail_badge_cn, "其它交易所", "")
            }
        }
    }
}
