/*
 * Receives the converted hot-stock list for HotStockManager and clears its requesting flag after a
 * result or an API error. A non-empty result clears the empty hint and is merged; an empty result
 * only sets the hint; a null result changes neither.
 */
package com.soltetec.newstar.module.quote.optional.hotStock

import com.alibaba.fastjson.JSON
import com.lorneza.data.Stock
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.ResultSubscriber

class HotStockSubscriber : ResultSubscriber<List<Stock>>() {

    override fun onApiError(error: NBApiException?) {
        super.onApiError(error)
        HotStockManager.setRequesting(false)
    }

    override fun onNext(result: List<Stock>?) {
        if (null != result) {
            if (result.isNotEmpty()) {
                JSON.toJSON(result).toString()
                HotStockManager.setEmptyHint(false)
                HotStockManager.addAndPostStocks(HotStockManager.getLocalStockList(), result)
            } else {
                HotStockManager.setEmptyHint(true)
            }
        }
        HotStockManager.setRequesting(false);
    }
}
