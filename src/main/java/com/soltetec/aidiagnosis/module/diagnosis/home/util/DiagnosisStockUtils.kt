/*
 * Converts diagnosis response items and TempStockBean into Stock, and pads short lists for
 * display. Each conversion copies name, symbol and market. toStock and ifStockValid accept a stock
 * only when all three are non-empty.
 */
package com.soltetec.aidiagnosis.module.diagnosis.home.util

import com.lorneza.data.Stock
import com.soltetec.aidiagnosis.module.diagnosis.home.model.TempStockBean
import com.sina.ggt.httpprovider.data.diagnosis.AiHotStockItem
import com.sina.ggt.httpprovider.data.diagnosis.Data
import com.sina.ggt.httpprovider.data.diagnosis.MarketWindItem

object DiagnosisStockUtils {

/**
 * 通过股票名字获取Stock对象
 */
@JvmStatic fun findStocksByName(data: List<Data>, nameStock: String): Stock? {
    // Exact, case-sensitive name match. Every match is converted, but only the first is returned;
    // with no match, a fresh Stock() is returned instead of null.
    val x = data.filter {
        it.name == nameStock
    }.map {
        Stock().also { stock ->
            stock.name = it.name
            stock.symbol = it.secucode
            stock.market = it.market
        }
    }.toMutableList()
    return if (x.isNotEmpty()) {
        x[0]
    } else {
        Stock()
    }
}

/**
 * 将TempStockBean转成Stock
 */
@JvmStatic fun TempStockBean?.toStock(): Stock? {
    // A null receiver, or any empty field, yields null.
    return this?.let {
        if (it.market.isNotEmpty()
            && it.name.isNotEmpty()
            && it.symbol.isNotEmpty()
        ) {
            Stock().also { stock ->
                stock.symbol = it.symbol
                stock.name = it.name
                stock.market = it.market
            }
        } else {
            null
        }
    }
}

/**
 * 将不多于两条数据的AiHot集合末尾用空白数据填充
 */
@JvmStatic fun padAiHotStockList(data: MutableList<AiHotStockItem>): List<AiHotStockItem> {
    // A list of 0, 1 or 2 items gets exactly one placeholder appended, with "-1" as its third
    // argument: size 2 becomes 3, and size 3 is returned unchanged. The passed list itself is
    // mutated and returned.
    when {
        data.size <= 2 -> {
            data.add(AiHotStockItem("", "", "-1", "", ""))
        }
    }
    return data
}

/**
 * 确保Stock和stock.symbol/name/Market都不为空
 */
@JvmStatic fun Stock?.ifStockValid(listener: (Stock) -> Unit) {
    this?.run {
        // The listener runs at most once, and only when name, symbol and market are all non-null
        // and non-empty.
        if (!this.name.isNullOrEmpty() && !this.symbol.isNullOrEmpty() && !this.market.isNullOrEmpty()) {
            listener.invoke(this)
        }
    }
}

/**
 * 将不多于两条数据的Wind集合末尾用空白数据填充
 */
@JvmStatic fun padMarketWindList(data: MutableList<MarketWindItem>): List<MarketWindItem> {
    // Same rule as padAiHotStockList: at most one placeholder, added only when size is 2 or less.
    when {
        data.size <= 2 -> {
            data.add(MarketWindItem("", "", "-1", "", ""))
        }
    }
    return data
}

/**
 * 获取对象的名字(name)集合
 */
@JvmStatic fun extractNames(data: List<Data>): List<String> {
    return data.map {
        it.name
    }.toMutableList()
}

}
