/*
 * Supplies a NewStockApi from HttpApiFactory as a no-argument function, which LiveApiHolder passes
 * to lazy.
 */
package com.soltetec.newstar.liveroom.support

import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.NewStockApi

/**
 * @description: 生成NewStockApi的实例
 */
object StockApiProvider : (() -> NewStockApi){

    override fun invoke(): NewStockApi {
        return HttpApiFactory.getNewStockApi()
    }
}
