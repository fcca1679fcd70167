/*
 * Converts rank, limit-up, unusual-move, fund-flow, plate and simple quote models into Stock or
 * Parcelable lists for detail and rank screens. It also routes a rank entry either to the
 * quotation detail screen or to the rank list screen. Stocks are built by copying name, code,
 * market and exchange fields. The two list helpers swap OTC and HK codes for index objects via
 * StockConverter, and two helpers remove SSGE-market stocks.
 */
package com.soltetec.newstar.module.quote.detail

import android.content.Context
import android.os.Parcelable
import com.lorneza.data.Stock
import com.soltetec.newstar.base.utils.StockMarketUtils
import com.soltetec.newstar.module.quote.quote.quotelist.model.IntentRankListData
import com.soltetec.newstar.module.quote.quote.quotelist.model.PlateQuote
import com.soltetec.newstar.module.quote.quote.quotelist.model.QuoteRankPage
import com.soltetec.newstar.module.quote.quote.quotelist.model.SimpleQuote
import com.soltetec.newstar.module.quote.quote.quotelist.rank.QuoteRankActivity
import com.soltetec.newstar.support.utils.StockConverter
import com.sina.ggt.httpprovider.data.HSHotRankQuote
import com.sina.ggt.httpprovider.data.HSRankQuote
import com.sina.ggt.httpprovider.data.IndividualStockBeanResult
import com.sina.ggt.httpprovider.data.optional.fundFlow.OptionalFundFlowResponseBean
import com.sina.ggt.httpprovider.data.quote.limitup.CommonLimitUpItemResult
import org.jetbrains.anko.startActivity

object StockListConverter {

    @JvmStatic
    fun openRankOrDetail(type: String?, context: Context?, title: String?, item: QuoteRankPage?, extra: String?, source: String? = null, bkSource: String? = null, bkType: String? = null) {
       // An AHZSECTOR type opens QuotationDetailActivity for a new Stock that uses title as its
       // name and extra as its symbol, each defaulting to empty. Any other type opens
       // QuoteRankActivity with all arguments as extras. A null context does nothing.
       if ("AHZSECTOR" == type) {
           context?.apply {
               val stock = Stock().apply {
                   this.name = title ?: ""
                   this.symbol = extra ?: ""
                   this.market = "AHZSECTOR"
               }
               startActivity(QuotationDetailActivity.createParcelableIntent(context, stock, source))
           }
       } else {
           context?.apply {
               startActivity<QuoteRankActivity>(
                   "title" to title,
                   "rankPage" to item,
                   "extra" to extra,
                   "source" to source,
                   "bkSource" to bkSource,
                   "bkType" to bkType
               )
           }
       }
    }

    /**
     * 获取涨停板详情列表
     */
    fun getStocksFromLimitUp(commonLimitUpItems: List<CommonLimitUpItemResult>): List<Parcelable> {
        // Every item must carry a non-null stock; a null one throws a NullPointerException.
        return commonLimitUpItems.map { it.stock!! }
    }

    fun toStocks(rankQuotes: List<HSHotRankQuote>): List<Stock> {
        return rankQuotes.map {
            // Market and exchange both take getExchange(), so the two fields are identical for
            // hot-rank entries.
            Stock().apply {
                name = it.name
                symbol = it.getCode()
                market = it.getExchange()
                exchange = it.getExchange()
            }
        }
    }

    fun toStock(item: HSRankQuote) = Stock().apply {
        name = item.SecurityName
        symbol = item.getCode()
        market = item.getExchange()
        // Set after market and symbol because StockMarketUtils checks this partly built Stock. A
        // stock that is neither Shanghai nor Shenzhen gets an empty exchange.
        exchange = when {
            StockMarketUtils.isShanghai(this) -> "SHA"
            StockMarketUtils.isShenzhen(this) -> "SZ"
            else -> ""
        }
    }

    fun toParcelableStocks(rankQuotes: List<HSRankQuote>): List<Parcelable> {
        return rankQuotes.map { toStock(it) }
    }


