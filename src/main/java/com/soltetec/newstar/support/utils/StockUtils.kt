package com.soltetec.newstar.support.utils

import android.os.Parcelable
import com.lorneza.data.Stock
import com.nortevio.ngt.quotation.data.HKIndex
import com.nortevio.ngt.quotation.data.Quotation
import com.nortevio.ngt.quotation.data.QuotationType
import com.nortevio.ngt.quotation.data.USIndex
import com.nortevio.ngt.quotation.utils.QuotationFormatUtil
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.module.quote.quote.quotelist.model.SimpleQuote

/**
 * Market checks and conversions between the quote types, for the quote lists and detail pages.
 * Market checks take a market or exchange name; code checks take a market code ("sh600000").
 */
object StockUtils {

    @JvmStatic
    fun isShExchange(market: String?): Boolean = StockConverter.isShMarket(market)

    @JvmStatic
    fun isSzExchange(market: String?): Boolean =
        listOf("SZ", "SZA", "SZSE", "SZE").any { it.equals(market, ignoreCase = true) }

    @JvmStatic
    fun isHkExchange(market: String?): Boolean = StockConverter.getHkCodeFlag(market)

    @JvmStatic
    fun isUsExchange(market: String?): Boolean = StockConverter.getOtcCodeFlag(market)

    @JvmStatic
    fun isHkCode(marketCode: String?): Boolean = StockConverter.isHkCode(marketCode)

    @JvmStatic
    fun isHkMarket(marketCode: String?): Boolean = StockConverter.isHkCode(marketCode)

    /** Markets whose pushes match an index by code: Hong Kong and US. */
    @JvmStatic
    fun isSupportedMarket(marketCode: String?): Boolean =
        StockConverter.isHkCode(marketCode) || StockConverter.isOtcCode(marketCode)

    @JvmStatic
    fun isIndexCode(marketCode: String?): Boolean =
        QuotationFormatUtil.getQuotationTypeByMarketCode(marketCode) == QuotationType.INDEX

    @JvmStatic
    fun isIndex(marketCode: String?): Boolean = isIndexCode(marketCode)

    /** Plates (sectors): the AHZSECTOR, HKSECTOR and USSECTOR markets. */
    @JvmStatic
    fun isPlate(marketCode: String?): Boolean = marketCode?.contains("sector", ignoreCase = true) ?: false

    /** Price decimals of the stock's market. */
    @JvmStatic
    fun getFixNumByMarket(stock: Stock?): Int = StockConverter.getStockPriority(stock)

    @JvmStatic
    fun getStockKey(stock: Stock?): String = StockConverter.getStockKey(stock)

    /** The push is of the given stock: same market code, ignoring case. */
    @JvmStatic
    fun isSameStock(event: StockItem?, stock: Stock?): Boolean {
        val eventStock = event?.stock ?: return false
        return stock != null && eventStock.marketCode.equals(stock.marketCode, ignoreCase = true)
    }

    /** Hong Kong and US indexes open as their index objects; others as the stock. */
    @JvmStatic
    fun toIndexStock(stock: Stock): Parcelable = when {
        StockConverter.isHkCode(stock.marketCode) -> StockConverter.toHKIndex(stock)
        StockConverter.isOtcCode(stock.marketCode) -> StockConverter.toUSIndex(stock)
        else -> stock
    }

    /** A plate opens as a stock of its identity only. */
    @JvmStatic
    fun toPlateStock(stock: Stock): Parcelable = Stock().apply {
        name = stock.name
        symbol = stock.symbol
        market = stock.market
        exchange = stock.exchange
    }

    @JvmStatic
    fun toStock(index: HKIndex): Stock = StockConverter.fromHKIndex(index)

    @JvmStatic
    fun toStock(index: USIndex): Stock = StockConverter.fromUSIndex(index)

    @JvmStatic
    fun createHkStockFromHkIndex(index: HKIndex): Stock = StockConverter.fromHKIndex(index)

    @JvmStatic
    fun createUsStockFromUsIndex(index: USIndex): Stock = StockConverter.fromUSIndex(index)

    @JvmStatic
    fun toStocksFromItems(items: List<SimpleQuote>): List<Stock> = StockConverter.toStocksFromItems(items)

    @JvmStatic
    fun convertStockToSimpleQuote(stock: Stock): SimpleQuote = StockConverter.toStockItem(stock)

    @JvmStatic
    fun fromQuotation(quotation: Quotation): Stock = StockConverter.fromQuotation(quotation)

    /** What the quote detail opens for a quotation: the stock it names. */
    @JvmStatic
    fun toStockInfo(quotation: Quotation): Any = StockConverter.fromQuotation(quotation)
}
