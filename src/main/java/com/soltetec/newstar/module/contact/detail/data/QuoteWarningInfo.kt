package com.soltetec.newstar.module.contact.detail.data

/**
 * Every field has a default, so an instance can be built without arguments. Readers must still
 * handle null.
 */
data class QuoteWarningInfo(
        var sid: String? = "",//股票代码
        var direction: Boolean? = false,//true 大于当前价 false 小于当前价
        var priceNow: Double? = 0.0,//当前价
        var priceTarget: Double? = 0.0,//预警价格
        var isOpen: Boolean? = false//预警是否开启
) {
}
