/*
 * Builds an industry's stock list in two requests: the socket API returns instrument symbols, then
 * one stock-info HTTP call supplies display names. SymbolListFetcher turns each symbol into a
 * Stock carrying the industry's exchange and market and joins their exchange symbols with commas.
 * Its nested StockNameFiller copies names onto those same Stock objects by matching keys and emits
 * the list.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.feihushen.detail

import com.nortevio.mvp.framework.model.ModelHelper
import com.lorneza.data.Industry
import com.lorneza.data.Stock
import com.lorneza.data.result.FdResult
import com.lorneza.data.result.StockInfoResult
import com.lorneza.httpprovider.ApiFactory
import com.lorneza.socketprovider.SocketApi
import com.soltetec.newstar.module.quote.quote.quotelist.feihushen.getExchangeSymbol
import rx.Observable
import rx.functions.Func1
class IndustryStockModel : ModelHelper() {

    /**
     * start and end go straight to requestInstruments; the observable emits only after the
     * flatMapped stock-info call returns.
     */
    fun fetchIndustryStocks(industry: Industry, start: Long, end: Long): Observable<List<Stock>> {
        return SocketApi.requestInstruments(industry, start, end).flatMap(SymbolListFetcher(industry))
    }

    private class SymbolListFetcher(private val industry: Industry) : Func1<List<String>, Observable<out List<Stock>>> {

        override fun call(list: List<String>): Observable<out List<Stock>> {
            val stocks = ArrayList<Stock>()
            var symbolList = ""
            for (s in list) {
                val stock = Stock()
                stock.exchange = industry.exchange
                stock.market = industry.market
                stock.symbol = s
                // getDisplayCode is read after exchange, market and symbol are set, and its result
                // replaces the raw symbol.
                stock.symbol = stock.getDisplayCode()
                stock.exchange = industry.exchange
                symbolList += stock.getExchangeSymbol() + ","
                stocks.add(stock)
            }

            // Trims the one trailing comma; for example, stocks whose exchange symbols are P and Q
            // give "P,Q". An empty list leaves the string empty, and the request is still made.
            if (symbolList.endsWith(","))
                symbolList = symbolList.substring(0, symbolList.length - 1)

            return ApiFactory.getStockInfoApi().getStockInfo("", symbolList).flatMap(StockNameFiller(stocks))
        }

        private class StockNameFiller(private val stocks: ArrayList<Stock>) : Func1<FdResult<StockInfoResult>, Observable<out List<Stock>>> {

            override fun call(result: FdResult<StockInfoResult>): Observable<out List<Stock>> {
                // Every stock is checked against every map entry. A stock with no matching key
                // keeps whatever name it had, and the same list object built above is emitted.
                stocks.forEach { stock ->
                    result.data.stockMap.forEach {
                        if (stock.getExchangeSymbol() == it.key) {
                            stock.name = it.value.name
                        }
                    }
                }
                return Observable.just(stocks)
            }
        }
    }
}
