package com.lorneza.data.level2.dealtickrel

/**
 * One order (form) of the level-2 feed with its deals and cancellations. Prices are in 1/1000.
 */
data class FormDetailInfo(
        var formId: Long? = null,
        var entrustTime: Long? = null,
        var entrustPrice: Long? = null,
        var entrustVol: Long? = null,
        var waitQueenVol: Long? = null,
        var currentStatus: Int? = null,
        var dealList: List<DealItem>? = null,
        var cancelList: List<CancelItem>? = null
) {
    data class DealItem(
            var dealTime: Long? = null,
            var dealVol: Long? = null,
            var dealFlag: Long? = null,
            var dealSegmentFlag: Int? = null
    )

    data class CancelItem(
            var cancelTime: Long? = null,
            var dealVol: Long? = null
    )
}
