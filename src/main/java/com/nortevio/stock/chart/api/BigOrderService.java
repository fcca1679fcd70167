/*
 * Fetches big-order data for a stock code and direction from the chart client, passing the fixed
 * value 1000000L and casting each result.
 */
package com.nortevio.stock.chart.api;

import com.nortevio.stock.chart.model.BigOrderInfo;

public class BigOrderService {
    public static rx.Observable<BigOrderInfo> getBigOrders(String code, String direction) {
        return ApiServiceFactory.getBigOrderApi()
                .getBigOrderInfo(code, 1000000L, direction)
                .map(BigOrderInfoFunc.INSTANCE);
    }
}
