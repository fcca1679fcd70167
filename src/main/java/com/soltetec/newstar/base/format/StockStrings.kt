/*
 * String helpers for Stock values: a formatted last price, a lowercase market-code key,
 * "SYMBOL.MARKET" labels, and a copy of a stock reshaped for subscription. The label helpers give
 * "- -" when the symbol is null, and upperOrEmpty uppercases the market part or leaves it empty.
 */
package com.soltetec.newstar.base.format

import com.lorneza.data.Stock

internal fun Stock.getLastPriceStr(): String =
    dynaQuotation?.lastPrice.formatWith();

internal fun Stock.getMarketCodeKey(): String =
    marketCode.toLowerCase();

/**
 * For example, symbol 600000 with market sh gives 600000.SH, and a null market gives "600000.".
 */
internal fun Stock?.symbolWithMarket(): String =
    (this?.let { stock -> stock.symbol?.let { "${it}.${stock.market.upperOrEmpty()}" } }) ?: "- -";

internal fun String?.withMarket(market: String?): String =
    this?.let { "${this}.${market.upperOrEmpty()}" } ?: "- -";

internal fun String?.joinSymbolMarket(market: String?): String = withMarket(market)

/**
 * Only four fields are set on a fresh Stock. Name and symbol are copied as they are, the market is
 * uppercased, and the exchange gets an "A" suffix, so "sh" becomes "SHA".
 */
internal fun Stock.parse2CanSubscribe(): Stock {
    return Stock().also {
        it.name = this.name;
        it.symbol = this.symbol;
        it.market = this.market.upperOrEmpty();
        it.exchange = this.exchange.exchangeWithSuffix();
    }
}

/**
 * A null exchange gives an empty string with no suffix.
 */
internal fun String?.exchangeWithSuffix(): String = this?.let { it.toUpperCase() + "A" } ?: "";

internal fun String?.upperOrEmpty(): String = this?.toUpperCase() ?: "";

/**
 * The helpers above for callers that name them through the object.
 */
object StockStrings {
    fun toUpperOrEmpty(value: String?): String = value.upperOrEmpty()

    fun exchangeWithSuffix(value: String?): String = value.exchangeWithSuffix()

    fun marketCodeKey(stock: Stock): String = stock.getMarketCodeKey()

    fun symbolWithMarket(stock: Stock?): String = stock.symbolWithMarket()

    fun formatLastPrice(stock: Stock): String = stock.getLastPriceStr()

    fun toSubscribable(stock: Stock): Stock = stock.parse2CanSubscribe()
}
