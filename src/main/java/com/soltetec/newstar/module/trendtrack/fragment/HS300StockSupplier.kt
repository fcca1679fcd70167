/*
 * Supplies the HS300 index as a Stock by converting StockIndex.HS300 and casting the result.
 */
package com.soltetec.newstar.module.trendtrack.fragment

import com.lorneza.data.Stock
import com.soltetec.newstar.module.quote.optional.marketindex.StockIndex

internal object HS300StockSupplier : () -> Stock {
    override fun invoke(): Stock {
        return StockIndex.HS300.convert() as Stock
    }
}
