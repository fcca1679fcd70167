/*
 * Requests CYQData for a market, symbol, time range and adjust type from getChipList and unwraps
 * the Result response. ResultDataMapper passes on the data only when the result is non-null and
 * successful; otherwise it emits null, which CyqDataManager treats as no new data.
 */
package com.nortevio.stock.chart.cyq

import com.nortevio.stock.chart.api.ApiServiceFactory
import com.nortevio.stock.chart.model.CYQData
import com.nortevio.stock.chart.model.Result
import rx.Observable
import rx.functions.Func1

class CyqDataService {
    fun fetchCyqData(market: String, symbol: String, startTime: Long?, endTime: Long?, adjustType: Int): Observable<List<CYQData>?> {
        return ApiServiceFactory.getBigOrderApi().getChipList(market, symbol, startTime, endTime, adjustType)
                .map(ResultDataMapper)
    }

    private object ResultDataMapper : Func1<Result<List<CYQData>>, List<CYQData>?> {
        override fun call(result: Result<List<CYQData>>?): List<CYQData>? {
            result?.let {
                if (it.isSuccess) {
                    return result.data
                }
            }
            return null
        }
    }
}
