/*
 * Holds the strategy detail fields the screen reads, each with a default value. The secondary
 * constructor copies in only the fields of a StrategyDetail that are not null.
 */
package com.soltetec.newstar.module.multidimensional.strategydetail

import com.sina.ggt.httpprovider.data.multidimensional.RetestInfo
import com.sina.ggt.httpprovider.data.multidimensional.StrategyDetail

data class StrategyDetailViewData(
    var hasHistoryStockPool: Boolean = false,//true -已经订阅 false - 未订阅
    var lastDate: String = "",//最新选股日
    var hasNewStockPool: Boolean = false,
    var canAdjust: Boolean = false,//能否调仓（本期已经调仓完毕）
    var myDefaultStockPoolDate: Long = 0L,
    var lastChangeDate: Long = 0,
    var retestInfo: RetestInfo = RetestInfo()
) {
    /**
     * A null detail, or any null field, leaves the matching default in place. For example, a
     * detail with canAdjust true and hasNewStockPool null gives canAdjust true and hasNewStockPool
     * false.
     */
    constructor(detail: StrategyDetail?) : this() {
        detail?.hasHistoryStockPool?.let {
            this.hasHistoryStockPool = it
        }
        detail?.lastDate?.let {
            this.lastDate = it
        }
        detail?.hasNewStockPool?.let {
            this.hasNewStockPool = it
        }
        detail?.canAdjust?.let {
            this.canAdjust = it
        }
        detail?.myDefaultStockPoolDate?.let {
            // The source value is converted with toLong() so that it fits the Long field.
            this.myDefaultStockPoolDate = it.toLong()
        }
        detail?.lastChangeDateNotNull?.let {
            this.lastChangeDate = it
        }
        detail?.retestInfo?.let {
            this.retestInfo = it
        }
    }
}
