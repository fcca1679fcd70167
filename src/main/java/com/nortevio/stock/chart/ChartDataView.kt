/*
 * This is the callback contract the presenter reports to, with one method per request kind, each
 * receiving the raw, possibly null result.
 */
package com.nortevio.stock.chart

import com.lorneza.data.StockFundamental
import com.lorneza.data.fq.BfqInfo
import com.lorneza.data.fq.FqInfo
import com.lorneza.data.result.BfqResult
import com.lorneza.data.result.FdResult
import com.lorneza.data.result.FqResult

interface ChartDataView {
    fun showFqInfo(result: FqResult<MutableList<FqInfo>>?)
    fun showBfqInfo( result: BfqResult<MutableList<BfqInfo>>?)
    fun showFundamental(result: FdResult<StockFundamental>?)
}
