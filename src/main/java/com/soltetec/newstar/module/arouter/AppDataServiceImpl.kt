/*
 * Supplies other modules with the main app's HS-market optional stock list, minus the categories
 * they should not display. getStocks loads the stored list through getHsStocks, filters it and
 * returns a fresh mutable copy. init does nothing, so no setup order is required.
 */
package com.soltetec.newstar.module.arouter

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorneza.data.Stock
import com.soltetec.newstar.base.routerService.AppGetDataService
import com.soltetec.newstar.module.quote.optional.marketindex.StockIndex
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager
import com.soltetec.newstar.support.utils.StockConverter

@Route(path = "/appModule/service/appGetDataService")
class AppDataServiceImpl: AppGetDataService {
    override fun init(context: Context?) {

    }

    override fun getStocks(): MutableList<Stock> {
        return getHsStocks().toMutableList()
    }

    private fun getHsStocks(): List<Stock> {

        // Loads the stock file keyed by the md5 of the HS data type and keeps a stock only if no
        // exclusion matches. For example, code "688001" is dropped. Names are lowercased first, so
        // "ST" and "St" prefixes are caught as well as "st".
        return OptionalStockManager.loadStocks(
            OptionalStockManager.md5(OptionalStockManager.MarketType.HS.dataType),
            OptionalStockManager.getStockFileName()
        ).filter {
            //不显示科创板
            it.code.startsWith("688").not() &&
            //不显示B股
            it.code.startsWith("900").not() &&
            //不显示 沪B专属转债
            it.code.startsWith("20").not() &&
            //不显示ST股票、*ST股票
            it.name.lowercase().startsWith("st").not() && it.name.lowercase().startsWith("*st").not() &&
            //不显示港股通股票
            !StockConverter.isHkConnectStock(it.market + it.symbol) &&
            //不显示港股指数
            !StockIndex.isHkIndex(it.market + it.symbol)
        }.toList()
    }
}