    /**
     * 获取个股异动列表
     */
    fun getStocksFromIndividual(individualStockList: List<IndividualStockBeanResult.IndividualStockBean>): List<Parcelable> {
        return individualStockList.map { it.stock }
    }

    /**
     * 根据code,name匹配本地股票
     */
    fun matchLocalStocks(
        fundFlowResult: List<OptionalFundFlowResponseBean>?,
        localChineseHasMap: HashMap<String, Stock?>
    ): List<Stock> {
        val stocks = mutableListOf<Stock>()
        // The lookup key is the trimmed code followed by the trimmed name, lower-cased. For
        // example, code " 600000 " and name "ABC" give "600000abc". Keys with no entry, or a null
        // entry, are skipped, and a null list yields an empty result.
        fundFlowResult?.forEach {
            (it.securityCode.trim() + it.securityName.trim()).toLowerCase()
                .let { symbolName ->
                    val stock = localChineseHasMap[symbolName]
                    stock?.let { match ->
                        stocks.add(match)
                    }
                }
        }
        // SSGE-market matches are dropped only after the lookup, so they never reach the caller.
        return stocks.filterNot { StockConverter.isSsgeMarket(it.marketCode) }
    }

    /**
     * 板块，指数行情门类转换为股票列表
     */
    fun toRankListData(
        data: List<PlateQuote>,
        title: String?,
        rankPage: QuoteRankPage? = null,
        extra: String? = null,
        bankey: String? = null,
    ): ArrayList<IntentRankListData> {
        // Each plate becomes one IntentRankListData carrying the shared page, title, bankey and
        // extra, plus its own code and name. The second argument is always null.
        return data.mapTo(ArrayList()) { quote ->
            IntentRankListData(rankPage, null, quote.code, quote.name, title, bankey, extra)
        }
    }

    /**
     * 板块，指数行情门类转换为股票列表
     */
    fun toStocksFromItems(items: List<SimpleQuote>): List<Parcelable> {
        return items.map {
            Stock().apply {
                name = it.name
                symbol = it.code
                market = it.market
                exchange = it.exchange
            }
        }
    }

    fun toParcelableList(stockList: List<Stock>?): ArrayList<Parcelable> {
        // Null or empty input returns a new empty list. OTC is tested before HK, so a code
        // matching both becomes a US index.
        if (stockList.isNullOrEmpty()) {
            return arrayListOf()
        }
        val list = ArrayList<Parcelable>(stockList.size)
        for (stock in stockList) {
            when {
                StockConverter.isOtcCode(stock.marketCode) -> list.add(StockConverter.toUSIndex(stock))
                StockConverter.isHkCode(stock.marketCode) -> list.add(StockConverter.toHKIndex(stock))
                else -> list.add(stock)
            }
        }
        return list
    }

    @JvmStatic
    fun toParcelableArrayList(stockList: ArrayList<Stock>?): ArrayList<Parcelable> {
        // The same conversion as toParcelableList, made static for ArrayList callers.
        if (stockList.isNullOrEmpty()) {
            return arrayListOf()
        }
        val list = ArrayList<Parcelable>(stockList.size)
        for (stock in stockList) {
            when {
                StockConverter.isOtcCode(stock.marketCode) -> list.add(StockConverter.toUSIndex(stock))
                StockConverter.isHkCode(stock.marketCode) -> list.add(StockConverter.toHKIndex(stock))
                else -> list.add(stock)
            }
        }
        return list
    }

    @JvmStatic
    fun filterByMarket(item: Stock, data: List<Stock>): List<Stock> {
        // If the selected item is SSGE, the result is just that item. Otherwise every SSGE stock
        // is removed from data, and the order of the rest is kept.
        if (StockConverter.isSsgeMarket(item.marketCode)) {
            return listOf(item)
        } else {
            val resultList = mutableListOf<Stock>()
            data.forEach {
                if (!StockConverter.isSsgeMarket(it.marketCode)) {
                    resultList.add(it)
                }
            }
            return resultList
        }
    }

}
