/*
 * Holds one level-2 deal tick: trading day, time, price and volume, plus the buy-side and
 * sell-side order ids, entrusted volumes and status codes, all nullable. The companion defines
 * named codes for deal status and the inside or outside flag.
 */
package com.lorneza.data.level2.dealtickrel

data class DealTickRel(
        var tradingDay: Long? = null,
        var id: Long? = null,
        var time: Long? = null,
        var price: Long? = null,
        var volume: Long? = null,
        var inoutFlag: Int? = null,
        var buyFormId: Long? = null,
        var buyEntrustVol: Long? = null,
        var buyDealStatus: Int? = null,
        var sellFormId: Long? = null,
        var sellEntrustVol: Long? = null,
        var sellDealStatus: Int? = null
) {

    /**
     * The status codes are not numbered in order: first and completed is 1, first and not
     * completed is 2, not first and not completed is 3, and not first and completed is 4.
     */
    companion object {
        /**
         * 首笔并成交
         */
        const val DEAL_STATUS_FIRST_AND_COMPLETED = 1

        /**
         * 首笔非成交
         */
        const val DEAL_STATUS_FIRST_AND_NOT_COMPLETED = 2

        /**
         * 非首笔并完全成交
         */
        const val DEAL_STATUS_NOT_FIRST_AND_COMPLETED = 4

        /**
         * 非首笔非完全成交
         */
        const val DEAL_STATUS_NOT_FIRST_AND_NOT_COMPLETED = 3

        /**
         * 内盘 卖方主动成交
         */
        const val FLAG_IN_SELL = 1

        /**
         * 外盘 买方主动成交
         */
        const val FLAG_OUT_BUY = 2
    }

}
