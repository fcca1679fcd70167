/*
 * Mutable holder of numeric filter values: optional low and high bounds for bill size and price,
 * and nullable lists of type codes.
 */
package com.nortevio.stock.chart.model

/**
 * 委托明细筛选条件换算成的数值：各列表为空表示该维度不限；misTake 为 true 表示价位隐含的方向与所选方向冲突。
 */
class EntrustDetailResponseFilterData {
    var lowBillNum: Long? = null
    var highBillNum: Long? = null
    var lowPriceNum: Long? = null
    var highPriceNum: Long? = null
    var billTypeList: ArrayList<Long>? = null
    var priceTypeList: ArrayList<Long>? = null
    var statusTypeList: ArrayList<Long>? = null
    var directionTypeList: ArrayList<Long>? = null
    var misTake: Boolean = false
}
